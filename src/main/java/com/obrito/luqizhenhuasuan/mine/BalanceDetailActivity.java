/*
 * Opens a static screen from activity_bala_details with an immersive status bar; it makes no
 * requests and keeps no state.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;

public class BalanceDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bala_details);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

    }
}
