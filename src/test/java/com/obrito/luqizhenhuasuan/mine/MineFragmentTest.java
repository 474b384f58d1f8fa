/*
 * Drives the member-centre page of MainActivity against the shared stub shop server. host() starts
 * MainActivity, switches to the page and keeps the MineFragment it finds, and the view, text and
 * click helpers read and tap that fragment's views. Each test snapshots the users table before it
 * runs and writes it back afterwards. It also unregisters the fragment from the default EventBus,
 * because tests log in, post change events and change a user's avatar on the one server all tests
 * share. The tests cover the logged-out and logged-in dashboard, the screens the rows open, and
 * picking and uploading an avatar.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.MainActivity;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;
import com.obrito.luqizhenhuasuan.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static ShopServer server;
    /**
     * Set by host(), so view(), text() and the unregister in restore() all need a test to have
     * called host() first.
     */
    private MineFragment fragment;
    private List<Map<String, Object>> saved;

    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
    }

    @Before
    public void save() {
        saved = Gallery.save(server);
    }

    @After
    public void restore() {
        // The default EventBus lives for the whole process, so without this the fragment of this
        // test would still receive events posted by later tests.
        EventBus.getDefault().unregister(fragment);
        Gallery.restore(server, saved);
    }

    /** MainActivity with its fourth page, the member centre, chosen. */
    private FragmentActivity host() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper after the bottom-bar click lets the fragment transaction run, so
        // the fragment is in the manager when the loop looks for it.
        activity.findViewById(R.id.btn_mine).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) fragment = (MineFragment) page;
        }
        return activity;
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // lets ButterKnife's debouncing listener take the next click
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loggedOutRowsOpenLoginAndTheLoginEventFillsTheDashboard() {
        FragmentActivity activity = host();
        assertEquals(View.VISIBLE, view(R.id.rl_loginOut).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_login).getVisibility());
        click(R.id.rl_gold);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After login, the event with code 0 is what makes the fragment load the user here; the
        // data comes back from the server asynchronously, hence the wait on several fields at
        // once.
        TestServer.login(activity, "13800000001");
        EventBus.getDefault().post(new ChangeMessageEvent(0));
        Map<String, Object> user = server.store.find("users", "phone", "13800000001");
        Wait.until(() -> "13800000001".equals(text(R.id.phone))
                && text(R.id.gold).equals(String.format("%.2f", Store.num(user, "using")))
                && text(R.id.stock).equals(String.format("%.2f", Store.num(user, "voucherUsing")))
                && text(R.id.tx_time).startsWith("我买入的 "));
        assertEquals(View.VISIBLE, view(R.id.rl_login).getVisibility());
        assertEquals("县级会员", text(R.id.user_grade));
        assertEquals(String.format("%.2f", Store.num(user, "quota")), text(R.id.limit));
        assertEquals("12000.00", text(R.id.team_gold));
        // Counts the orders of user id 1, the id this phone number has in the seed (also used for
        // the avatar check), so the label is compared with the store rather than with a fixed
        // number.
        int bought = 0;
        for (Map<String, Object> order : server.store.table("orders")) {
            if (Store.integer(order, "userId") == 1) bought++;
        }
        assertEquals("我买入的 " + bought, text(R.id.tx_time));

        // With the token gone, the event with code 1 resets the dashboard at once: amounts show
        // dashes and the bought label loses its count.
        SpUtils.remove(activity, "token");
        EventBus.getDefault().post(new ChangeMessageEvent(1));
        assertEquals("--", text(R.id.gold));
        assertEquals("--", text(R.id.stock));
        assertEquals("我买入的", text(R.id.tx_time));
        assertEquals(View.VISIBLE, view(R.id.rl_loginOut).getVisibility());
    }

    @Test
    public void rowsOpenTheirScreensWithAToken() {
        // Logged in before host() so the fragment already has a token when it is created, and the
        // rows open their own screens instead of login.
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
        FragmentActivity activity = host();
        // Insertion order is click order, and getNextStartedActivity takes one queued intent per
        // call, so each click is checked against its own started screen.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.id.rl_gold, BalanceActivity.class);
        rows.put(R.id.rl_limit, LimitActivity.class);
        rows.put(R.id.rl_stock, StockActivity.class);
        rows.put(R.id.ll_buy, BuyActivity.class);
        rows.put(R.id.ll_setting, AccountSettingActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            click(row.getKey());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(row.getValue().getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void pickedAvatarIsWrittenAndThenUploaded() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
        FragmentActivity activity = host();
        click(R.id.fl_head);
        // peek leaves the pick request queued, so Gallery.pick can still take it with
        // getNextStartedActivityForResult and answer it.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        List<Map<String, Object>> pics = server.store.table("userPics");
        // The upload appends one row, so the new row sits at the old size; e.g. with 3 rows
        // before, it is pics.get(3).
        int before = pics.size();
        Gallery.pick(activity);
        Wait.until(() -> "头像更换成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> pic = pics.get(before);
        assertEquals(1, Store.integer(pic, "userId"));
        // The picked picture is written to temp.png in external storage, and the bytes the server
        // stored must equal that file's bytes.
        File written = new File(Environment.getExternalStorageDirectory(), "temp.png");
        assertTrue(written.length() > 0);
        assertArrayEquals(Files.readAllBytes(written.toPath()), (byte[]) pic.get("bytes"));
        // The user's image path is built from the user id and the new picture row's id.
        assertEquals("/img/avatar1_" + pic.get("id") + ".png", server.store.find("users", "id", 1).get("image"));
    }
}
