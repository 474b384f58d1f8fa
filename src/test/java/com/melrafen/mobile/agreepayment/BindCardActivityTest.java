/*
 * Robolectric tests of the card-binding screen, each started with an order that gives a bank, a
 * card type and a card number. They type into the holder fields and tick agreement boxes, checking
 * after each step whether next is enabled. Card type "0" gives the savings layout, and "1" gives
 * the credit layout with its extra fields and help dialogs.
 */
package com.melrafen.mobile.agreepayment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.CheckBox;

import com.melrafen.mobile.agreepayment.ui.activity.BindCardActivity;
import com.melrafen.mobile.agreepayment.ui.activity.ProtocolActivity;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindCardActivityTest extends SdkTest {

    private BindCardActivity startBindCard(String cardType) {
        // Builds the intent with a fixed bank and card number; only the card type varies.
        return start(BindCardActivity.class, new Intent().putExtra("order_info", order("建设银行", cardType, "6217000012345678901")));
    }

    /**
     * Fills all three holder fields with values the screen accepts; the later asserts rely on an
     * eleven-digit phone.
     */
    private void fillHolder(BindCardActivity screen) {
        type(screen, R.id.et_user_name, "张三");
        type(screen, R.id.et_user_idCardNum, "11010119900307123X");
        type(screen, R.id.et_user_phoneNum, "13800000001");
    }

    @Test
    public void debitCardNeedsNameIdPhoneAndTheTickedAgreementThenTheGatewayRefuses() {
        BindCardActivity screen = startBindCard("0");
        // The nineteen-digit number is shown in groups of four, with the last three digits left
        // over.
        assertEquals("6217 0000 1234 5678 901", text(screen, R.id.tv_card_no));
        assertEquals("建设银行（储蓄卡）", text(screen, R.id.tv_card_name));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_credit).getVisibility());

        type(screen, R.id.et_user_name, "张三");
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        // A name and a ticked box are not enough while the ID and phone are still empty.
        assertFalse(screen.getNextButton().isEnabled());
        fillHolder(screen);
        assertTrue(screen.getNextButton().isEnabled());
        // Dropping to ten phone digits disables the button again.
        type(screen, R.id.et_user_phoneNum, "1380000000");
        assertFalse(screen.getNextButton().isEnabled());
        type(screen, R.id.et_user_phoneNum, "13800000001");
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(false);
        // Unticking the agreement disables the button even with every field filled.
        assertFalse(screen.getNextButton().isEnabled());
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(true);

        screen.getNextButton().performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The click goes to the gateway, and the test waits for the failure toast.
        assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGongshangCardAlsoNeedsItsSecondAgreementTicked() {
        BindCardActivity screen = start(BindCardActivity.class, new Intent().putExtra("order_info", order("工商银行", "0", "6222020012345678901")));
        fillHolder(screen);
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        // For this bank one ticked agreement is not enough; ticking the second box enables the
        // button.
        assertFalse(screen.getNextButton().isEnabled());
        ((CheckBox) screen.findViewById(R.id.cb_gs_agree_protocol)).setChecked(true);
        assertTrue(screen.getNextButton().isEnabled());
    }

    @Test
    public void creditCardAlsoNeedsExpiryAndSecurityCode() {
        BindCardActivity screen = startBindCard("1");
        assertEquals("建设银行（信用卡）", text(screen, R.id.tv_card_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_credit).getVisibility());
        ((CheckBox) screen.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        fillHolder(screen);
        type(screen, R.id.et_visa_expDate, "0928");
        // An expiry alone is not enough; the security code is also required.
        assertFalse(screen.getNextButton().isEnabled());
        type(screen, R.id.et_visa_securityCode, "123");
        assertTrue(screen.getNextButton().isEnabled());
        // A three-digit expiry disables the button again.
        type(screen, R.id.et_visa_expDate, "092");
        assertFalse(screen.getNextButton().isEnabled());

        // Each help icon opens a dialog whose picture is checked, and the dialog is then closed
        // with its confirm button.
        screen.findViewById(R.id.iv_expDate).performClick();
        assertEquals(R.drawable.melrafen_icon_validate, helpPicture());
        tapAlertButton("知道了");
        screen.findViewById(R.id.iv_securityCode).performClick();
        assertEquals(R.drawable.melrafen_icon_security, helpPicture());
        tapAlertButton("知道了");
    }

    private static int helpPicture() {
        // Reaches the picture as the first child of the first child of the dialog's content view,
        // then reads which drawable resource it was created from.
        ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        return shadowOf(picture.getBackground()).getCreatedFromResId();
    }

    @Test
    public void protocolLinkOpensTheProtocolPage() {
        BindCardActivity screen = startBindCard("0");
        screen.findViewById(R.id.tv_protocol).performClick();
        // The click only records an intent, so the test starts the protocol page itself from that
        // intent.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), opened.getComponent().getClassName());

        ProtocolActivity page = start(ProtocolActivity.class, opened);
        assertEquals("协议", text(page, R.id.tv_title));
        assertEquals("http://mobile.payment.example/mobile/agreement",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wb_protocol)).getLastLoadedUrl());
    }
}
