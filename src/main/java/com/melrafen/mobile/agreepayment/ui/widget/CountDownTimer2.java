package com.melrafen.mobile.agreepayment.ui.widget;

/**
 * A countdown on the main thread: onTick every interval, onFinish at the end, cancel() stops it.
 */
public abstract class CountDownTimer2 extends android.os.CountDownTimer {
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
