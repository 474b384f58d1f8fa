/*
 * Robolectric test of the SDK entry point. It starts AgreementPay from a bare host activity and
 * checks that a spinner appears. Then it checks that the refusal toast ends the flow, with the
 * spinner gone and no screen opened.
 */
package com.melrafen.mobile.agreepayment;

import android.app.Activity;

import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementPayTest {
    static {
        // Runs once when the class loads, before any test in it.
        TestServer.get();
    }

    @Test
    public void startChecksTheMerchantAtTheGatewayWhichRefuses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementPay.getInstance().start(host, SdkTest.hostMap(), true);
        assertTrue(SdkTest.spinnerShowing());

        // Polls, because the toast only arrives after start has returned.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("商户不合法,服务返回异常！", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkTest.spinnerShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
