/*
 * Robolectric test of the signed-card list. It opens the screen with an order and a default
 * position of 0 and waits for the spinner to close. It then expects an empty list and checks that
 * back finishes the screen with result code 1003.
 */
package com.melrafen.mobile.agreepayment;

import android.content.Intent;
import android.widget.ListView;

import com.melrafen.mobile.agreepayment.ui.activity.BindCardListActivity;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindCardListActivityTest extends SdkTest {

    @Test
    public void theGatewayGivesNoCardsSoTheListIsEmptyAndBackReturns1003() {
        BindCardListActivity screen = start(BindCardListActivity.class, new Intent()
                .putExtra("order_info", order("招商银行", "0", "6225880012345678")).putExtra("defaultPosition", 0));
        assertEquals("银行卡列表", text(screen, R.id.tv_title));
        // The count is read only after the spinner is gone, once the request has ended.
        Wait.until(() -> !spinnerShowing());
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_bindCard_list)).getCount());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(1003, shadowOf(screen).getResultCode());
    }
}
