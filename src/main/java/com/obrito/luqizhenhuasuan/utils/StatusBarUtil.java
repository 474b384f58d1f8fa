/*
 * Makes the status bar transparent and lets the layout extend beneath it, with dark icons if
 * asked. Below Android M it does nothing.
 */
package com.obrito.luqizhenhuasuan.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Lets the page draw under a transparent status bar; dark icons on light pages.
 */
public class StatusBarUtil {
    public static void setImmersiveStatusBar(Activity activity, boolean darkIcons) {
        // The light status bar flag needs API 23, so older versions return early and keep their
        // bar unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
