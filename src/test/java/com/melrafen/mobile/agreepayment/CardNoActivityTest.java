/*
 * Robolectric tests of the card-number screen, started with an order that gives no bank, type or
 * number. The first checks that next stays disabled until a full card number is typed, and that a
 * gateway refusal shows a toast and hides the spinner. The second checks the supported-banks link
 * and the list page, which switches between savings and credit banks.
 */
package com.melrafen.mobile.agreepayment;

import android.content.Intent;
import android.widget.ListView;

import com.melrafen.mobile.agreepayment.ui.activity.CardNoActivity;
import com.melrafen.mobile.agreepayment.ui.activity.SupportListActivity;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardNoActivityTest extends SdkTest {

    private CardNoActivity startCardNo() {
        return start(CardNoActivity.class, new Intent().putExtra("order_info", order(null, null, null)));
    }

    @Test
    public void nextWaitsForAFullCardNumberThenTheGatewayRefusesIt() {
        CardNoActivity screen = startCardNo();
        assertEquals("输入银行卡", text(screen, R.id.tv_title));
        assertFalse(screen.getNextButton().isEnabled());

        // Fifteen digits are shown in groups of four and still leave next disabled; sixteen digits
        // enable it.
        type(screen, R.id.et_card_number, "622588001234567");
        assertEquals("6225 8800 1234 567", text(screen, R.id.et_card_number));
        assertFalse(screen.getNextButton().isEnabled());
        type(screen, R.id.et_card_number, "6225880012345678");
        assertTrue(screen.getNextButton().isEnabled());

        screen.getNextButton().performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());
        // A refusal must also close the spinner.
        assertFalse(spinnerShowing());
    }

    @Test
    public void supportedBanksAskTheGatewayAndTheListShowsWhatItIsGiven() {
        CardNoActivity screen = startCardNo();
        screen.findViewById(R.id.tv_support_list).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失败，请重试", ShadowToast.getTextOfLatestToast());

        // Starts the list page directly with its own bank lists, because the link's request is
        // refused here.
        SupportListActivity list = start(SupportListActivity.class, new Intent()
                .putStringArrayListExtra("debits", new ArrayList<>(Arrays.asList("招商银行", "建设银行")))
                .putStringArrayListExtra("credits", new ArrayList<>(Arrays.asList("中信银行"))));
        ListView banks = list.findViewById(R.id.lv_list);
        assertEquals(Arrays.asList("招商银行", "建设银行"), texts(banks));
        // The credit button swaps the list contents; idling the main looper lets queued work run
        // before the rows are read.
        list.findViewById(R.id.btn_credit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("中信银行"), texts(banks));
    }
}
