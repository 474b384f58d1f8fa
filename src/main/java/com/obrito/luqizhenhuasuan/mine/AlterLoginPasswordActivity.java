/*
 * Changes the login password in two round trips. send_code posts the stored phone with zone 86 to
 * /ajax/sendCode. On success it starts a 60-second PayTimeCount that disables the button and shows
 * a countdown on it. sure checks that the code, the password and its repeat are filled in and
 * equal, then posts them with the stored token to /front/user1/changeLoginPwd and closes on
 * success. The token and phone are read from SpUtils once, in onCreate. The timer lives in one
 * field so that it can be replaced or cancelled.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * Changes the login password. It requests an SMS code for the stored phone, then submits the
 * code and the new password entered twice.
 */
public class AlterLoginPasswordActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.send_code)
    TextView send_code;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_agin)
    EditText password_agin;

    private String token;
    private PayTimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is activity_pay_password; only the title set below marks this as the login
        // password screen.
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("修改登录密码");
        // The phone shown, and later sent for the code, is the one saved at login and cannot be
        // typed here; it is an empty string if none is stored.
        phone.setText(SpUtils.getString(this, "phone", ""));
        // The token is read once; a logout while this screen is open does not change the value
        // sent later.
        token = SpUtils.getString(this, "token", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending onTick or onFinish from touching send_code after the screen
        // is destroyed.
        if (time != null) {
            time.cancel();
        }
    }

    @OnClick({R.id.back, R.id.send_code, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send_code:
                initCode();
                break;
            case R.id.sure:
                // The checks follow the order of the form; the first one that fails shows its
                // toast and stops the submit.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入验证码");
                    return;
                }

                if (TextUtils.isEmpty(password.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入密码");
                    return;
                }

                if (TextUtils.isEmpty(password_agin.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请再次输入密码");
                    return;
                }
                // Only exact equality passes, and nothing is trimmed, so "abc" and "abc " count as
                // different.
                if (!password.getText().toString().equals(password_agin.getText().toString())) {
                    ToastUtils.getBottomToast(AlterLoginPasswordActivity.this, "密码不一致");
                    return;
                }
                initAlter();
                break;
            default:
                break;
        }
    }

    private void initAlter() {
        String url = "/front/user1/changeLoginPwd";
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("newPassword", password.getText().toString());
        // Both copies go to the server, even though they were already checked as equal here.
        map.put("reNewPassword", password_agin.getText().toString());
        map.put("code", code.getText().toString());
        HttpBusiness.PostMapHttp(AlterLoginPasswordActivity.this, url, map, "", new HttpCallBack() {
            @Override
            public void onError() {
            }

            @Override
            public void onResponse(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "修改成功");
                    finish();
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

        });
    }

    private void initCode() {
        String url = "/ajax/sendCode";
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneEmail", phone.getText().toString());
        // The country code is fixed at 86 rather than taken from the user.
        map.put("zone", "86");
        HttpBusiness.PostMapHttp(AlterLoginPasswordActivity.this, url, map, "", new HttpCallBack() {
            @Override
            public void onError() {
            }

            @Override
            public void onResponse(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "发送成功,请注意查收");
                    // A countdown still running from an earlier tap is stopped first.
                    if (time != null) {
                        time.cancel();
                    }
                    // 60000 ms in 1000 ms steps. onTick divides the remaining time by 1000 with
                    // truncation, so a tick with 59,400 ms left shows 59.
                    time = new PayTimeCount(60000, 1000);
                    time.start();
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

        });
    }

    /**
     * Turns send_code into a countdown. While it ticks the button is grey and cannot be clicked;
     * onFinish restores the orange re-send label and makes it clickable again.
     */
    class PayTimeCount extends CountDownTimer {
        public PayTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
            send_code.setText("重新获取");
            send_code.setClickable(true);
            send_code.setTextColor(Color.parseColor("#FF8228"));
        }

        public void onTick(long millisUntilFinished) {
            // Clickable is set false on every tick, not only the first, so the button stays
            // disabled for the whole countdown.
            send_code.setClickable(false);
            send_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
            send_code.setTextColor(Color.parseColor("#bcbcbc"));
        }
    }

}
