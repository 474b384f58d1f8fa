/*
 * Second step of password recovery: it shows the phone number from the "phone" extra, asks the
 * server to send a verification code to it, and checks the code the user types. A send counts as
 * done only when the response code is 0. That starts a 60-second Forget2TimeCount, which keeps the
 * send button unclickable and counting down. A verified code opens Forget3Activity with the same
 * phone, and onDestroy cancels any running countdown.
 */
package com.obrito.luqizhenhuasuan.login;

import android.content.Intent;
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
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.util.HashMap;

public class Forget2Activity extends BaseActivity {

    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.tx_phone)
    TextView tx_phone;
    @BindView(R.id.send_code)
    TextView send_code;
    /**
     * Phone number from the previous screen; it is sent as phoneEmail in both requests and passed
     * on to the next step.
     */
    private String phone;
    /**
     * Null until a send succeeds; each successful send creates a new timer here.
     */
    private Forget2TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        phone = getIntent().getStringExtra("phone");
        // The +86 shown here matches the fixed zone "86" sent with both requests.
        tx_phone.setText("验证码已发送至手机：+86 " + phone);
    }


    @OnClick({R.id.send_code, R.id.next,R.id.back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                initCode();
                break;
            case R.id.next:
                // An empty code is rejected on the device, with no request.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(),"请输入验证码");
                    return;
                }
                codeData();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void codeData() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("phoneEmail",phone);
        map.put("zone","86");
        map.put("code",code.getText().toString());

        HttpBusiness.PostMapHttp(this, "/ajax/validateCode", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response,BaseBean.class);
                if (bean.code == 0){
                    // Only a 0 response moves the user on, and the phone goes along for the reset
                    // request. This screen is not finished, so it stays on the back stack.
                    startActivity(new Intent(Forget2Activity.this,Forget3Activity.class).putExtra("phone",phone));
                }else {
                    ToastUtils.getBottomToast(getApplicationContext(),bean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initCode() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("phoneEmail",phone);
        map.put("zone","86");

        HttpBusiness.PostMapHttp(this, "/ajax/sendCode", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response,BaseBean.class);
                if (bean.code == 0){
                    ToastUtils.getBottomToast(getApplicationContext(),"发送成功,请注意查收");
                    // Counts down 60000 ms in 1000 ms steps, so the button shows about sixty
                    // ticks.
                    time = new Forget2TimeCount(60000, 1000);
                    time.start();
                }else {
                    ToastUtils.getBottomToast(getApplicationContext(),bean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise go on updating this finished screen.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * An inner, non-static class, so it can reach send_code on the enclosing activity.
     */
    class Forget2TimeCount extends CountDownTimer {
        public Forget2TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the count ends, the button is clickable again and shows the resend text in
            // orange.
            send_code.setText("重新获取");
            send_code.setClickable(true);
            send_code.setTextColor(Color.parseColor("#FF8228"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickable is cleared on every tick, so the button cannot start another send while
            // the count runs.
            send_code.setClickable(false);
            // Integer division truncates: 59400 ms left shows as 59.
            send_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
            send_code.setTextColor(Color.parseColor("#bcbcbc"));
        }
    }
}
