package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast currentToast;

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void showToast(Context context, String str) {
        // Duration 0 is Toast.LENGTH_SHORT.
        showToastWithDuration(context, str, 0);
    }

    public static void showToastWithDuration(Context context, String str, int i) {
        // Cancel first so repeated calls replace the visible toast instead of queueing.
        cancelToast();
        currentToast = Toast.makeText(context, str, i);
        currentToast.show();
    }
}
