// Small stand-in for MarqueeView (com.sunfusheng), which Maven Central does not serve:
// shows one line at a time and turns to the next every few seconds; a tap reports the line's position.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

public class MarqueeView extends ViewAnimator {
    /**
     * Fixed here, while the library's MarqueeView reads its interval, text style and slide
     * animations from XML attributes; this stub sets no animation, so each line replaces the last
     * instantly.
     */
    private static final long FLIP_INTERVAL = 3000;
    private OnItemClickListener mOnItemClickListener;
    private final Runnable mFlipTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithList(List<? extends CharSequence> messages) {
        removeCallbacks(mFlipTask);
        removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(messages.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, (TextView) v);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (messages.size() > 1) {
            postDelayed(mFlipTask, FLIP_INTERVAL);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
