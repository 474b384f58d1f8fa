/*
 * Checks LoginActivity against TestServer's users. Each test gets a fresh activity, and the test
 * object is registered on the default EventBus so it can record the type of each
 * ChangeMessageEvent. The logIn helper types phone and password and taps login; ForgetPasswordTest
 * uses it too. Tests check what gets stored through SpUtils, whether the screen finishes, which
 * toast shows, and which events were posted.
 */
package com.obrito.luqizhenhuasuan.login;

import android.widget.EditText;

import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;
import com.obrito.luqizhenhuasuan.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static {
        // Runs once when the class loads, before any test builds an activity.
        TestServer.get();
    }

    /**
     * Filled by onMessageEvent, in the order the events are posted; each test instance starts with
     * an empty list.
     */
    public final List<Integer> events = new ArrayList<>();
    private LoginActivity activity;

    @Subscribe
    public void onMessageEvent(ChangeMessageEvent event) {
        events.add(event.getType());
    }

    @Before
    public void setUp() {
        // Registered before the activity is built, so no event the screen posts is missed.
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The default EventBus is shared by the whole process; unregistering stops this test
        // object from receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    static void logIn(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void seededUserLogsInStoresTokenAndPhoneAndAnnouncesIt() {
        logIn(activity, "13800000001", "123456");
        Wait.until(activity::isFinishing);
        // A successful login stores a 32-character token along with the phone, and posts an event
        // of type 0.
        assertEquals(32, SpUtils.getString(activity, "token", "").length());
        assertEquals("13800000001", SpUtils.getString(activity, "phone", null));
        assertEquals(0, (int) events.get(0));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNothing() {
        logIn(activity, "13800000001", "111111");
        Wait.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A null default coming back means no token was stored.
        assertNull(SpUtils.getString(activity, "token", null));
        assertTrue(events.isEmpty());
    }

    @Test
    public void emptyFieldSendsNothing() throws InterruptedException {
        logIn(activity, "", "123456");
        // Checked with no wait: an empty phone is refused before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // Idling before the next attempt keeps the first toast's posted work out of the second
        // check.
        logIn(activity, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Half a second in real time, then the looper runs. The latest toast must still be the
        // local one, so no server reply arrived.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(SpUtils.getString(activity, "token", null));
    }
}
