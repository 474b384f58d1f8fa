/*
 * Robolectric tests of the HttpBusiness request helpers against the shared test server. Each test
 * registers a handler for a /test path, then calls a helper with a LoginActivity as context and
 * one shared HttpCallBack. It then waits for the outcome to land in one of two atomic holders. A
 * body with a code field reaches onResponse unchanged, while a body without one and a failing
 * request reach onError. A stale token opens the login screen instead of calling back, and File
 * values in the parameter map travel as file parts. Tests that expect a second outcome clear the
 * holders between calls.
 */
package com.obrito.luqizhenhuasuan.okhttp;

import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;
import com.obrito.luqizhenhuasuan.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpBusinessTest {
    static {
        // Creating the shared server in a static initializer makes it exist before the runner
        // builds any activity for this class.
        TestServer.get();
    }

    private LoginActivity activity;
    /**
     * Holds the body passed to onResponse; null means no response has come, and tests set it back
     * to null before a request whose response must not arrive.
     */
    private final AtomicReference<String> response = new AtomicReference<>();
    /**
     * Set to true by onError and null otherwise, so a non-null value is the sign that the error
     * path ran.
     */
    private final AtomicReference<Boolean> error = new AtomicReference<>();
    /**
     * One callback serves every request of a test, so the holders only show the latest outcome
     * unless they are cleared.
     */
    private final HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponse(String body) {
            response.set(body);
        }

        @Override
        public void onError() {
            error.set(true);
        }
    };

    @Before
    public void setUp() {
        // The created LoginActivity is the context every helper call gets, and its started intents
        // are what the stale-token test inspects.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void bodyWithCodeReachesOnResponseRawAndOtherBodiesGoToOnError() {
        // A non-zero code with an obj still counts as a response: the test expects the exact raw
        // body, not its obj.
        String body = "{\"code\":7,\"msg\":\"拒绝\",\"obj\":{\"a\":1}}";
        TestServer.get().onPrefix("/test/raw", (path, req) -> body);
        TestServer.get().onPrefix("/test/nocode", (path, req) -> "{\"msg\":\"维护中\"}");

        HashMap<String, Object> map = new HashMap<>();
        map.put("", "");
        HttpBusiness.PostMapHttp(activity, "/test/raw", map, "", callBack);
        Wait.until(() -> response.get() != null);
        assertEquals(body, response.get());

        // Clearing response lets the second request prove that the code-less body never reaches
        // onResponse.
        response.set(null);
        HttpBusiness.PostMapHttp(activity, "/test/nocode", map, "", callBack);
        Wait.until(() -> error.get() != null);
        assertNull(response.get());
    }

    @Test
    public void getHelpersReportAFailedStatusOrABodyWithoutCodeThroughOnError() {
        // A throwing handler makes the server fail the request, which each GET helper is expected
        // to report through onError.
        TestServer.get().onPrefix("/test/down", (path, req) -> {
            throw new IllegalStateException("down");
        });
        TestServer.get().onPrefix("/test/nocode", (path, req) -> "{\"msg\":\"维护中\"}");
        HttpBusiness.GetHeadAsynHttp(activity, "/test/down", null, "token", "", callBack);
        Wait.until(() -> error.get() != null);
        // Resetting error after each wait means the next wait only passes on a fresh onError.
        error.set(null);
        HttpBusiness.GetNewAsynHttp(activity, "/test/down", null, "", callBack);
        Wait.until(() -> error.get() != null);
        error.set(null);
        HttpBusiness.GetAsynHttp(activity, "/test/nocode", null, "", callBack);
        Wait.until(() -> error.get() != null);
        // The toast is checked after the plain GET helper's code-less body, since that call shows
        // the latest toast.
        assertEquals("当前网络不佳,请重新操作", ShadowToast.getTextOfLatestToast());
        assertNull(response.get());
    }

    @Test
    public void staleTokenIsDroppedAndLoginOpensInsteadOfTheCallback() throws InterruptedException {
        // The handler needs the user behind the request's token; the test expects a token that no
        // user holds to end in the login flow rather than a callback.
        TestServer.get().on("/test/mine", req -> req.user().get("phone"));
        SpUtils.putString(activity, "token", "stale-token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", "stale-token");

        HttpBusiness.PostMapHttp(activity, "/test/mine", map, "", callBack);
        // The stale token must show up both as a started LoginActivity and as a token removed from
        // SpUtils.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(SpUtils.getString(activity, "token", null));
        // Sleeping and then draining the main looper gives any late callback time to be delivered,
        // so the null checks show that neither callback ran.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(response.get());
        assertNull(error.get());
    }

    @Test
    public void fileValueTravelsAsFilePartWithItsNameAndBytes() throws IOException {
        AtomicReference<ShopServer.Upload> upload = new AtomicReference<>();
        TestServer.get().on("/test/upload", req -> {
            upload.set(req.files.get("file"));
            return req.param("token");
        });
        File file = new File(activity.getCacheDir(), "temp.png");
        // The content ends with CR LF and two dashes, the way a multipart boundary line starts, so
        // the byte comparison checks that the part arrives unaltered.
        byte[] bytes = "\u0089PNG picture bytes\r\n--".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", "abc");
        map.put("file", file);

        HttpBusiness.PostMapHttp(activity, "/test/upload", map, "", callBack);
        Wait.until(() -> response.get() != null);
        // The handler returned the token parameter, and the server wrapped it as obj in a code 0
        // envelope; that envelope is the body the callback receives unchanged.
        assertEquals("{\"code\":0,\"msg\":\"成功\",\"obj\":\"abc\"}", response.get());
        assertEquals("temp.png", upload.get().fileName);
        assertArrayEquals(bytes, upload.get().bytes);
    }
}
