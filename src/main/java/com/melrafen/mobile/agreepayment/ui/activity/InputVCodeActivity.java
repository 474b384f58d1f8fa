/*
 * Drives the SMS verification step of card signing: it shows the masked phone, counts down a
 * 60-second resend window, and submits the six-digit code to sign the card contract. Network calls
 * run on SerialTaskExecutor and report back through a main-looper Handler keyed by message codes.
 * That handler moves on to PaymentActivity after a successful signing, or to ResultActivity after
 * a failed signing or a cancelled payment. sendCount and resendTimer are shared by the resend path
 * and the handler, and onStop resets the resend control. The order must arrive as the "order_info"
 * extra before onContentReady runs.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import config.AppConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrafen.mobile.agreepayment.R;
import com.melrafen.mobile.agreepayment.ui.bean.OrderInfoSerializable;
import com.melrafen.mobile.agreepayment.ui.bean.PayContractResult;
import com.melrafen.mobile.agreepayment.ui.widget.ClearEditText;
import com.melrafen.mobile.agreepayment.ui.widget.DialogHelper;

import app.thread.SerialTaskExecutor;
import util.ColorUtils;
import app.util.DebugLog;
import app.util.DeliveryApi;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class InputVCodeActivity extends BaseActivity implements View.OnClickListener {


    private ClearEditText codeInput;// 输入验证码

    /**
     * Order passed in as "order_info". Its phone is overwritten with the masked form in
     * onContentReady, and its sign number is filled in after signing, so later screens that
     * receive it see both changes.
     */
    private OrderInfoSerializable orderInfo;
    /**
     * CVV2 and expiry are read only when the card type is "1", and only then sent with the SMS and
     * signing requests; for other card types they stay null.
     */
    private String cardCvv2;
    private String cardValidThru;
    private TextView sendCodeView;
    private ResendTimer resendTimer;


    /**
     * Counts SMS sends, starting at 1 for the code already sent when the screen opens. resendCode
     * allows a resend only while this is below 3, so there are at most two resends.
     */
    private int sendCount = 1;
    // 1000/2000：短信发送结果；3000/4000：签约结果；5000：取消支付成功
    private Handler handler = new Handler(Looper.getMainLooper()) {


        // Bound to the main looper, so worker threads hand their results here and all view changes
        // and navigation happen on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                // Uses the count after requestVerifyCode's increment: the first resend makes
                // sendCount 2, so the toast says 1 more send remains.
                ToastUtils.showToast(InputVCodeActivity.this, "短信发送成功,您还可发送短信" + (3 - sendCount) + "次");
            } else if (msg.what == 2000) {
                String errorMsg = msg.getData().getString("result_msg");


                ToastUtils.showToast(InputVCodeActivity.this, "短信发送失败，" + errorMsg);
                // A failed send clears the entered code and stops the countdown, so the resend
                // link becomes usable at once instead of after 60 seconds.
                codeInput.setText("");
                resendTimer.cancel();
                sendCodeView.setText("获取验证码");
                sendCodeView.setTextColor(Color.parseColor(AppConfig.themeColor));
                sendCodeView.setEnabled(true);
            } else if (msg.what == 3000) {
                DialogUtils.dismissProgress();
                // Result 1003 is set before leaving, so the caller receives it whenever this
                // screen later finishes.
                setResult(1003, new Intent());
                Map<String, Object> map = (Map<String, Object>) msg.obj;

                Intent intent = new Intent();
                // The server's sign number is stored on the order before the order is handed to
                // PaymentActivity.
                orderInfo.setSignNo(map.get("sign_no").toString());
                intent.putExtra("order_info", orderInfo);
                intent.setClass(InputVCodeActivity.this, PaymentActivity.class);
                startActivityForResult(intent, 1001);
            } else if (msg.what == 4000) {
                DialogUtils.dismissProgress();
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                String resultCode = map.get("result_code") == null ? null : map.get("result_code").toString();
                // For codes 3069 and 2033 the user only sees the server message and stays here to
                // retry the code. Every other failure code goes to ResultActivity as a signing
                // failure.
                if ("3069".equals(resultCode) || "2033".equals(resultCode)) {
                    String msgStr = map.get("result_msg") == null ? null : map.get("result_msg").toString();
                    ToastUtils.showToast(InputVCodeActivity.this, msgStr);
                } else {
                    Intent intent = new Intent(InputVCodeActivity.this, ResultActivity.class);
                    String signNo = map.get("sign_no") == null ? null : map.get("sign_no").toString();
                    PayContractResult result = new PayContractResult();
                    // From value 1 makes ResultActivity show its signing-failure layout with the
                    // continue button. Code 0005 and its message are fixed here, whatever the
                    // server returned.
                    result.setFrom(1);
                    result.setCommodityName(orderInfo.getTitle());
                    result.setMerchantId(orderInfo.getMerchantId());
                    result.setMemberId(orderInfo.getMemberId());
                    result.setOrderNo(orderInfo.getOrderNo());
                    result.setTotalFee(orderInfo.getTotalFee());
                    result.setSignNo(signNo);
                    result.setResultCode("0005");
                    result.setResultMsg("签约失败");
                    intent.putExtra("result_info", result);
                    intent.putExtra("order_info", orderInfo);
                    startActivityForResult(intent, 1001);
                }
            } else if (msg.what == 5000) {
                DialogUtils.dismissProgress();
                // Code and message come from cancelPayment, which always sets 3211, so
                // ResultActivity shows its cancellation view. From 0 selects its payment layout.
                String result_code = msg.getData().getString("result_code");
                String result_msg = msg.getData().getString("result_msg");
                DialogUtils.dismissProgress();
                Intent intent = new Intent(InputVCodeActivity.this, ResultActivity.class);
                PayContractResult result = new PayContractResult();
                result.setTotalFee(orderInfo.getTotalFee());
                result.setResultCode(result_code);
                result.setResultMsg(result_msg);
                result.setFrom(0);
                result.setCommodityName(orderInfo.getTitle());
                result.setMerchantId(orderInfo.getMerchantId());
                result.setOrderNo(orderInfo.getOrderNo());
                result.setMemberId(orderInfo.getMemberId());
                result.setSignNo(orderInfo.getSignNo());
                intent.putExtra("result_info", result);
                intent.putExtra("order_info", orderInfo);
                DebugLog.log("跳转携带数据：" + result.getResultCode() + "=" + result.getResultMsg());
                // The countdown is stopped before leaving so it no longer updates the resend link.
                resendTimer.cancel();
                startActivityForResult(intent, 1001);
            }
        }
    };


    /**
     * Checks the trimmed code. Together with the six-character input filter, the length test lets
     * only exactly six characters reach submitContract. Short or empty input shows a confirm
     * dialog whose click does nothing.
     */
    private void checkCodeAndSubmit() {
        String code = codeInput.getText() == null ? null : codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            DialogUtils.showConfirm(this, "验证码填写错误，请检查后重新填写", new DialogHelper.ClickListener() {
                @Override
                public void onClick() {

                }
            });

            return;
        }
        submitContract();


    }


    /**
     * Shows the progress dialog, builds the signing parameters on the UI thread, then calls the
     * sign API on the serial executor. The handler dismisses the progress for codes 3000 and 4000;
     * showMessage dismisses it when the call throws.
     */
    private void submitContract() {
        DialogUtils.showProgress(InputVCodeActivity.this, false);
        // A network type of -1 is treated as no connection: the request is skipped and the
        // progress hidden.
        if (NetworkUtil.getNetworkType(InputVCodeActivity.this) == -1) {
            DialogUtils.dismissProgress();
            ToastUtils.showToast(this, "网络异常，请检查网络设置");
            return;
        }
        final Map<String, String> params = new HashMap<String, String>(16);
        if ("1".equals(orderInfo.getBankCardType())) {
            params.put("cvv2", cardCvv2);
            params.put("validthru", cardValidThru);
        }


        params.put("merchant_id", orderInfo.getMerchantId());

        params.put("order_no", orderInfo.getOrderNo());

        // Read here on the UI thread, before the task runs, so the worker never touches the view.
        params.put("check_code", codeInput.getText().toString().trim());

        params.put("version", "1.0.0");
        params.put("service", "SDK");

        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, Object> map = JSON.parseObject(DeliveryApi.sign(params));
                    Message msg = Message.obtain();
                    // Only "0000" counts as success; any other code, including a missing one, goes
                    // to 4000.
                    if ("0000".equals(map.get("result_code"))) {
                        msg.what = 3000;
                    } else {
                        msg.what = 4000;
                    }
                    msg.obj = map;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Runs on the worker thread, so showMessage posts the toast and the progress
                    // dismissal through runOnUiThread.
                    showMessage("网络请求失败，请重试");
                }

            }
        });
    }


    /**
     * The timer is started before the request so the link is disabled at once. At the limit only a
     * toast is shown.
     */
    private void resendCode() {
        if (NetworkUtil.getNetworkType(this) == -1) {
            ToastUtils.showToast(this, "网络异常，请检查网络设置");
            return;
        }
        if (sendCount < 3) {
            resendTimer.start();
            requestVerifyCode();

        } else {
            ToastUtils.showToast(InputVCodeActivity.this, "短信发送次数超限");
        }

    }


    /**
     * Increments sendCount on the calling thread before the request, so a send counts even if it
     * fails or throws. Success posts 1000, and a non-"0000" reply posts 2000 with result_msg in a
     * Bundle. An exception is only printed, leaving the countdown running.
     */
    private void requestVerifyCode() {
        sendCount++;
        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> params = new HashMap<String, String>(16);
                params.put("merchant_id", orderInfo.getMerchantId());
                params.put("member_id", orderInfo.getMemberId());
                params.put("order_no", orderInfo.getOrderNo());
                params.put("service", "SDK");
                params.put("version", "1.0.0");
                if ("1".equals(orderInfo.getBankCardType())) {
                    params.put("cvv2", cardCvv2);
                    params.put("validthru", cardValidThru);
                }

                Map<String, Object> map = null;
                try {
                    map = JSON.parseObject(DeliveryApi.authSms(params));
                    Message msg = Message.obtain();
                    if ("0000".equals(map.get("result_code"))) {
                        msg.what = 1000;
                        msg.obj = map;
                    } else {
                        String message = map.get("result_msg").toString();
                        Bundle b = new Bundle();
                        b.putString("result_msg", message);
                        msg.setData(b);
                        msg.what = 2000;
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.melrafen_activity_input_v_code;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onContentReady(View contentView) {
        // Every later step reads orderInfo, so this extra must be present.
        orderInfo = (OrderInfoSerializable) getIntent().getSerializableExtra("order_info");
        if ("1".equals(orderInfo.getBankCardType())) {
            cardCvv2 = getIntent().getStringExtra("cardCvv2");
            cardValidThru = getIntent().getStringExtra("cardValid");
        }


        sendCodeView = (TextView) findViewById(R.id.tv_send_v_code);
        codeInput = (ClearEditText) findViewById(R.id.et_input_v_code);
        Button cancelPayButton = (Button) findViewById(R.id.btn_next_cancel_pay);
        cancelPayButton.setText("取消支付");
        cancelPayButton.setOnClickListener(this);
        cancelPayButton.setBackgroundDrawable(
                DrawableUtils.createEnabledStateDrawable(this, Color.parseColor(AppConfig.buttonNormalColor),
                        Color.parseColor(AppConfig.buttonPressedColor), Color.parseColor(AppConfig.buttonDisabledColor)));
        // Limits input to six characters, the length checkCodeAndSubmit requires.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        TextView hintText = (TextView) findViewById(R.id.tv_hint_send_phone);
        setTitleText("输入手机验证码");
        getNextButton().setText("下一步");
        // Next stays disabled until the listener's full-length callback fires, and is disabled
        // again through the incomplete callback.
        getNextButton().setEnabled(false);
        // The resend link starts disabled; the timer started below enables it in onFinish after 60
        // seconds.
        sendCodeView.setEnabled(false);
        sendCodeView.setOnClickListener(this);
        String phone = orderInfo.getPhone();
        phone = maskPhone(phone);
        orderInfo.setPhone(phone);
        hintText.setText("为了保障您的用卡安全，本次绑卡需要短信确认，验证码已发送至手机" + phone);

        codeInput.setOnTextLengthListener(new ClearEditText.OnTextLengthListener() {
            @Override
            public void onTextLengthFull() {
                getNextButton().setEnabled(true);

            }

            @Override
            public void onTextLengthIncomplete() {
                getNextButton().setEnabled(false);
            }
        });

        // A 60-second window ticking every second, started here because a code was already sent
        // when the screen opened (sendCount starts at 1).
        resendTimer = new ResendTimer(60000, 1000);
        resendTimer.start();
    }

    private class ResendTimer extends CountDownTimer {
        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Adds 50 ms before integer division so that a slightly early tick still shows the
            // full second: 59980 ms gives (59980+50)/1000 = 60, not 59.
            sendCodeView.setText("(" + (millisUntilFinished + 50) / 1000 + ")秒后重发");
            sendCodeView.setTextColor(ColorUtils.getColor(InputVCodeActivity.this, R.color.melrafen_common_hint));
            sendCodeView.setEnabled(false);
        }

        @Override
        public void onFinish() {
            sendCodeView.setText("获取验证码");
            sendCodeView.setTextColor(Color.parseColor(AppConfig.themeColor));
            sendCodeView.setEnabled(true);

        }
    }


    /**
     * 屏蔽中间4位手机号码
     */
    private String maskPhone(String phone) {
        // Keeps the first three characters and everything from index 7, replacing indexes 3 to 6,
        // so 13812345678 becomes 138****5678. The phone needs at least seven characters, or
        // substring throws.
        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }


    @Override
    protected void onTitleBackClicked() {
        finish();
    }

    @Override
    protected void onNextClicked() {
        checkCodeAndSubmit();

    }

    /**
     * Runs on the executor thread (see onClick) and calls cancelPay synchronously. A "0000" reply
     * posts 5000 with the fixed code 3211 and its message. Any other reply toasts the server's
     * message, and an empty reply only hides the progress.
     */
    private void cancelPayment() {
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("merchant_id", orderInfo.getMerchantId());
        map.put("order_no", orderInfo.getOrderNo());
        String result = DeliveryApi.cancelPay(map);
        if (!TextUtils.isEmpty(result)) {
            JSONObject json = JSON.parseObject(result);
            Message msg = Message.obtain();
            String resultCode = json.get("result_code").toString();
            String resultMsg = json.get("result_msg").toString();
            if ("0000".equals(resultCode)) {
                Bundle b = new Bundle();
                msg.what = 5000;
                b.putString("result_code", "3211");
                b.putString("result_msg", "持卡人取消支付");
                msg.setData(b);
                handler.sendMessage(msg);
            } else {
                showMessage(resultMsg);
            }
        } else {
            DialogUtils.dismissProgress();
        }
    }

    private void showMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastWithDuration(InputVCodeActivity.this, msg, Toast.LENGTH_SHORT);
                DialogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_v_code) {
            resendCode();
        } else if (v.getId() == R.id.btn_next_cancel_pay) {
            // The progress is shown on the UI thread before the cancel call runs on the executor.
            DialogUtils.showProgress(this, false);
            SerialTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    cancelPayment();
                }
            });
        }
    }

    /**
     * Stopping cancels the countdown and re-enables the resend link, so on return the user can
     * resend without waiting. Open dialogs and toasts are cleared as well.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        sendCodeView.setText("获取验证码");
        sendCodeView.setTextColor(Color.parseColor(AppConfig.themeColor));
        sendCodeView.setEnabled(true);
        DialogUtils.dismissDialog();
        ToastUtils.cancelToast();

    }
}
