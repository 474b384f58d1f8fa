/*
 * Checks the balance, withdrawal, quota, detail and voucher screens against the shared stub server
 * while logged in as the first seeded user. Before each test the users table is snapshotted and
 * the first and second users' rows are looked up. After it the snapshot is written back and the
 * offline flag cleared, so amounts moved here or a failed-load test do not leak into other tests.
 * Assertions read those rows again after each request to see the server's new amounts. Helpers
 * click with a looper idle for ButterKnife's debounce, fetch the latest dialog, fill dialog
 * fields, wait for and then clear a toast, and count a user's rows in a store table.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Balance, withdrawal, quota and voucher screens, started as MineFragment and BalanceActivity start them. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static ShopServer server;
    private Map<String, Object> user;
    /**
     * Receives the voucher transfer, and owns the detail list paged in the refresh test.
     */
    private Map<String, Object> other;
    private List<Map<String, Object>> saved;

    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
    }

    @After
    public void restore() {
        // The failed-load test leaves the server offline, so it is switched back here.
        server.offline = false;
        Gallery.restore(server, saved);
    }

    @Before
    public void login() {
        // The snapshot comes before login and before any change, so restore() writes back the
        // seeded users.
        saved = Gallery.save(server);
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
        user = server.store.find("users", "phone", "13800000001");
        other = server.store.find("users", "phone", "13800000002");
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // lets ButterKnife's debouncing listener take the next click
        ShadowLooper.idleMainLooper();
    }

    private static Dialog dialog() {
        // Dialogs are shown from posted work, so the looper is idled before asking for the latest
        // one.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void waitToast(String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing after a match keeps a later wait from passing on this same toast; e.g. the
        // voucher test waits for the wrong-code toast first and the success toast after it.
        ShadowToast.reset();
    }

    /**
     * Counts the first user's rows in the given table, the number that user's list should show.
     */
    private int rows(String table) {
        int n = 0;
        for (Map<String, Object> row : server.store.table(table)) {
            if (Store.integer(row, "userId") == Store.integer(user, "id")) n++;
        }
        return n;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceShowsItsHistoryAndHandsTheAmountToWithdraw() {
        BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        String balance = String.format("%.2f", Store.num(user, "using"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Balance and history load separately, so both are awaited together.
        Wait.until(() -> balance.equals(text(activity, R.id.tx_balance)) && list.getAdapter().getItemCount() == rows("usingDetails"));
        click(activity, R.id.tx_withdraw);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), started.getComponent().getClassName());
        // The balance label's text, two decimals, is passed on as the withdrawGold extra.
        assertEquals(balance, started.getStringExtra("withdrawGold"));
    }

    @Test
    public void withdrawTakesTheAmountOffTheBalanceWithTheTradePassword() {
        double using = Store.num(user, "using");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("withdrawGold", String.format("%.2f", using));
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        assertEquals("可提现金额" + String.format("%.2f", using), ((EditText) activity.findViewById(R.id.money)).getHint().toString());
        click(activity, R.id.tx_with);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        EditText money = activity.findViewById(R.id.money);
        // The fee and the payout account depend on data loaded after setup, so the amount is set
        // again on each poll until the fee for 100 reads 0.60 and the account is filled.
        Wait.until(() -> {
            money.setText("100");
            return "手续费：0.60元".equals(text(activity, R.id.commission)) && "zhangsan@example.com".equals(text(activity, R.id.tx_alipay));
        });
        // An amount that is no number, like a lone dot, shows a fee of 0.00 instead of failing.
        money.setText(".");
        assertEquals("手续费：0.00元", text(activity, R.id.commission));
        money.setText("100");
        click(activity, R.id.tx_with);
        Dialog dialog = dialog();
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
        // A wrong trade password gets an error toast, closes the dialog and leaves the balance as
        // it was.
        type(dialog, R.id.tx_orderid, "654321");
        dialog.findViewById(R.id.sure).performClick();
        waitToast("交易密码错误");
        assertFalse(dialog.isShowing());
        assertEquals(using, Store.num(user, "using"), 0.001);

        click(activity, R.id.tx_with);
        dialog = dialog();
        type(dialog, R.id.tx_orderid, "123456");
        dialog.findViewById(R.id.sure).performClick();
        waitToast("提现成功");
        // The right password takes exactly 100 off the balance; the 0.60 fee is not taken from it.
        assertEquals(using - 100, Store.num(user, "using"), 0.001);
    }

    @Test
    public void quotaIsTransferredOutWithTheTradePassword() {
        // Set straight in the server's row, so the screen should load 300.00.
        user.put("quota", 300.0);
        double using = Store.num(user, "using");
        LimitActivity activity = Robolectric.buildActivity(LimitActivity.class).setup().get();
        Wait.until(() -> "300.00".equals(text(activity, R.id.tx_balance)));
        assertEquals("额度", text(activity, R.id.title));
        click(activity, R.id.tx_limit);
        Dialog dialog = dialog();
        type(dialog, R.id.tx_orderid, "123456");
        dialog.findViewById(R.id.sure).performClick();
        // Transferring out moves the whole quota into the balance: quota 300 becomes 0 and the
        // balance rises by 300.
        waitToast("转出成功");
        assertEquals(0, Store.num(user, "quota"), 0.001);
        assertEquals(using + 300, Store.num(user, "using"), 0.001);
    }

    @Test
    public void failedLoadsDropTheLoadingDialog() {
        server.offline = true;
        // Each screen's loading dialog is taken right after setup and must close once its load
        // fails.
        for (Class<? extends Activity> screen : Arrays.asList(BalanceActivity.class, BalanceDefiniteActivity.class, DefiniteActivity.class, LimitActivity.class)) {
            Robolectric.buildActivity(screen).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            Wait.until(() -> !loading.isShowing());
        }
    }

    private static void pullDown(View smart) {
        // A 390-pixel drag from near the top pulls the refresh header far enough to refresh.
        long t = SystemClock.uptimeMillis();
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        smart.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    private static String row(RecyclerView list, int position) {
        // Scrolling and idling lays that position out; without it the holder would be null and the
        // lookup would throw.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void refreshStartsThePagingOver() {
        // Runs as the second user, whose detail list then holds just the 45 rows added here, so
        // counts go 20, 40, 45.
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000002");
        for (int i = 1; i <= 45; i++) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("userId", other.get("id"));
            detail.put("type", 1);
            // The first row added is r45 and the last r1; the assertions expect position p to read
            // r(p+1), e.g. position 39 reads r40.
            detail.put("typeStr", "r" + (46 - i));
            server.store.table("usingDetails").add(detail);
        }
        BalanceDefiniteActivity activity = Robolectric.buildActivity(BalanceDefiniteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == 40);
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == 45);
        // Back at the top so the pull-down reaches the refresh header.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        pullDown(activity.findViewById(R.id.smart));
        // Refresh drops to page one; the next scroll must reach 40 with page two's rows, so
        // positions 20 and 39 read r21 and r40.
        Wait.until(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == 40);
        assertEquals("r21", row(list, 20));
        assertEquals("r40", row(list, 39));
    }

    private Dialog transferDialog(StockActivity activity, String code) {
        click(activity, R.id.tx_yuezhuan);
        Dialog dialog = dialog();
        assertEquals("余额转让", ((TextView) dialog.findViewById(R.id.tx_title)).getText().toString());
        // Sending first makes the stub server record an SMS code for the first user, which
        // lastSmsCode reads back.
        dialog.findViewById(R.id.send_code).performClick();
        waitToast("发送成功,请注意查收");
        type(dialog, R.id.ed_zhanghao, "13800000002");
        type(dialog, R.id.ed_num, "10");
        // A given code is typed as it is; null takes the code the server sent.
        type(dialog, R.id.tx_orderid, code != null ? code : server.lastSmsCode("13800000001"));
        type(dialog, R.id.ed_pass, "123456");
        dialog.findViewById(R.id.sure).performClick();
        return dialog;
    }

    @Test
    public void vouchersGoToAnotherUserWithTheSmsCodeAndTheListIsNotDoubled() {
        double mine = Store.num(user, "voucherUsing");
        double theirs = Store.num(other, "voucherUsing");
        StockActivity activity = Robolectric.buildActivity(StockActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == rows("voucherDetails"));

        transferDialog(activity, "x1");
        // A wrong code gets an error toast and leaves the voucher balance unchanged.
        waitToast("验证码错误");
        assertEquals(mine, Store.num(user, "voucherUsing"), 0.001);

        Dialog dialog = transferDialog(activity, null);
        waitToast("成功");
        assertFalse(dialog.isShowing());
        // The right code moves 10 from the first user to the second.
        assertEquals(mine - 10, Store.num(user, "voucherUsing"), 0.001);
        assertEquals(theirs + 10, Store.num(other, "voucherUsing"), 0.001);
        // The button shows the new voucher balance with one decimal.
        Wait.until(() -> String.format("余额：%.1f", mine - 10).equals(text(activity, R.id.tx_yue_btn)));
        // After the transfer the list reloads to exactly the user's rows in the table, not the old
        // rows plus the new ones.
        assertEquals(rows("voucherDetails"), list.getAdapter().getItemCount());
    }
}
