/*
 * Runs the whole forgotten-password path: login screen, code check in Forget2Activity, new
 * password in Forget3Activity, then login again. Each step's screen is built from the intent the
 * step before started. The SMS code is read back from TestServer for PHONE. After the test, the
 * user's password is set back to "123456" in the server store, so other tests can still log in
 * with it.
 */
package com.obrito.luqizhenhuasuan.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;
import com.obrito.luqizhenhuasuan.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    static {
        // Runs once when the class loads, before any test builds an activity.
        TestServer.get();
    }

    /**
     * A different seeded user from the one other tests log in as, so changing its password leaves
     * theirs alone.
     */
    private static final String PHONE = "13800000002";

    @After
    public void restorePassword() {
        // Runs even when the test fails midway, so the seeded password is back for later classes.
        TestServer.get().store.find("users", "phone", PHONE).put("password", "123456");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work posted by the click, such as a started activity or a local toast,
        // before the test looks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resetBySmsCodeThenOnlyTheNewPasswordLogsIn() {
        // The stored phone is a different number from the one typed. lastSmsCode(PHONE) below only
        // yields the code that was sent if the typed number is the one carried through the
        // screens.
        SpUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "phone", "13800000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, PHONE);
        click(login, R.id.forget);
        Intent toForget2 = shadowOf(login).getNextStartedActivity();
        assertEquals(Forget2Activity.class.getName(), toForget2.getComponent().getClassName());

        Forget2Activity forget2 = Robolectric.buildActivity(Forget2Activity.class, toForget2).setup().get();
        click(forget2, R.id.send_code);
        Wait.until(() -> "发送成功,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestServer.get().lastSmsCode(PHONE);
        // Picks a code that differs from the real one either way: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(forget2, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(forget2, R.id.next);
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must not move on to the next screen.
        assertNull(shadowOf(forget2).getNextStartedActivity());
        type(forget2, R.id.code, code);
        click(forget2, R.id.next);
        Wait.until(() -> shadowOf(forget2).peekNextStartedActivity() != null);
        Intent toForget3 = shadowOf(forget2).getNextStartedActivity();
        assertEquals(Forget3Activity.class.getName(), toForget3.getComponent().getClassName());

        Forget3Activity forget3 = Robolectric.buildActivity(Forget3Activity.class, toForget3).setup().get();
        type(forget3, R.id.login_password, "654321");
        type(forget3, R.id.deal_password, "654322");
        click(forget3, R.id.next);
        // Read with no wait: mismatched passwords are refused on the screen itself.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(forget3, R.id.deal_password, "654321");
        click(forget3, R.id.next);
        Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(forget3).getNextStartedActivity().getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.logIn(again, PHONE, "123456");
        // The old password is now refused by the server.
        Wait.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the first attempt settle before the second one is typed.
        ShadowLooper.idleMainLooper();
        LoginTest.logIn(again, PHONE, "654321");
        // Only the new password logs in; on success the screen finishes and stores the phone
        // typed.
        Wait.until(again::isFinishing);
        assertEquals(PHONE, SpUtils.getString(again, "phone", null));
    }
}
