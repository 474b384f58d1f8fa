package app.util;

import android.content.Context;

public class DensityUtils {
    /**
     * dp to whole pixels on this screen, rounded to nearest.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
