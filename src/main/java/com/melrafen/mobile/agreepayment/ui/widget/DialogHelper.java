/*
 * Builds a dialog in code rather than from a layout file. Builder collects the message, an
 * optional view, button labels, listeners and cancel flags, and build() assembles a vertical
 * LinearLayout with the message, then the view, then a button row. Every setter returns the
 * builder, so calls chain, and nothing is created until build(). A button appears only when its
 * text is set; its listener may be null.
 */
package com.melrafen.mobile.agreepayment.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrafen.mobile.agreepayment.R;

import app.util.DensityUtils;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import config.AppConfig;
import util.ColorUtils;

/**
 * A rounded alert with a message or a view and up to two buttons. Each button closes the dialog
 * through DialogUtils, which then lets it go, and calls its listener.
 */
public class DialogHelper extends Dialog {

    public interface ClickListener {
        void onClick();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private DialogHelper(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private View view;
        private String positiveText;
        private ClickListener positiveListener;
        private String negativeText;
        private CancelListener negativeListener;
        /**
         * Both default to true: back and an outside tap close the dialog unless the caller turns
         * them off.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(String text, ClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, CancelListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DialogHelper build() {
            final DialogHelper dialog = new DialogHelper(context);
            // Must come before setContentView below, because Android refuses window feature
            // requests once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = DensityUtils.dpToPx(context, 16);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // 16 dp on three sides, and half of that at the bottom under the button row.
            layout.setPadding(padding, padding, padding, padding / 2);
            layout.setBackground(DrawableUtils.createAlertDialogBackground(context));
            // With neither a message nor a view, the dialog shows only the button row; with both,
            // the message sits above the view.
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(16);
                messageView.setTextColor(ColorUtils.getColor(context, R.color.melrafen_common_describe_text));
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(0, padding / 2, 0, padding);
                layout.addView(messageView);
            }
            if (view != null) {
                // The same view may come back for a later dialog, so it leaves its old one first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                layout.addView(view);
            }
            LinearLayout buttons = new LinearLayout(context);
            // Right-aligned, and the negative button is added first, so it sits to the left of the
            // positive one.
            buttons.setGravity(Gravity.END);
            if (negativeText != null) {
                addButton(buttons, negativeText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is asked to close before the listener runs, so anything the
                        // listener opens comes after this dialog is gone.
                        DialogUtils.dismissDialog();
                        if (negativeListener != null) {
                            negativeListener.onCancel();
                        }
                    }
                });
            }
            if (positiveText != null) {
                addButton(buttons, positiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.dismissDialog();
                        if (positiveListener != null) {
                            positiveListener.onClick();
                        }
                    }
                });
            }
            layout.addView(buttons);
            dialog.setContentView(layout);
            // A transparent window background leaves only the layout's own background visible, in
            // place of the default window frame.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        private void addButton(LinearLayout buttons, String text, View.OnClickListener listener) {
            Button button = new Button(context);
            button.setText(text);
            // Color.parseColor throws IllegalArgumentException unless AppConfig.themeColor is in a
            // form it accepts, such as #RRGGBB.
            button.setTextColor(Color.parseColor(AppConfig.themeColor));
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(listener);
            buttons.addView(button);
        }
    }
}
