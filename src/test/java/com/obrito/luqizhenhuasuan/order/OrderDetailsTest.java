/*
 * Robolectric tests of the order details screen, reached the way a user reaches it: by tapping a
 * row of the bought or sold list, or by building it directly with the id and type extras after
 * logging the matching user in to the test server. Each action is checked on the screen: cancel,
 * confirm receipt, ship with a courier and tracking number, copy the order number, and dial. The
 * effect is then checked again by pulling the list and reopening the details. Tests that open from
 * a list create a fresh buyer or seller, so that list holds exactly one order. openFromList must
 * run before rowAfterPull, which reuses the list it stored.
 */
package com.obrito.luqizhenhuasuan.order;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.obrito.luqizhenhuasuan.order.Orders.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OrderDetailsActivity as the lists start it ("id", "type" 1 buyer / 2 seller), and the list after its actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    /**
     * User ids created once for the class and shared by tests that open details directly, where
     * other orders of the same users do not matter.
     */
    private static int buyer, seller;
    /**
     * The list that openFromList last tapped; rowAfterPull reads it, so it is only valid after
     * openFromList in the same test.
     */
    private RecyclerView tabList;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
        buyer = Orders.user("13900000201");
        seller = Orders.user("13900000202");
    }

    private static OrderDetailsActivity open(Intent intent) {
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The details arrive from the server after setup, so the activity is returned only once
        // the order id text is filled.
        Wait.until(() -> text(activity, R.id.order_id).length() > 0);
        return activity;
    }

    private static OrderDetailsActivity open(String phone, int id, int type) {
        // Logging the phone in first makes the details load as that user, which decides the number
        // shown and the buttons offered.
        TestServer.login(RuntimeEnvironment.getApplication(), phone);
        return open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("id", id).putExtra("type", type));
    }

    /** Opens the only order of the user's list (0 bought, 1 sold) by tapping its row. */
    private OrderDetailsActivity openFromList(String phone, int page) {
        FragmentActivity tab = Orders.host(phone);
        tabList = Orders.list(tab, page);
        Orders.rows(tabList, 1);
        // The first child exists because the list was waited on for one row; the click starts the
        // details intent, which is then used to build the activity.
        tabList.getChildAt(0).performClick();
        return open(shadowOf(tab).getNextStartedActivity());
    }

    /** The row texts once the user has pulled the list and it shows the status. */
    private List<String> rowAfterPull(String status) {
        Orders.pull(tabList);
        // The pull reloads from the server, so the row is read only after it contains the expected
        // status.
        Wait.until(() -> Orders.rows(tabList, 1).get(0).contains(status));
        return Orders.rows(tabList, 1).get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(OrderDetailsActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static boolean shown(OrderDetailsActivity activity, int id) {
        // isShown is false when the view or any ancestor is not visible, which is how hidden
        // action buttons are detected.
        return activity.findViewById(id).isShown();
    }

    /** Taps the view and lets the main looper run (ButterKnife takes the next click only after that). */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void tapInDialog(int id) {
        // Always targets the most recent dialog, so once a second dialog opens on top, later calls
        // reach the second one.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static void awaitToast(String text) {
        // Toasts follow server replies, so this waits until the latest toast has the given text.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyerCancelsAPaidOrder() {
        // A user of its own keeps the bought list down to this one paid order that awaits
        // shipping.
        int id = Orders.order(Orders.user("13900000211"), seller, 1, "待发货", true);
        OrderDetailsActivity activity = openFromList("13900000211", 0);
        assertTrue(shown(activity, R.id.cancel));
        assertTrue(!shown(activity, R.id.collect) && !shown(activity, R.id.write));

        click(activity.findViewById(R.id.cancel));
        // The dialog's no button carries the give-up label, and tapping it is what performs the
        // cancel.
        assertEquals("不等了", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.no));
        tapInDialog(R.id.no);
        awaitToast("取消成功");
        // A successful cancel closes the details screen.
        assertTrue(activity.isFinishing());

        // The pulled row keeps the same order number but now shows the cancelled status.
        assertTrue(rowAfterPull("已取消").contains("订单号：" + number(id)));
        OrderDetailsActivity again = open("13900000211", id, 1);
        assertEquals("已取消", text(again, R.id.order_state));
        assertFalse(shown(again, R.id.cancel));
    }

    @Test
    public void buyerConfirmsReceipt() {
        // The order already awaits receipt, so the buyer is offered confirm receipt and not
        // cancel.
        int id = Orders.order(Orders.user("13900000221"), seller, 2, "待收货", false);
        OrderDetailsActivity activity = openFromList("13900000221", 0);
        assertTrue(shown(activity, R.id.collect) && !shown(activity, R.id.cancel));

        click(activity.findViewById(R.id.collect));
        tapInDialog(R.id.yes);
        awaitToast("收货成功");
        assertTrue(activity.isFinishing());

        // After confirming, the row no longer offers the confirm-receipt action.
        assertFalse(rowAfterPull("已完成").contains("确认收货"));
        OrderDetailsActivity again = open("13900000221", id, 1);
        assertEquals("已完成", text(again, R.id.order_state));
        assertFalse(shown(again, R.id.collect));
    }

    @Test
    public void sellerIsNotOfferedConfirmReceipt() {
        int id = Orders.order(buyer, seller, 2, "待收货", false);
        // Type 2 opens the order as the seller, who is shown none of the three action buttons.
        OrderDetailsActivity activity = open("13900000202", id, 2);
        assertTrue(!shown(activity, R.id.collect) && !shown(activity, R.id.write) && !shown(activity, R.id.cancel));
    }

    /** Opens the ship dialog on the seller's only sold order and picks the courier; returns the dialog. */
    private Dialog shipDialog(String sellerPhone, String courier) {
        // Page 1 is the sold list, where this seller has only one order.
        OrderDetailsActivity activity = openFromList(sellerPhone, 1);
        assertTrue(shown(activity, R.id.write) && !shown(activity, R.id.collect));
        click(activity.findViewById(R.id.write));
        // Kept before the courier picker opens, since the picker then becomes the latest dialog.
        Dialog write = ShadowDialog.getLatestDialog();
        tapInDialog(R.id.ll_shoukuan);
        RecyclerView couriers = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The courier list loads asynchronously and needs the main looper to run before rows are
        // laid out, so the looper is idled on every poll.
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return couriers.getChildCount() > 0;
        });
        for (int i = 0; i < couriers.getChildCount(); i++) {
            // Tapping the row whose name matches fills that courier into the write dialog's
            // tx_name, as the next assertion checks.
            if (courier.equals(text(couriers.getChildAt(i), R.id.name))) click(couriers.getChildAt(i));
        }
        assertEquals(courier, text(write.getWindow().getDecorView(), R.id.tx_name));
        return write;
    }

    @Test
    public void sellerShipsWithCourierAndTrackingNumber() {
        // The shared buyer with a fresh seller, so the seller's sold list holds only this order.
        int id = Orders.order(buyer, Orders.user("13900000231"), 1, "待发货", true);
        Dialog write = shipDialog("13900000231", "中通快递");
        ((EditText) write.findViewById(R.id.tx_orderid)).setText("ZT2026001");
        click(write.findViewById(R.id.sure));
        awaitToast("发货成功");

        // List.contains compares whole texts, so this checks that the ship button is gone from the
        // row.
        assertFalse(rowAfterPull("待收货").contains("发货"));
        // Reopened as the buyer, the order shows the courier and tracking number and now offers
        // confirm receipt.
        OrderDetailsActivity again = open("13900000201", id, 1);
        assertEquals("待收货", text(again, R.id.order_state));
        assertEquals("中通快递", text(again, R.id.wuliu));
        assertEquals("ZT2026001", text(again, R.id.yundan));
        assertTrue(shown(again, R.id.collect) && !shown(again, R.id.cancel));
        assertTrue(Orders.texts(again.findViewById(R.id.rl_wuliu)).contains("卖家已发货，中通快递 ZT2026001"));
    }

    @Test
    public void shipWithoutTrackingNumberIsRefused() {
        int id = Orders.order(buyer, Orders.user("13900000241"), 1, "待发货", true);
        // Confirming with the tracking field left empty is refused with a toast, and the seller
        // still sees the order as awaiting shipping.
        click(shipDialog("13900000241", "顺丰速运").findViewById(R.id.sure));
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        assertEquals("待发货", text(open("13900000241", id, 2), R.id.order_state));
    }

    /** Taps the phone link; returns the number dialled, which is the one shown. */
    private static String dial(OrderDetailsActivity activity) {
        // Tapping the phone link starts an ACTION_DIAL intent whose tel: URI holds exactly the
        // number shown in phone_num.
        click(activity.findViewById(R.id.phone));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(activity, R.id.phone_num), dial.getData().toString());
        return text(activity, R.id.phone_num);
    }

    @Test
    public void copiesTheOrderNumberAndEachSideDialsTheOther() {
        int id = Orders.order(buyer, seller, 1, "待发货", true);
        OrderDetailsActivity activity = open("13900000201", id, 1);
        click(activity.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the formatted number from Orders.number, not the raw id.
        assertEquals(number(id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The buyer's screen shows the seller's phone, and the seller's screen (type 2) shows the
        // buyer's.
        assertEquals("13900000202", dial(activity));
        assertEquals("13900000201", dial(open("13900000202", id, 2)));
    }
}
