// Small stand-in for BGABanner 2.x (cn.bingoogolapple:bga-banner), which Maven Central does not serve:
// a click listener that lets through one click per second.
package cn.bingoogolapple.bgabanner;

import android.os.SystemClock;
import android.view.View;

public abstract class BGAOnNoDoubleClickListener implements View.OnClickListener {
    private static final long THROTTLE_MILLIS = 1000;
    private boolean mClicked;
    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (!mClicked || now - mLastClickTime > THROTTLE_MILLIS) {
            mClicked = true;
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
