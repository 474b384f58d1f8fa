/*
 * Checks that the web view screen loads exactly the url extra it was started with, here a page on
 * the stub server, by reading the last URL that Robolectric's WebView shadow recorded.
 */
package com.obrito.luqizhenhuasuan;

import android.content.Intent;
import android.webkit.WebView;

import com.obrito.luqizhenhuasuan.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    @Test
    public void loadsTheGivenUrl() {
        String url = TestServer.get().url() + "/page/advert2";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wv_webaty)).getLastLoadedUrl());
    }
}
