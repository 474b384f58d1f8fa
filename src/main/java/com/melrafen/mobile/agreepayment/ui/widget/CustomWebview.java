/*
 * Extends WebView with a thin progress bar along its top edge that follows page loading.
 * Construction runs setupViews, which builds a ProgressView, adds it as a child, enables
 * JavaScript and installs a chrome client whose progress callbacks drive the bar.
 */
package com.melrafen.mobile.agreepayment.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.util.DensityUtils;

/**
 * 类描述：带进度条WebView<br>
 */
public class CustomWebview extends WebView {
    private ProgressView progressView;
    private Context context;

    public CustomWebview(Context context) {
        this(context, null);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        // All constructors reach the three-argument one, so setup runs once per instance whichever
        // constructor is used.
        this(context, attrs, 0);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Must be assigned before setupViews runs, because setupViews reads context to create the
        // bar and to size it.
        this.context = context;

        setupViews();
    }

    private void setupViews() {
        progressView = new ProgressView(context);

        // The bar spans the full width, and its height of 3 dp is converted to pixels through
        // DensityUtils.dpToPx.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 3F));

        progressView.setLayoutParams(layoutParams);
        progressView.setColor(Color.GREEN);

        // Starts at 10 so that a sliver shows before the first callback; on a bar 1080 pixels wide
        // that draws 108 pixels.
        progressView.setProgress(10);

        addView(progressView);
        configureSettings();
        // The view holds a single chrome client, so a later setWebChromeClient call from outside
        // replaces this one and the bar stops updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = getSettings();

        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden and its value is not updated. The next load shows it again.
            if (newProgress == 100) {
                progressView.setVisibility(GONE);
            } else {
                progressView.setVisibility(VISIBLE);
                progressView.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }
}
