/*
 * Binds the activity's web view and back icon to the views with those ids. The one-argument
 * constructor searches under the window's decor view. unbind clears both fields and may run only
 * once per binding.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrito.luqizhenhuasuan.R;

public class WebConsultationActivity_ViewBinding implements Unbinder {
    private WebConsultationActivity target;

    @UiThread
    public WebConsultationActivity_ViewBinding(WebConsultationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebConsultationActivity_ViewBinding(WebConsultationActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebConsultationActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.ivBack = null;
    }
}
