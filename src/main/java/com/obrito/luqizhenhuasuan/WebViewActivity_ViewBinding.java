/*
 * Fills WebViewActivity's webView and progress fields from the views with matching ids, searching
 * the decor view when no source is given. unbind nulls both so the activity no longer holds them;
 * it works once, and a second call throws.
 */
package com.obrito.luqizhenhuasuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or not of the expected class.
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_webaty, "field 'webView'", WebView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.pb_webaty, "field 'progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progress = null;
    }
}
