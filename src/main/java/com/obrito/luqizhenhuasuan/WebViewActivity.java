/*
 * Shows the page at the url passed in the starting Intent inside a WebView. A progress bar is
 * visible while the page loads and hidden once progress reaches 100.
 */
package com.obrito.luqizhenhuasuan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrito.luqizhenhuasuan.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.wv_webaty)
    WebView webView;
    @BindView(R.id.pb_webaty)
    ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view so the window pans instead of resizing when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        Log.d("WebSettings", url);
        webView.getSettings();
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress values below 100 show the bar at that value; 100 hides it.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);//加载完成
                } else {
                    progress.setVisibility(View.VISIBLE);//开始加载
                    progress.setProgress(newProgress);//设置进度值
                }
            }
        });
        // A plain WebViewClient keeps followed links loading in this WebView instead of opening
        // another app.
        webView.setWebViewClient(new WebViewClient());

    }

}
