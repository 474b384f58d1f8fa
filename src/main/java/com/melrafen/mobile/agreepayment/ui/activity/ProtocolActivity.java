/*
 * Shows a protocol page: it hides the next button and loads the URL from the "protocolUrl" extra
 * into the web view. Title back finishes the screen, and the next callback does nothing.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import android.view.View;

import com.melrafen.mobile.agreepayment.R;
import com.melrafen.mobile.agreepayment.ui.widget.CustomWebview;

public class ProtocolActivity extends BaseActivity {


    @Override
    protected int getLayoutResId() {
        setShowNextButton(false);
        return R.layout.melrafen_activity_protocol;
    }

    @Override
    protected void onContentReady(View contentView) {
        setTitleText("协议");
        String url = getIntent().getStringExtra("protocolUrl");
        CustomWebview webview = (CustomWebview) findViewById(R.id.wb_protocol);
        webview.loadUrl(url);

    }


    @Override
    protected void onTitleBackClicked() {
        finish();
    }

    @Override
    protected void onNextClicked() {

    }
}
