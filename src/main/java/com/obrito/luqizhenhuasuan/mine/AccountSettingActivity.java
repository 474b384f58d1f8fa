/*
 * Handles the taps of the account settings screen. Back closes it, and three rows open the login
 * password, pay password and receiving-account screens. Logout removes the stored token, posts a
 * type-1 ChangeMessageEvent and closes. The screen makes no network calls; it only navigates and
 * changes local state.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户设置: links to the login password, pay password and receiving account screens, and logs out.
 */
public class AccountSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @OnClick({R.id.back, R.id.ll_login_password, R.id.ll_pay_password, R.id.ll_gathering, R.id.tx_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_login_password:
                startActivity(new Intent(this, AlterLoginPasswordActivity.class));
                break;
            case R.id.ll_pay_password:
                startActivity(new Intent(this, AlterPayPasswordActivity.class));
                break;
            case R.id.ll_gathering:
                startActivity(new Intent(this, GatheringNumberActivity.class));
                break;
            case R.id.tx_logout:
                // MineFragment clears the dashboard on type 1.
                SpUtils.remove(this, "token");
                // The token is removed before the event is posted, so a subscriber handling type 1
                // already finds no token stored.
                EventBus.getDefault().post(new ChangeMessageEvent(1));
                // Only this screen closes here; earlier screens in the stack stay open and rely on
                // the event to update.
                finish();
                break;
        }
    }
}
