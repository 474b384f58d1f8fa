/*
 * Checks the product details screen against stub server data: the fields shown, the bounds of the
 * quantity stepper, the sold-out state, the handoff to OrderActivity, two ways a purchase is
 * refused, and copying from the share dialog. open logs a phone in, starts the screen with a
 * product id and waits for the title; different phones and ids give different server data. One
 * refusal arrives as a toast after a server round trip. The other is decided on the screen once
 * its private flag field is true, which waitForLocalCheck reads by reflection.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.bean.GoodsDetailsBean;
import com.obrito.luqizhenhuasuan.order.OrderActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.obrito.luqizhenhuasuan.classify.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** Opened as GoodsItemFragment opens it, for a logged-in user; waits until the product shows. */
    private static GoodsDetailsActivity open(String phone, int id) {
        TestServer.login(RuntimeEnvironment.getApplication(), phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", id);
        GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        // setup returns before the server has replied, so a non-empty title is the sign that the
        // product has arrived.
        Wait.until(() -> shown(activity, R.id.title).length() > 0);
        return activity;
    }

    private static String shown(GoodsDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until getMoney has told the screen to check the amount itself (flag). */
    private static void waitForLocalCheck(GoodsDetailsActivity activity) throws NoSuchFieldException {
        // The private field is looked up by name, so renaming it in the activity makes this throw
        // NoSuchFieldException.
        Field flag = GoodsDetailsActivity.class.getDeclaredField("flag");
        flag.setAccessible(true);
        Wait.until(() -> {
            try {
                return flag.getBoolean(activity);
            } catch (IllegalAccessException e) {
                // An access error is turned into a test failure rather than being read as false.
                throw new AssertionError(e);
            }
        });
    }

    private static void tapTimes(GoodsDetailsActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) tap(activity.findViewById(id));
    }

    @Test
    public void showsTheProduct() {
        GoodsDetailsActivity activity = open("13800000001", 1);
        assertEquals("西湖龙井茶礼盒", shown(activity, R.id.title));
        assertEquals("¥88.00", shown(activity, R.id.price));
        assertEquals("赠8.80", shown(activity, R.id.give));
        assertEquals("规格250g/盒", shown(activity, R.id.specification));
        assertEquals("库存20", shown(activity, R.id.inventory));
        assertEquals("立即购买", shown(activity, R.id.buy));
        assertTrue(activity.findViewById(R.id.buy).isClickable());
    }

    @Test
    public void quantityStaysBetweenOneAndTheStock() {
        GoodsDetailsActivity activity = open("13800000001", 23);
        // Product 23 allows at most 10: a minus tap at 1 stays at 1, and twelve more plus taps
        // from 2 stop at 10.
        tapTimes(activity, R.id.jian, 1);
        assertEquals("1", shown(activity, R.id.tx_num));
        tapTimes(activity, R.id.jia, 1);
        assertEquals("2", shown(activity, R.id.tx_num));
        tapTimes(activity, R.id.jia, 12);
        assertEquals("10", shown(activity, R.id.tx_num));
    }

    @Test
    public void soldOutDisablesBuy() {
        GoodsDetailsActivity activity = open("13800000001", 25);
        // Product 25 is sold out, so the buy button shows a different label and no longer takes
        // clicks.
        assertEquals("已售罄", shown(activity, R.id.buy));
        assertFalse(activity.findViewById(R.id.buy).isClickable());
    }

    @Test
    public void buyHandsProductAndQuantityToTheOrder() {
        GoodsDetailsActivity activity = open("13800000001", 1);
        // Two plus taps from the starting 1 give 3 in the num extra. The whole details bean
        // travels as the Serializable info extra.
        tapTimes(activity, R.id.jia, 2);
        tap(activity.findViewById(R.id.buy));
        // The order screen starts some time after the tap. peek polls without taking the intent,
        // so the getNextStartedActivity call below can still read it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("num", -1));
        GoodsDetailsBean info = (GoodsDetailsBean) intent.getSerializableExtra("info");
        assertEquals(1, info.obj.id);
        assertEquals("西湖龙井茶礼盒", info.obj.productName);
    }

    @Test
    public void buyChecksRefuseMoreThanTheLimit() throws Exception {
        GoodsDetailsActivity server = open("13800000001", 1);
        // For this phone, 1 plus 10 taps makes 11, over the per-purchase limit of 10. The refusal
        // arrives later as a toast, so the test waits for it.
        tapTimes(server, R.id.jia, 10);
        tap(server.findViewById(R.id.buy));
        Wait.until(() -> "单次最多购买10件".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(server).getNextStartedActivity());

        GoodsDetailsActivity local = open("13800000002", 1);
        // For the second phone the screen checks the amount itself. With 4 items the buy is
        // refused with a toast naming 52.0, and after one minus tap, down to 3, the order starts.
        waitForLocalCheck(local);
        tapTimes(local, R.id.jia, 3);
        tap(local.findViewById(R.id.buy));
        // No wait is needed here because the local check answers on the tap itself.
        assertEquals("商品金额大于可使用金额52.0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(local).getNextStartedActivity());
        tapTimes(local, R.id.jian, 1);
        tap(local.findViewById(R.id.buy));
        assertEquals(3, shadowOf(local).getNextStartedActivity().getIntExtra("num", -1));
    }

    @Test
    public void buyOpensNoOrderWhenTheProductDidNotLoad() throws Exception {
        // Product 999 is unknown to the stub server, so the screen shows a toast and never gets a
        // product. Even with the local check armed, buy must start nothing.
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", 999);
        GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        Wait.until(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        waitForLocalCheck(activity);
        tap(activity.findViewById(R.id.buy));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareCopiesItsText() {
        GoodsDetailsActivity activity = open("13800000001", 1);
        tap(activity.findViewById(R.id.tx_share));
        // The share dialog is the latest dialog. Copy puts its content text on the clipboard,
        // shows a toast and dismisses the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        tap(dialog.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
