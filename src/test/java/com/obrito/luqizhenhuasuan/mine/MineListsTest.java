/*
 * Opens the member-centre list screens as the first seeded user and checks what their
 * RecyclerViews show against the shared stub server's seed. rows() waits for a list's first page
 * and lays it out at a fixed size, because list children exist only after layout. column() then
 * reads one view's text from each laid-out row, in order. The tests cover goods and sharing, award
 * and team lists, bought and sold orders with their detail intents, and a failed voucher load.
 * They also page bought orders 20 at a time, including after a pull-to-refresh, in a test that
 * adds a user and 45 orders to the server store.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.classify.GoodsDetailsActivity;
import com.obrito.luqizhenhuasuan.order.OrderDetailsActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    /**
     * Taken when the class loads and shared by every test here, which is why the offline test
     * turns its flag off again in a finally block.
     */
    static final ShopServer server = TestServer.get();

    @Before
    public void setUp() {
        // Each test runs as the first seeded user unless it logs in again.
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
    }

    /** Waits for the list's first page and lays it out. */
    static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page arrives asynchronously; before it does the adapter is empty and layout
        // would add no rows.
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        // Exactly 480 by 4000 pixels, tall enough for a whole first page, so every row on it gets
        // an attached child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Child order matches adapter order only while the list is at its top, as right after
        // rows(); rows scrolled out of view are not children and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myGoodsOpenTheirDetailsAndShareCopiesTheText() {
        SendActivity mine = Robolectric.buildActivity(SendActivity.class).setup().get();
        assertEquals("我发布的", text(mine, R.id.title));
        RecyclerView list = rows(mine);
        // Seven goods are seeded for this user; the first row's title, price, give and num columns
        // all come from the same goods item.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("西湖龙井茶礼盒", column(list, R.id.tx_content).get(0));
        assertEquals("¥88.00", column(list, R.id.price).get(0));
        assertEquals("¥8.80", column(list, R.id.give).get(0));
        assertEquals("20", column(list, R.id.num).get(0));
        // The second row's goods has id 5 in the seed and is handed to the details screen as the
        // id extra.
        list.getChildAt(1).performClick();
        Intent details = shadowOf(mine).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(5, details.getIntExtra("id", 0));

        // The copy button puts the share dialog's own text on the clipboard, shows a toast and
        // dismisses the dialog.
        list.getChildAt(0).findViewById(R.id.tx_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        String content = ((TextView) share.findViewById(R.id.content)).getText().toString();
        share.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void awardListsShowOperatorAndShareAwards() {
        DistributionAwardActivity operator = Robolectric.buildActivity(DistributionAwardActivity.class).setup().get();
        assertEquals("运营商", text(operator, R.id.title));
        RecyclerView list = rows(operator);
        // The name column shows the phone with its middle four digits masked, and amounts carry a
        // plus sign and two decimals.
        assertEquals(Arrays.asList("138****0002"), column(list, R.id.name));
        assertEquals(Arrays.asList("李四"), column(list, R.id.username));
        assertEquals(Arrays.asList("20261212000003"), column(list, R.id.time));
        assertEquals(Arrays.asList("+7.50"), column(list, R.id.balance));

        GeneralizeAwardActivity share = Robolectric.buildActivity(GeneralizeAwardActivity.class).setup().get();
        list = rows(share);
        assertEquals(Arrays.asList("+10.05", "+22.60"), column(list, R.id.balance));
        assertEquals(Arrays.asList("2026-12-10 09:30:00", "2026-12-11 09:30:00"), column(list, R.id.price));
    }

    @Test
    public void teamShowsFiguresAndMembers() {
        MemberGeneralizeActivity team = Robolectric.buildActivity(MemberGeneralizeActivity.class).setup().get();
        RecyclerView list = rows(team);
        // The header figures load apart from the list, so rows() alone does not make sure they are
        // filled.
        Wait.until(() -> !text(team, R.id.people).isEmpty());
        assertEquals("0/1", text(team, R.id.people));
        // Each figure is a pair split by a slash, both parts with two decimals.
        assertEquals("32.65/40.15", text(team, R.id.online));
        assertEquals("12000.00", text(team, R.id.performance));
        assertEquals(Arrays.asList("138****0002"), column(list, R.id.phone));
        assertEquals(Arrays.asList("未实名"), column(list, R.id.name));
        assertEquals(Arrays.asList("总业绩：0.00"), column(list, R.id.performance));
        Drawable badge = ((ImageView) list.getChildAt(0).findViewById(R.id.img_grade)).getDrawable();
        // The grade badge is checked by the mipmap it was created from, which the Robolectric
        // shadow records.
        assertEquals(R.mipmap.putong, shadowOf(badge).getCreatedFromResId());
    }

    @Test
    public void boughtAndSoldOrdersOpenTheirDetails() {
        BuyActivity bought = Robolectric.buildActivity(BuyActivity.class).setup().get();
        assertEquals("我买入的", text(bought, R.id.title));
        RecyclerView list = rows(bought);
        // Statuses in list order; the second row is order id 2 and opens as type 1, while sold
        // orders open as type 2.
        assertEquals(Arrays.asList("已完成", "待收货", "待发货"), column(list, R.id.tx_stuats));
        list.getChildAt(1).performClick();
        Intent details = shadowOf(bought).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("id", 0));
        assertEquals(1, details.getIntExtra("type", 0));

        SellActivity sold = Robolectric.buildActivity(SellActivity.class).setup().get();
        list = rows(sold);
        // Sold orders list the greater order number first; the second row is order id 4.
        assertEquals(Arrays.asList("订单号：20261214000005", "订单号：20261213000004"), column(list, R.id.orderid));
        list.getChildAt(1).performClick();
        details = shadowOf(sold).getNextStartedActivity();
        assertEquals(4, details.getIntExtra("id", 0));
        assertEquals(2, details.getIntExtra("type", 0));
        // The sold screen finishes itself when it opens an order's details.
        assertTrue(sold.isFinishing());
    }

    @Test
    public void vouchersOutOfReachCloseTheLoadingDialog() {
        // With the server offline the load fails, and the loading dialog must still be dismissed;
        // the finally block clears the flag even if the wait fails, since the server is shared.
        server.offline = true;
        try {
            Robolectric.buildActivity(StockActivity.class).setup();
            Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.offline = false;
        }
    }

    @Test
    public void boughtOrdersPageToTheEndAlsoAfterARefreshAndRecycledRowsHideTheirActions() {
        // A fresh user with only the 45 orders below, so counts are exact: pages of 20 give 20,
        // then 40, then 45.
        Map<String, Object> buyer = new LinkedHashMap<>();
        buyer.put("id", server.store.nextId("users"));
        buyer.put("phone", "13900000501");
        server.store.table("users").add(buyer);
        for (int i = 0; i < 45; i++) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", server.store.nextId("orders"));
            order.put("orderno", "2026121600" + order.get("id"));
            order.put("userId", buyer.get("id"));
            order.put("productName", "西湖龙井茶礼盒");
            // Even i gives status 2 with the to-be-received label and odd i status 1, so the rows
            // alternate and recycled views meet both kinds.
            order.put("status", i % 2 == 0 ? 2 : 1);
            order.put("statusStr", i % 2 == 0 ? "待收货" : "待发货");
            server.store.table("orders").add(order);
        }
        TestServer.login(RuntimeEnvironment.getApplication(), "13900000501");
        BuyActivity bought = Robolectric.buildActivity(BuyActivity.class).setup().get();
        RecyclerView list = rows(bought);
        assertEquals(20, list.getAdapter().getItemCount());
        // Shrinking the list to 800 pixels lets a long scroll reach its end and trigger the next
        // page load.
        list.layout(0, 0, 480, 800);
        // Each scroll to the bottom loads one more page; waiting on the exact count makes a load
        // that fails or repeats time out.
        for (int count : new int[]{40, 45}) {
            list.scrollBy(0, 100000);
            Wait.until(() -> list.getAdapter().getItemCount() == count);
        }
        list.scrollBy(0, 100000);
        // After the scrolls the children are recycled holders; the logistics actions must show
        // only on status-2 rows and be hidden again on the others.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean sent = "待收货".equals(((TextView) row.findViewById(R.id.tx_stuats)).getText().toString());
            assertEquals(sent ? View.VISIBLE : View.GONE, row.findViewById(R.id.ll_logistics).getVisibility());
        }

        list.scrollBy(0, -100000);
        long now = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 on the refresh layout, with the list at its top, pulls down
        // far enough to start a refresh.
        for (int[] pull : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}}) {
            bought.findViewById(R.id.smart).dispatchTouchEvent(MotionEvent.obtain(now, now, pull[0], 100, pull[1], 0));
        }
        // Refresh replaces the list with page one, and the next scroll must reach 40, so paging
        // restarted with page two rather than going on past 45.
        Wait.until(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == 40);
    }
}
