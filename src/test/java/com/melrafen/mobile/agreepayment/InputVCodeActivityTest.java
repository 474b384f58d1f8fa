/*
 * Robolectric tests of the SMS code screen. They cover the six-digit code rule, a refused cancel,
 * and the resend countdown with its limit of three sends in total.
 */
package com.melrafen.mobile.agreepayment;

import android.content.Intent;
import android.widget.TextView;

import com.melrafen.mobile.agreepayment.ui.activity.InputVCodeActivity;

import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InputVCodeActivityTest extends SdkTest {

    private InputVCodeActivity startInputVCode() {
        return start(InputVCodeActivity.class, new Intent().putExtra("order_info", order("建设银行", "0", "6217000012345678901")));
    }

    @Test
    public void aCodeShorterThanSixIsRefused() {
        InputVCodeActivity screen = startInputVCode();
        // The hint shows the phone number with its middle four digits masked.
        assertTrue(text(screen, R.id.tv_hint_send_phone).endsWith("验证码已发送至手机138****0001"));
        type(screen, R.id.et_input_v_code, "12345");
        assertFalse(screen.getNextButton().isEnabled());
        // Clicking anyway brings up the wrong-code alert, which the test then dismisses.
        screen.getNextButton().performClick();
        assertTrue(alertTexts().contains("验证码填写错误，请检查后重新填写"));
        tapAlertButton("确定");

        type(screen, R.id.et_input_v_code, "1234567");
        // Seven typed digits are cut to six, and six digits enable next.
        assertEquals("123456", text(screen, R.id.et_input_v_code));
        assertTrue(screen.getNextButton().isEnabled());
    }

    @Test
    public void cancelAsksTheGatewayAndClosesTheSpinnerWhenRefused() {
        InputVCodeActivity screen = startInputVCode();
        screen.findViewById(R.id.btn_next_cancel_pay).performClick();
        assertTrue(spinnerShowing());
        Wait.until(() -> !spinnerShowing());
        // A refused cancel leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resendCountsDownAndStopsAfterThreeSends() {
        InputVCodeActivity screen = startInputVCode();
        TextView resend = screen.findViewById(R.id.tv_send_v_code);
        // Idling runs the first countdown step after the opening send, so the label reads 60
        // seconds and the button is disabled.
        ShadowLooper.idleMainLooper();
        assertEquals("(60)秒后重发", resend.getText().toString());
        assertFalse(resend.isEnabled());
        // Covers sends two and three: each waits 61 seconds until the label resets, then restarts
        // the countdown with a click.
        for (int send = 2; send <= 3; send++) {
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            assertEquals("获取验证码", resend.getText().toString());
            resend.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("(60)秒后重发", resend.getText().toString());
        }
        // A fourth send is refused with a limit toast, and the label stays at its reset text.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        resend.performClick();
        assertEquals("短信发送次数超限", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", resend.getText().toString());
    }
}
