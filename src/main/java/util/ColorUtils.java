package util;

import android.content.Context;
import android.os.Build;

public class ColorUtils {
    /**
     * The colour of a colour resource, themed where the platform supports it.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorResId);
        }
        return context.getResources().getColor(colorResId);
    }
}
