/*
 * Robolectric tests of placing an order against the shared test server. They cover picking a
 * region on the province wheels, adding and choosing delivery addresses, and paying by balance,
 * Alipay or bank card. Before any test, the class adds two users of its own to the server store,
 * each with one address. The tests drive the screens with clicks and touch events, read results
 * from the views, and check the store directly for new orders, new addresses and the balance. Two
 * tests meet in the addressIndex preference: one sets it by choosing an address, and the other
 * overwrites it before logging in another account.
 */
package com.obrito.luqizhenhuasuan.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.MainActivity;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.bean.GoodsDetailsBean;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.province.WheelView;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;
import com.obrito.luqizhenhuasuan.utils.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {
    /**
     * The two users created for this class; OTHER keeps only its copied address.
     */
    private static final String BUYER = "13900000601", OTHER = "13900000602";
    /**
     * The shared server, kept so tests can read and change its store directly.
     */
    private static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
        buyer(BUYER);
        buyer(OTHER);
    }

    /** A buyer of this test's own (a copy of the first seeded user, with one address), so other tests' orders stay as they are. */
    private static void buyer(String phone) {
        // Locking the server keeps each nextId lookup together with its add, so code locking the
        // same object cannot take the same id in between.
        synchronized (server) {
            // The new user starts as a copy of user 1's row, changed only in id and phone.
            Map<String, Object> buyer = new LinkedHashMap<>(server.store.find("users", "id", 1));
            buyer.put("id", server.store.nextId("users"));
            buyer.put("phone", phone);
            server.store.table("users").add(buyer);
            // Its one address is a copy of address 1, moved to the new user.
            Map<String, Object> address = new LinkedHashMap<>(server.store.find("addresses", "id", 1));
            address.put("id", server.store.nextId("addresses"));
            address.put("userId", buyer.get("id"));
            server.store.table("addresses").add(address);
        }
    }

    /**
     * OrderActivity takes the goods as a GoodsDetailsBean in the "info" extra, with id, price,
     * quota and name read from the goods row, and the quantity in "num".
     */
    private static Intent orderIntent(int goodsId, int num) {
        Map<String, Object> goods = server.store.find("goods", "id", goodsId);
        GoodsDetailsBean info = new GoodsDetailsBean();
        info.obj = new GoodsDetailsBean.ObjBean();
        info.obj.id = goodsId;
        info.obj.price = Store.num(goods, "price");
        info.obj.quota = Store.num(goods, "quota");
        info.obj.productName = (String) goods.get("productName");
        return new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("info", info).putExtra("num", num);
    }

    private static int ordersOf(Object userId, int status) {
        int n = 0;
        for (Map<String, Object> row : server.store.table("orders")) {
            // The tests below count status 1 as paid and status 0 as unpaid.
            if (row.get("userId").equals(userId) && Store.integer(row, "status") == status) n++;
        }
        return n;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Clicks, then runs the main looper so that ButterKnife's one-click-per-frame guard lets the next click through. */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Down at y 200, a move 50 ms later to 200 - dy, and up 10 ms after that; a positive dy drags
     * the finger upward by dy pixels.
     */
    private static void drag(View wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 200 - dy, 0));
    }

    @Test
    public void provinceWheelCascadesAndWritesTheThreeNames() {
        TestServer.login(RuntimeEnvironment.getApplication(), BUYER);
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        TextView region = activity.findViewById(R.id.region);
        click(region);
        AlertDialog dialog = latestDialog();
        WheelView province = dialog.getWindow().findViewById(R.id.id_province);
        WheelView city = dialog.getWindow().findViewById(R.id.id_city);
        WheelView district = dialog.getWindow().findViewById(R.id.id_district);
        // one item down on the province wheel: 北京市 -> 广东省, whose cities and districts follow
        float item = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, activity.getResources().getDisplayMetrics()) + 1;
        // item is one pixel more than 36 dp (37 pixels at density 1), so each drag moves the wheel
        // by exactly one item.
        drag(province, item);
        assertEquals(1, province.getCurrentItem());
        drag(city, item);
        assertEquals(1, city.getCurrentItem());
        // Moving the city wheel resets the district wheel to its first entry.
        assertEquals(0, district.getCurrentItem());
        click(dialog.getWindow().findViewById(R.id.queding));
        // The three chosen names are joined with two spaces.
        assertEquals("广东省  深圳市  罗湖区", region.getText().toString());
    }

    /** Fills the new-address screen (region: the wheel's first) and saves. */
    private static void save(AddAddressActivity add, String name, String street) {
        ((EditText) add.findViewById(R.id.name)).setText(name);
        ((EditText) add.findViewById(R.id.phone)).setText("13800000002");
        // Confirming the region dialog without dragging keeps each wheel's first entry.
        click(add.findViewById(R.id.region));
        click(latestDialog().getWindow().findViewById(R.id.queding));
        ((EditText) add.findViewById(R.id.address)).setText(street);
        click(add.findViewById(R.id.save));
        Wait.until(add::isFinishing);
    }

    /** The order confirmation for goods 1 once its address has loaded: the address shown. */
    private static String orderAddress() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, orderIntent(1, 1)).setup().get();
        TextView info = order.findViewById(R.id.user_addressinfo);
        // The address is fetched after setup, so the text is read only once it is non-empty.
        Wait.until(() -> info.getText().length() > 0);
        // Returns the recipient name and the address text joined by one space.
        return ((TextView) order.findViewById(R.id.user_name)).getText() + " " + info.getText();
    }

    @Test
    public void addTwoAddressesThenChooseTheSecondForTheOrder() {
        TestServer.login(RuntimeEnvironment.getApplication(), BUYER);
        int before = server.store.table("addresses").size();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        click(add.findViewById(R.id.save));
        // Saving with every field empty is refused with a toast asking for the recipient, and the
        // count check below shows that nothing was stored.
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        save(add, "李四", "长安街2号");
        assertEquals(before + 1, server.store.table("addresses").size());

        ActivityController<AddressListActivity> shown = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = shown.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Wait.until(() -> rows.getAdapter().getItemCount() > 0);
        int count = rows.getAdapter().getItemCount();
        click(list.findViewById(R.id.add));
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), toAdd.getComponent().getClassName());
        // The list is paused and stopped while the add screen is in front; restarting it
        // afterwards is what reloads its rows.
        shown.pause().stop();
        save(Robolectric.buildActivity(AddAddressActivity.class, toAdd).setup().get(), "王五", "长安街3号");
        shown.restart().resume();
        Wait.until(() -> rows.getAdapter().getItemCount() == count + 1);
        // Measuring and laying out creates view holders, without which
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(count).itemView;
        assertEquals("王五", ((TextView) row.findViewById(R.id.name)).getText().toString());
        click(row);
        // Tapping a row stores its adapter position as addressIndex and closes the list.
        assertEquals(count, SpUtils.getInteger(list, "addressIndex", -1));
        assertTrue(list.isFinishing());

        // The order screen shows the chosen second address: the wheels' first province, city and
        // district run together, then the street.
        assertEquals("王五 北京市北京市东城区长安街3号", orderAddress());
    }

    @Test
    public void anotherAccountWithOneAddressOpensTheOrderAfterLogin() {
        SpUtils.putInteger(RuntimeEnvironment.getApplication(), "addressIndex", 1); // the previous account's second address
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(OTHER);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        click(login.findViewById(R.id.login));
        Wait.until(login::isFinishing);
        // OTHER has only its copied address, and the test expects that address even though
        // addressIndex is still 1.
        assertEquals("张三 北京市北京市海淀区中关村大街1号", orderAddress());
    }

    @Test
    public void balancePaymentChecksTheTradePasswordAndPays() {
        TestServer.login(RuntimeEnvironment.getApplication(), BUYER);
        Map<String, Object> user = server.store.find("users", "phone", BUYER);
        // using holds the buyer's balance before paying.
        double balance = Store.num(user, "using");
        double price = Store.num(server.store.find("goods", "id", 20), "price");
        int paid = ordersOf(user.get("id"), 1);
        Orders.order(Store.integer(user, "id"), 2, 3, "已完成", false); // so the orders page has a row before the payment
        // The bought list is opened before paying so the test can watch it update.
        RecyclerView bought = Orders.list(Orders.host(BUYER), 0);
        Orders.rows(bought, 1);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, orderIntent(20, 2)).setup().get();
        // Submitting waits until rl_address is visible, which happens once the address has loaded.
        Wait.until(() -> order.findViewById(R.id.rl_address).getVisibility() == View.VISIBLE);

        click(order.findViewById(R.id.submit));
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.tx_orderid)).setText("000000");
        // A wrong trade password is refused with a toast and creates no paid order.
        click(dialog.findViewById(R.id.sure));
        Wait.until(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(paid, ordersOf(user.get("id"), 1));

        ((EditText) dialog.findViewById(R.id.tx_orderid)).setText("123456");
        // The right password pays: the screen finishes and MainActivity is started.
        click(dialog.findViewById(R.id.sure));
        Wait.until(order::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The quantity is 2, so the balance drops by twice the goods price.
        assertEquals(balance - 2 * price, Store.num(user, "using"), 0.001);
        assertEquals(paid + 1, ordersOf(user.get("id"), 1));
        assertEquals(MainActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        List<Map<String, Object>> orders = server.store.table("orders");
        // The newest order in the store is the one just paid.
        String number = "订单号：" + orders.get(orders.size() - 1).get("orderno");
        Wait.until(() -> Orders.rows(bought, 1).get(0).get(0).equals(number)); // no pull: the payment's event reloads it
    }

    @Test
    public void alipayAndBankCardEndUnpaid() {
        TestServer.login(RuntimeEnvironment.getApplication(), BUYER);
        Object userId = server.store.find("users", "phone", BUYER).get("id");
        int paid = ordersOf(userId, 1);
        int unpaid = ordersOf(userId, 0);

        // Alipay creates an unpaid order and leaves the screen open, which is checked after half a
        // second of looper time.
        OrderActivity alipay = Robolectric.buildActivity(OrderActivity.class, orderIntent(20, 1)).setup().get();
        Wait.until(() -> alipay.findViewById(R.id.rl_address).getVisibility() == View.VISIBLE);
        click(alipay.findViewById(R.id.rb_alipay));
        click(alipay.findViewById(R.id.submit));
        Wait.until(() -> ordersOf(userId, 0) == unpaid + 1);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(alipay.isFinishing());

        OrderActivity card = Robolectric.buildActivity(OrderActivity.class, orderIntent(20, 1)).setup().get();
        Wait.until(() -> card.findViewById(R.id.rl_address).getVisibility() == View.VISIBLE);
        click(card.findViewById(R.id.rb_yinlian));
        click(card.findViewById(R.id.submit));
        // The bank card path ends in a token-failure toast with the screen still open.
        Wait.until(() -> "获取token 失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
        assertEquals(paid, ordersOf(userId, 1));
        // Each of the two submissions added one unpaid order, and neither added a paid one.
        assertEquals(unpaid + 2, ordersOf(userId, 0));
    }
}
