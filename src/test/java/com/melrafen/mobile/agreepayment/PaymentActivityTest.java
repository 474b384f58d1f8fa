/*
 * Robolectric tests of the payment confirmation screen, each opened with a savings-card order
 * after the fee refusal has been waited out. They check the order details shown and the failed
 * code request. They also check that a typed code is rejected before any successful request, and
 * cover the cancel and back paths with the result handed back to the host.
 */
package com.melrafen.mobile.agreepayment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melrafen.mobile.agreepayment.ui.activity.PaymentActivity;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends SdkTest {

    private PaymentActivity startPayment() {
        PaymentActivity screen = start(PaymentActivity.class,
                new Intent().putExtra("order_info", order("招商银行", "0", "6225880012345678")));
        // The fee asked on opening is refused too.
        Wait.until(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the fee toast, so each test's own waits see only later toasts.
        ShadowToast.reset();
        return screen;
    }

    @Test
    public void showsTheOrderAndEndsUnpaidWhenTheGatewayRefusesTheCode() {
        PaymentActivity screen = startPayment();
        assertEquals("确认支付", text(screen, R.id.tv_title));
        // The amount is shown after a currency sign with a trailing space, and the card by bank,
        // type and last four digits.
        assertEquals("¥ 1,234.56 ", text(screen, R.id.tv_pay_money_value));
        assertEquals("招商银行 储蓄卡 (5678)", text(screen, R.id.tv_bank_name_and_type));
        assertEquals("13800000001", text(screen, R.id.tv_phone_number));
        // The order number is shown once its row is tapped.
        screen.findViewById(R.id.ll_confirm_money_number).performClick();
        assertEquals("ORD20261217001", text(screen, R.id.tv_order_number));
        assertTrue(screen.findViewById(R.id.tv_order_number).isShown());

        TextView getCode = screen.findViewById(R.id.tv_bank_list_get_code);
        getCode.performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("发送验证码网络异常,请重试!", ShadowToast.getTextOfLatestToast());
        // After the failed request the button label returns to its initial text, and the spinner
        // must be gone.
        Wait.until(() -> "获取验证码".equals(getCode.getText().toString()));
        assertFalse(spinnerShowing());

        type(screen, R.id.et_cet_input_code, "12345");
        assertFalse(screen.getNextButton().isEnabled());
        type(screen, R.id.et_cet_input_code, "123456");
        assertTrue(screen.getNextButton().isEnabled());
        // Six digits enable next, but without a successful code request the click only shows a
        // toast and the screen stays open.
        screen.getNextButton().performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cancelButtonAsksTheGatewayAndClosesTheSpinnerWhenRefused() {
        PaymentActivity screen = startPayment();
        screen.findViewById(R.id.btn_next_cancel).performClick();
        assertTrue(spinnerShowing());
        Wait.until(() -> !spinnerShowing());
        // A refused cancel keeps the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backAsksAndReturnsTheCancelledResult() {
        PaymentActivity screen = startPayment();
        screen.onBackPressed();
        // Back asks for confirmation first; confirming finishes with result code 1002.
        assertTrue(alertTexts().contains("取消支付？"));
        tapAlertButton("确定");

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(1002, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The result pairs the signing success code with a cancelled-payment message, and carries
        // the order number, amount and sign number.
        assertEquals("0000", result.getStringExtra("result_code"));
        assertEquals("签约成功，取消支付", result.getStringExtra("result_msg"));
        assertEquals("ORD20261217001", result.getStringExtra("order_no"));
        assertEquals("1,234.56 ", result.getStringExtra("total_fee"));
        assertEquals("SN001", result.getStringExtra("sign_no"));
    }
}
