package com.obrito.luqizhenhuasuan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * Dialogs around a ready view: showDialog in the middle of the screen, showVideoGold as a list
 * sheet at the bottom. The callers call show() themselves.
 */
public class MyDialog {
    public static AlertDialog showDialog(Activity activity, View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(view);
        return dialog;
    }

    public static AlertDialog showVideoGold(Activity activity, View view) {
        AlertDialog dialog = showDialog(activity, view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        return dialog;
    }
}
