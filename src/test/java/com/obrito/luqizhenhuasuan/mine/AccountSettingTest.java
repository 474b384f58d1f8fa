package com.obrito.luqizhenhuasuan.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.ShopServer;

import static com.obrito.luqizhenhuasuan.mine.MineScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {
    static final ShopServer server = TestServer.get();
    private final Context app = RuntimeEnvironment.getApplication();
    private List<Map<String, Object>> saved;

    @Before
    public void setUp() {
        saved = Gallery.save(server);
    }

    @After
    public void tearDown() {
        Gallery.restore(server, saved);
    }

    /** Opens account settings as MineFragment does, taps a row and starts the screen it asks for. */
    private <T extends Activity> T openFromSettings(int row, Class<T> screen) {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        click(settings, row);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void expectToast(Activity activity, int click, String toast) {
        click(activity, click);
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void sendCode(Activity activity, String phone) {
        expectToast(activity, R.id.send_code, "发送成功,请注意查收");
        type(activity, R.id.code, server.lastSmsCode(phone));
    }

    public static class Listener {
        int type = -1;

        @Subscribe
        public void on(ChangeMessageEvent event) {
            type = event.getType();
        }
    }

    @Test
    public void logOutRemovesTheTokenAndTellsTheDashboard() {
        TestServer.login(app, "13800000001");
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
            click(settings, R.id.tx_logout);
            assertEquals("", SpUtils.getString(app, "token", ""));
            assertEquals(1, listener.type);
            assertTrue(settings.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void loginPasswordChangeRefusesAMismatchAndTheNewOneLogsIn() {
        TestServer.login(app, "13800000001");
        AlterLoginPasswordActivity screen = openFromSettings(R.id.ll_login_password, AlterLoginPasswordActivity.class);
        assertEquals("修改登录密码", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        sendCode(screen, "13800000001");
        type(screen, R.id.password, "654321");
        type(screen, R.id.password_agin, "654320");
        click(screen, R.id.sure);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.password_agin, "654321");
        click(screen, R.id.sure);
        Wait.until(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        String oldToken = SpUtils.getString(app, "token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, "13800000001");
        type(login, R.id.password, "654321");
        click(login, R.id.login);
        Wait.until(login::isFinishing);
        assertNotEquals(oldToken, SpUtils.getString(app, "token", ""));
    }

    @Test
    public void payPasswordChecksEachFieldAndTheSmsCode() {
        TestServer.login(app, "13800000001");
        AlterPayPasswordActivity screen = openFromSettings(R.id.ll_pay_password, AlterPayPasswordActivity.class);
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        click(screen, R.id.sure);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.code, "000000x");
        click(screen, R.id.sure);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.password, "112233");
        click(screen, R.id.sure);
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.password_agin, "112234");
        click(screen, R.id.sure);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.password_agin, "112233");
        expectToast(screen, R.id.sure, "验证码错误");

        sendCode(screen, "13800000001");
        click(screen, R.id.sure);
        Wait.until(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("112233", server.store.find("users", "phone", "13800000001").get("tradePwd"));
    }

    @Test
    public void receivingAccountNeedsABankAndIsReadBack() {
        TestServer.login(app, "13800000002");
        GatheringNumberActivity screen = openFromSettings(R.id.ll_gathering, GatheringNumberActivity.class);
        Wait.until(() -> "李四".equals(((TextView) screen.findViewById(R.id.name)).getText().toString()));
        sendCode(screen, "13800000002");
        type(screen, R.id.pay, "lisi@example.com");
        type(screen, R.id.site, "上海市浦东新区支行");
        type(screen, R.id.id_card, "6222000000000002");
        click(screen, R.id.save);
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

        // The bank list arrives with the screen's first requests; the picker shows what has arrived.
        Wait.until(() -> {
            click(screen, R.id.ll_bank);
            return ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0;
        });
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        banks.measure(0, 0);
        banks.layout(0, 0, 480, 800);
        banks.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("中国建设银行", ((TextView) screen.findViewById(R.id.tx_name)).getText().toString());
        click(screen, R.id.save);
        Wait.until(screen::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        GatheringNumberActivity again = Robolectric.buildActivity(GatheringNumberActivity.class).setup().get();
        Wait.until(() -> "6222000000000002".equals(((TextView) again.findViewById(R.id.id_card)).getText().toString()));
        assertEquals("中国建设银行", ((TextView) again.findViewById(R.id.tx_name)).getText().toString());
        assertEquals("lisi@example.com", ((TextView) again.findViewById(R.id.pay)).getText().toString());
    }
}
