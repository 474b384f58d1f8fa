/*
 * Shows at most one toast at a time: currentToast holds the one last shown, and each new toast
 * cancels it first.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast currentToast;

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            // Cleared so that a second cancelToast call does nothing.
            currentToast = null;
        }
    }

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String text, int duration) {
        // Cancel first so repeated calls replace the visible toast instead of queueing.
        cancelToast();
        currentToast = Toast.makeText(context, text, duration);
        currentToast.show();
    }
}
