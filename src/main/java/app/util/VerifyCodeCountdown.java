/*
 * Runs a verification-code button through a 60-second countdown. startCountDown stores the view
 * and starts a timer that greys out and disables the button on each tick, then restores its label
 * and theme color when the timer finishes. resetButton does the same restore early, but only once
 * a countdown has been started.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import config.AppConfig;

public class VerifyCodeCountdown {

    private CountDownTimer countDownTimer;
    private TextView codeButton;

    public void resetButton() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (codeButton != null) {
                codeButton.setText("获取验证码");
                codeButton.setTextColor(Color.parseColor(AppConfig.themeColor));
                codeButton.setEnabled(true);
            }
        }
    }

    public void startCountDown(final  TextView textView) {

        codeButton = textView;

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Adding 100 ms before the integer division offsets tick lag: with 59,950 ms left,
                // 60050/1000 = 60, so the first tick reads 60s.
                textView.setText("重新发送" + (millisUntilFinished + 100) / 1000 + "s");
                textView.setTextColor(Color.parseColor("#A1A1A1"));
                textView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                textView.setText("获取验证码");
                textView.setTextColor(Color.parseColor(AppConfig.themeColor));
                textView.setEnabled(true);
            }
        };

        countDownTimer.start();
    }
}
