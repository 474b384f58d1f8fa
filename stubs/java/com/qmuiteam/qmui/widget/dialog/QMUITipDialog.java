// Small stand-in for QMUI 1.x (com.qmuiteam:qmui), which Maven Central does not serve:
// a dialog with a spinner and a tip word on a dark rounded panel.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        private final Context mContext;
        private int mIconType;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout panel = new LinearLayout(mContext);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            int padding = (int) (20 * density);
            panel.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xcc000000);
            background.setCornerRadius(12 * density);
            panel.setBackground(background);
            // Only the loading type gets an icon here; QMUI's builder also draws success, fail and
            // info icons for its other types, which this stub leaves out, showing just the tip
            // word.
            if (mIconType == ICON_TYPE_LOADING) {
                panel.addView(new ProgressBar(mContext));
            }
            if (!TextUtils.isEmpty(mTipWord)) {
                TextView tip = new TextView(mContext);
                tip.setText(mTipWord);
                tip.setTextColor(Color.WHITE);
                tip.setPadding(0, (int) (10 * density), 0, 0);
                panel.addView(tip);
            }
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            dialog.setContentView(panel);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
