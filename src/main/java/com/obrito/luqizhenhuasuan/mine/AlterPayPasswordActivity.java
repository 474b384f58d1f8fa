/*
 * Lets the user change the payment password. The screen shows the stored phone number, asks the
 * server to send a code to it, checks the three inputs locally, then posts them together with the
 * stored token. Phone and token are read from SpUtils once in onCreate and used by both requests.
 * Only a success answer to the code request starts PayTimeCount, which keeps send_code disabled
 * for the countdown and restores it at the end. onDestroy cancels a running countdown so its
 * callbacks stop updating the button once the screen is gone.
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

public class AlterPayPasswordActivity extends BaseActivity {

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

    /**
     * Read once in onCreate and sent unchanged; an empty string when nothing is stored.
     */
    private String token;
    /**
     * Null until the first successful code request, then replaced on each later success.
     */
    private PayTimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("修改支付密码");
        // The number shown here is what initCode sends the code to; it is bound as a TextView, not
        // an EditText.
        phone.setText(SpUtils.getString(this, "phone", ""));
        token = SpUtils.getString(this, "token", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time stays null if no code request ever succeeded, hence the check before cancel.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Receives the taps that the binding routes from back, send_code and sure.
     */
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
                // The checks run in order and stop at the first failure with a single toast. For
                // example, an empty code and an empty password show only the code prompt.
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
                // The comparison is exact with no trimming, so "abc" against "abc " is rejected.
                if (!password.getText().toString().equals(password_agin.getText().toString())) {
                    ToastUtils.getBottomToast(AlterPayPasswordActivity.this, "密码不一致");
                    return;
                }
                initAlter();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the new password twice with the code. A response code of 0 closes the screen; any
     * other code shows the server's msg and keeps the inputs.
     */
    private void initAlter() {
        String url = "/front/user1/changeTradePwd";
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("newTradePassword", password.getText().toString());
        map.put("reNewTradePassword", password_agin.getText().toString());
        map.put("code", code.getText().toString());
        // onError is empty, so a failed request leaves the screen as it was and shows no message.
        HttpBusiness.PostMapHttp(AlterPayPasswordActivity.this, url, map, "", new HttpCallBack() {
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

    /**
     * Requests a code for the displayed phone with a fixed zone of 86. send_code stays clickable
     * until a success answer starts the countdown.
     */
    private void initCode() {
        String url = "/ajax/sendCode";
        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneEmail", phone.getText().toString());
        map.put("zone", "86");
        HttpBusiness.PostMapHttp(AlterPayPasswordActivity.this, url, map, "", new HttpCallBack() {
            @Override
            public void onError() {
            }

            @Override
            public void onResponse(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "发送成功,请注意查收");
                    // The timer starts only after the server accepts the send request: 60000 ms in
                    // total, ticking every 1000 ms. A countdown still running from an earlier tap
                    // is stopped first.
                    if (time != null) {
                        time.cancel();
                    }
                    time = new PayTimeCount(60000, 1000);
                    time.start();
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

        });
    }

    /**
     * Declared as an inner class so its callbacks can reach send_code directly.
     */
    class PayTimeCount extends CountDownTimer {
        public PayTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs only when the full countdown elapses. It restores the button's text, colour and
         * clickability; cancel() skips it.
         */
        public void onFinish() {
            send_code.setText("重新获取");
            send_code.setClickable(true);
            send_code.setTextColor(Color.parseColor("#FF8228"));
        }

        /**
         * Integer division truncates, so 59500 ms left shows as 59. CountDownTimer fires the first
         * tick at start, so the button is disabled at once.
         */
        public void onTick(long millisUntilFinished) {
            send_code.setClickable(false);
            send_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
            send_code.setTextColor(Color.parseColor("#bcbcbc"));
        }
    }

}
