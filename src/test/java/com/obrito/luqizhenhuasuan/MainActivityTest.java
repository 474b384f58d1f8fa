/*
 * Drives the launcher screen against the shared stub server. The bottom radio buttons select
 * ViewPager pages, and the shop button goes to login when nobody is logged in. ChangeMessageEvent
 * posts on EventBus move between pages. A server version that differs from the app's brings up an
 * update dialog whose button opens the download URL, and a first back press only shows a toast.
 * Each test builds its activity through launch, which keeps the controller for tearDown. The
 * version test edits the server's store and restores it in finally.
 */
package com.obrito.luqizhenhuasuan;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: five pages behind the bottom buttons, the shop button's login gate, the update prompt and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * There is one server for the whole JVM through TestServer.get, and its store is shared by
     * every test, so any change a test makes must be undone.
     */
    private static final ShopServer server = TestServer.get();
    /**
     * Every test must call launch, because tearDown takes down whatever this controller holds.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Only the most recently launched activity is taken down here. The version test destroys
        // its first activity itself before relaunching.
        controller.pause().stop().destroy();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the looper runs the work the click posted to the main thread before the test
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static boolean shows(View view, String text) {
        // A depth-first search for an exact text that reports only whether a match exists. Hidden
        // views are searched too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int page(MainActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static boolean checked(MainActivity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void homeFirstThenButtonsSwitchPages() {
        MainActivity activity = launch();
        assertEquals(0, page(activity));
        assertTrue(checked(activity, R.id.btn_home));
        // The home page fills from the server asynchronously, so the test waits for its text
        // before switching pages.
        Wait.until(() -> shows(activity.getWindow().getDecorView(), "商城上线公告"));
        click(activity, R.id.btn_classify);
        assertEquals(1, page(activity));
        click(activity, R.id.btn_mine);
        assertEquals(4, page(activity));
        assertTrue(checked(activity, R.id.btn_mine));
        // The cart button does not switch pages: page 4 stays current and only a toast appears.
        click(activity, R.id.btn_shopcar);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(4, page(activity));
    }

    @Test
    public void shopButtonAsksForLoginWithoutToken() {
        MainActivity activity = launch();
        click(activity, R.id.btn_shop);
        // Without a login, the tap starts LoginActivity, and the radio group goes back to home
        // rather than leaving shop checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, page(activity));
        assertTrue(checked(activity, R.id.btn_home));
        assertFalse(checked(activity, R.id.btn_shop));
    }

    @Test
    public void shopButtonShowsOrdersWithTokenAndEventsSwitchPages() {
        // After TestServer.login, the shop tap starts no activity and shows page 2.
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
        MainActivity activity = launch();
        click(activity, R.id.btn_shop);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, page(activity));
        assertTrue(checked(activity, R.id.btn_shop));

        // The event number is not the page index. Events 1 and 0 both lead to page 0, and event 3
        // leads to page 2 with shop checked.
        EventBus.getDefault().post(new ChangeMessageEvent(1));
        assertEquals(0, page(activity));
        assertTrue(checked(activity, R.id.btn_home));
        EventBus.getDefault().post(new ChangeMessageEvent(3));
        assertEquals(2, page(activity));
        assertTrue(checked(activity, R.id.btn_shop));
        EventBus.getDefault().post(new ChangeMessageEvent(0));
        assertEquals(0, page(activity));
    }

    @Test
    public void updatePromptOnlyForAnotherVersion() {
        MainActivity activity = launch();
        Wait.until(() -> shows(activity.getWindow().getDecorView(), "商城上线公告"));
        // Runs another 500 ms of posted main-looper work, so any pending dialog would have
        // appeared; none may appear while the versions match.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first activity is taken down by hand, so tearDown later has only the relaunched one
        // to destroy.
        controller.pause().stop().destroy();

        // Works on the first row of the appVersion table. Its value is swapped here and put back
        // in finally, so later tests still see matching versions.
        Map<String, Object> version = server.store.table("appVersion").get(0);
        Object current = version.get("appVersion");
        version.put("appVersion", "v9.9.9");
        try {
            MainActivity updated = launch();
            Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog title joins the server's version with the app's own version.
            assertEquals("检测到新版本v9.9.9.当前版本v1.0.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            dialog.findViewById(R.id.btn_update).performClick();
            Intent view = shadowOf(updated).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The update button starts an ACTION_VIEW intent for the apk path on the stub server's
            // base URL.
            assertEquals(server.url() + "/app/shop.apk", view.getData().toString());
        } finally {
            version.put("appVersion", current);
        }
    }

    @Test
    public void firstBackPressOnlyWarns() {
        MainActivity activity = launch();
        // onKeyDown returning true means the press was consumed, and after this first press the
        // activity is not finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
