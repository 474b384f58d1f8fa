/*
 * Opens the share, landing, customer-service, upgrade and real-name screens against the shared
 * stub server and checks what they show and send. Pictures are picked through Gallery, which
 * answers the screen's pick request with a PNG or an empty file. click() idles the main looper
 * after each tap so ButterKnife's debounce lets the next tap through. The users table is
 * snapshotted before each test and written back after it, because the tests log in and submit
 * requests on the server the other test classes use too.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.MainActivity;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    static final ShopServer server = TestServer.get();
    private List<Map<String, Object>> saved;

    @Before
    public void setUp() {
        // Taken before the test changes anything, so tearDown writes the seeded users back.
        saved = Gallery.save(server);
    }

    @After
    public void tearDown() {
        Gallery.restore(server, saved);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks and lets ButterKnife's click debounce reset, as between two real taps. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shareShowsTheDownloadAddressAsQrAndSendsIt() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Built from the stub server's own base URL, so the expectation holds on whichever port it
        // runs.
        String address = server.url() + "/app/shop.apk";
        // The address comes from the server after setup, so the test waits for the label instead
        // of reading it once.
        Wait.until(() -> address.equals(text(activity, R.id.tx_address)));
        assertNotNull(((ImageView) activity.findViewById(R.id.img)).getDrawable());

        click(activity, R.id.tx_share);
        // The share goes through a chooser, and the real send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(address, send.getStringExtra(Intent.EXTRA_TEXT));
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void landingPageShowsQr() {
        FiveSevenActivity activity = Robolectric.buildActivity(FiveSevenActivity.class).setup().get();
        // The QR drawable is set after an asynchronous load, so only its presence is awaited.
        Wait.until(() -> ((ImageView) activity.findViewById(R.id.img)).getDrawable() != null);
    }

    @Test
    public void customerServiceLoadsTheShopPage() throws Exception {
        WebConsultationActivity activity = Robolectric.buildActivity(WebConsultationActivity.class).setup().get();
        // Robolectric's WebView renders nothing, so the test reads the last loaded URL and then
        // fetches that URL itself to check the page.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.url() + "/front/service", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes Scanner return the whole body as one token.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("在线客服"));
        }
        click(activity, R.id.ivBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upgradeNeedsAPictureThenGoesUnderReview() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        // Submitting before any picture is chosen only shows the choose-a-picture toast.
        click(activity, R.id.submit);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // A picked file that is no picture is not shown.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        click(activity, R.id.img_card);
        Gallery.pick(activity, false);
        // The empty file decodes to no bitmap, so the add placeholder stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_img2).getVisibility());

        Environment.getExternalStorageDirectory().mkdirs();
        click(activity, R.id.img_card);
        // A real PNG hides the placeholder, and submit then uploads it and toasts success.
        Gallery.pick(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.add_img2).getVisibility());
        click(activity, R.id.submit);
        Wait.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new screen for the same user loads its state from the server: under review, with the
        // submit row hidden.
        UpgradeActivity again = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        Wait.until(() -> again.findViewById(R.id.shenhezhong_tx).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.rl_submit).getVisibility());
    }

    @Test
    public void realNameSubmitPutsTheUserUnderReview() throws Exception {
        // The second seeded user, whose real-name row opens the attestation screen.
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = AccountSettingTest.dashboard(main);
        // Unregistered at once so the fragment does not stay on the shared EventBus into later
        // tests.
        EventBus.getDefault().unregister(mine);
        // The click is retried, idling the looper each time, until a started screen is queued,
        // since the first clicks can come before the fragment has loaded what it needs.
        Wait.until(() -> {
            mine.getView().findViewById(R.id.ll_real).performClick();
            ShadowLooper.idleMainLooper();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The attestation screen is built from the very intent the row started, so it gets the
        // same extras.
        AttestationActivity activity = Robolectric.buildActivity(AttestationActivity.class, intent).setup().get();
        click(activity, R.id.rl_zheng);
        Gallery.pick(activity);
        click(activity, R.id.submit);
        // With only the front picked, submit stops at the back-side toast.
        assertEquals("请选择身份证反面", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.ll_fan);
        Gallery.pick(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.tx_fan).getVisibility());

        click(activity, R.id.submit);
        Wait.until(activity::isFinishing);
        // On success the screen finishes and toasts that the request awaits review.
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment centre = AccountSettingTest.dashboard(reopened);
        EventBus.getDefault().unregister(centre);
        // Reopened, the row now toasts the in-certification text instead of starting a screen; the
        // click is retried until that toast appears.
        Wait.until(() -> {
            centre.getView().findViewById(R.id.ll_real).performClick();
            ShadowLooper.idleMainLooper();
            return "认证中".equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
