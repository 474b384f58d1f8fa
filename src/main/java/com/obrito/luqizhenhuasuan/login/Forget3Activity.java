/*
 * Last step of password recovery: the user types the new password twice, and it is sent with the
 * phone from the "phone" extra. Each field has a pair of icons; a click swaps which icon is
 * visible and switches the field between masked and plain text. The next button checks the input
 * on the device and calls sendData only if every check passes. On a 0 response code the login
 * screen opens and this screen finishes.
 */
package com.obrito.luqizhenhuasuan.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.util.HashMap;

public class Forget3Activity extends BaseActivity {

    /**
     * state and instate belong to login_password, state_deal and instate_deal to deal_password; in
     * each pair one icon is visible at a time.
     */
    @BindView(R.id.state)
    ImageView state;
    @BindView(R.id.state_deal)
    ImageView state_deal;
    @BindView(R.id.login_password)
    EditText login_password;
    @BindView(R.id.deal_password)
    EditText deal_password;
    @BindView(R.id.instate)
    ImageView instate;
    @BindView(R.id.instate_deal)
    ImageView instate_deal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget3);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @OnClick({R.id.next, R.id.back,R.id.state,R.id.state_deal,R.id.instate,R.id.instate_deal})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.instate:
                // Clicking instate brings back state and masks the text again.
                instate.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.instate_deal:
                instate_deal.setVisibility(View.GONE);
                state_deal.setVisibility(View.VISIBLE);
                deal_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.state_deal:
                state_deal.setVisibility(View.GONE);
                instate_deal.setVisibility(View.VISIBLE);
                deal_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.state:
                // Clicking state shows the password as plain text and swaps in instate.
                state.setVisibility(View.GONE);
                instate.setVisibility(View.VISIBLE);
                login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.next:
                // The checks run in this order and stop at the first failure. For example, "abc12"
                // in both fields passes the empty checks but fails the length check before
                // equality is tested.
                if (TextUtils.isEmpty(login_password.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入登录密码");
                    return;
                }
                if (TextUtils.isEmpty(deal_password.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输再次输入");
                    return;
                }

                if (login_password.getText().toString().length() < 6) {
                    ToastUtils.getBottomToast(getApplicationContext(), "密码至少应为6个字符");
                    return;
                }

                if (deal_password.getText().toString().length() < 6) {
                    ToastUtils.getBottomToast(getApplicationContext(), "密码至少应为6个字符");
                    return;
                }

                // deal_password is only compared here; only login_password is sent.
                if (!login_password.getText().toString().equals(deal_password.getText().toString())) {
                    ToastUtils.getBottomToast(this, "密码不一致");
                    return;
                }
                sendData();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void sendData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pwd", login_password.getText().toString());
        // name is the phone passed on by Forget2Activity, read from the intent when the request is
        // sent.
        map.put("name", getIntent().getStringExtra("phone"));

        HttpBusiness.PostMapHttp(this, "/front/forgetPassword", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "修改成功");
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    // Finishing removes only this screen; the earlier recovery screens are not
                    // finished here.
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
