package com.obrito.luqizhenhuasuan.order;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.obrito.luqizhenhuasuan.order.Orders.host;
import static com.obrito.luqizhenhuasuan.order.Orders.list;
import static com.obrito.luqizhenhuasuan.order.Orders.number;
import static com.obrito.luqizhenhuasuan.order.Orders.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab: OrderFragment with the bought (MyOrderFragment) and sold (MySellFragment) lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void tabsShowTheUsersBoughtAndSoldOrders() {
        int buyer = Orders.user("13900000101"), seller = Orders.user("13900000102");
        int first = Orders.order(buyer, seller, 1, "待发货", true);
        int second = Orders.order(buyer, seller, 2, "待收货", false);
        int sold = Orders.order(seller, buyer, 1, "待发货", true);
        FragmentActivity activity = host("13900000101");

        assertTrue(Orders.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("我买到的", "我卖出的")));
        List<List<String>> bought = rows(list(activity, 0), 2);
        assertEquals(Arrays.asList("订单号：" + number(second), "待收货"), bought.get(0).subList(0, 2));
        assertTrue(bought.get(0).containsAll(Arrays.asList("¥100.50", "¥10.05", "查看物流", "确认收货")));
        assertEquals("订单号：" + number(first), bought.get(1).get(0));
        assertFalse(bought.get(1).contains("确认收货"));
        List<List<String>> soldRows = rows(list(activity, 1), 1);
        assertEquals(1, soldRows.size());
        assertTrue(soldRows.get(0).containsAll(Arrays.asList("订单号：" + number(sold), "待发货", "发货")));
    }

    @Test
    public void afterLoggingInTheOrdersPageShowsTheUsersOrders() {
        int id = Orders.order(Orders.user("13900000111"), 2, 1, "待发货", true);
        FragmentActivity activity = host(null);
        RecyclerView bought = list(activity, 0);
        Wait.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13900000111");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        assertEquals("订单号：" + number(id), rows(bought, 1).get(0).get(0));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        int buyer = Orders.user("13900000121");
        int oldest = Orders.order(buyer, 2, 3, "已完成", false);
        for (int i = 0; i < 24; i++) Orders.order(buyer, 2, 3, "已完成", false);
        RecyclerView bought = list(host("13900000121"), 0);
        rows(bought, 20);
        assertEquals(20, bought.getAdapter().getItemCount());

        bought.scrollBy(0, 100000);
        List<List<String>> rows = rows(bought, 25);
        assertEquals(25, bought.getAdapter().getItemCount());
        bought.scrollBy(0, 100000);
        rows = rows(bought, 25);
        assertEquals("订单号：" + number(oldest), rows.get(rows.size() - 1).get(0));
    }

    @Test
    public void aRowOpensDetailsWithIdAndType() {
        int me = Orders.user("13900000131"), other = Orders.user("13900000132");
        int bought = Orders.order(me, other, 1, "待发货", true), sold = Orders.order(other, me, 1, "待发货", true);
        FragmentActivity activity = host("13900000131");
        for (int page = 0; page < 2; page++) {
            RecyclerView list = list(activity, page);
            rows(list, 1);
            list.getChildAt(0).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page == 0 ? bought : sold, intent.getIntExtra("id", 0));
            assertEquals(page + 1, intent.getIntExtra("type", 0));
        }
    }
}
