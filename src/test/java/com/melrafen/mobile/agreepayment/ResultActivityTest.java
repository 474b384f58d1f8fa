/*
 * Robolectric tests of the result screen, fed a PayContractResult with a source flag, result code
 * and message, plus fixed order fields. They check the text shown for each outcome and the extras
 * returned to the host. They also check that back without any result still returns 1002, and that
 * continuing after a failed signing restarts at the card-number screen.
 */
package com.melrafen.mobile.agreepayment;

import android.content.Intent;
import android.view.View;

import com.melrafen.mobile.agreepayment.ui.activity.CardNoActivity;
import com.melrafen.mobile.agreepayment.ui.activity.ResultActivity;
import com.melrafen.mobile.agreepayment.ui.bean.PayContractResult;

import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest extends SdkTest {

    /**
     * from is 0 for payment outcomes and 1 for signing; serviceMoney may be null when no fee line
     * is checked.
     */
    private static ResultActivity show(int from, String code, String msg, String serviceMoney) {
        PayContractResult result = new PayContractResult();
        result.setFrom(from);
        result.setResultCode(code);
        result.setResultMsg(msg);
        result.setTotalFee("1,234.56 ");
        result.setCommodityName("有机大米");
        result.setMerchantId("100000000000147");
        result.setMemberId("13800000001");
        result.setOrderNo("ORD20261217001");
        result.setSignNo("SN001");
        result.setServerMoney(serviceMoney);
        return start(ResultActivity.class, new Intent().putExtra("result_info", result)
                .putExtra("order_info", order(null, null, null)));
    }

    @Test
    public void showsSuccessProcessingOrFailure() {
        // Code 0002 shows the message itself as the headline, the amount after a currency sign,
        // and the fee with its label.
        ResultActivity paid = show(0, "0002", "支付成功", "1.50");
        assertEquals("支付成功", text(paid, R.id.tv_result_hint));
        assertEquals("¥1,234.56 ", text(paid, R.id.tv_skip_hint));
        assertEquals("有机大米", text(paid, R.id.tv_commodity_name));
        assertEquals("手续费：¥ 1.50", text(paid, R.id.tv_service_money));
        // 0004 shows a fixed processing headline instead of the message, while 0003 puts a failure
        // label before the message.
        assertEquals("支付处理中", text(show(0, "0004", "支付处理中……", null), R.id.tv_result_hint));
        assertEquals("支付失败：余额不足", text(show(0, "0003", "余额不足", null), R.id.tv_result_hint));
        // A signing failure labels the message and shows the continue button.
        ResultActivity signFailed = show(1, "0005", "签约失败", null);
        assertEquals("签约失败:签约失败", text(signFailed, R.id.tv_result_hint));
        assertEquals(View.VISIBLE, signFailed.findViewById(R.id.btn_result_continue).getVisibility());
    }

    @Test
    public void returnGivesTheHostItsResult() {
        ResultActivity screen = show(0, "0002", "支付成功", "1.50");
        screen.findViewById(R.id.btn_result_return).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1002, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        // Each field of the result comes back as a string extra with the same value.
        assertEquals("0002", data.getStringExtra("result_code"));
        assertEquals("支付成功", data.getStringExtra("result_msg"));
        assertEquals("1,234.56 ", data.getStringExtra("total_fee"));
        assertEquals("ORD20261217001", data.getStringExtra("order_no"));
        assertEquals("100000000000147", data.getStringExtra("merchant_id"));
        assertEquals("13800000001", data.getStringExtra("member_id"));
        assertEquals("SN001", data.getStringExtra("sign_no"));
        assertEquals("1.50", data.getStringExtra("service_money"));
    }

    @Test
    public void backWithoutAResultStillReturns1002() {
        // The intent has no result and no order, and back must still finish with 1002.
        ResultActivity screen = start(ResultActivity.class, new Intent());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(1002, shadowOf(screen).getResultCode());
    }

    @Test
    public void continueStartsOverWithAnotherCard() {
        ResultActivity screen = show(1, "0005", "签约失败", null);
        screen.findViewById(R.id.btn_result_continue).performClick();
        // Continue sets result 1003 and starts the card-number screen.
        assertEquals(1003, shadowOf(screen).getResultCode());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardNoActivity.class.getName(), next.getComponent().getClassName());

        // The new screen works from the passed intent: a full number reaches the gateway, which
        // refuses it.
        CardNoActivity cardNo = start(CardNoActivity.class, next);
        type(cardNo, R.id.et_card_number, "6225880012345678");
        cardNo.getNextButton().performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
