/*
 * Logs the user in with phone and password. A tap on login or forget first requires a phone
 * number. Login also needs a password and posts both to /front/login, while forget opens
 * Forget2Activity with the typed phone. On a code-0 reply the token and phone are saved in
 * SpUtils, the stored address index is reset to 0, a type-0 ChangeMessageEvent tells subscribed
 * screens that the user is logged in, and the screen closes.
 */
package com.obrito.luqizhenhuasuan.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.LoginBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @OnClick({R.id.login, R.id.forget})
    public void onViewClicked(View v) {
        // The phone check runs before the switch, so it guards both buttons: forget with an empty
        // phone field never opens the reset screen.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.getBottomToast(getApplicationContext(), "请输入手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.login:
                // The password is only required for login; forget skips this check.
                if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入密码");
                    return;
                }
                loginData();
                break;
            case R.id.forget:
                startActivity(new Intent(this, Forget2Activity.class).putExtra("phone", phone.getText().toString()));
                break;
        }
    }

    private void loginData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone.getText().toString());
        map.put("password", password.getText().toString());

        HttpBusiness.PostMapHttp(this, "/front/login", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                LoginBean bean = new Gson().fromJson(response, LoginBean.class);
                // Only code 0 writes anything; any other code shows the server's msg, and the
                // screen stays open for another try.
                if (bean.code == 0) {
                    // The token and phone are saved before the event is posted, so a subscriber
                    // that reads them while handling type 0 already finds the new values.
                    SpUtils.putString(getApplicationContext(), "token", bean.obj.token);
                    SpUtils.putString(getApplicationContext(), "phone", bean.obj.phone);
                    SpUtils.putInteger(getApplicationContext(), "addressIndex", 0);
                    EventBus.getDefault().post(new ChangeMessageEvent(0));
                    finish();
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
