/*
 * Runs the confirm-payment screen. It shows the order amount, card and phone, requests an SMS
 * verification code, submits the payment in the background and hands the outcome to a result
 * screen. Behaviour depends on AppConfig.signMode. With "0", order info is reloaded on every
 * resume, the countdown starts at once, the code counts as already sent, payment goes through
 * paySign and back simply finishes. With "1", order info loads once, the user may switch cards,
 * payment goes through smsPay and back asks before cancelling. Each DeliveryApi call runs in a
 * runnable on SerialTaskExecutor, which writes shared fields and returns UI work through
 * runOnUiThread or resultHandler.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import config.AppConfig;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrafen.mobile.agreepayment.R;
import com.melrafen.mobile.agreepayment.ui.bean.AgreeNoList;
import com.melrafen.mobile.agreepayment.ui.bean.OrderInfoSerializable;
import com.melrafen.mobile.agreepayment.ui.bean.PayContractResult;
import com.melrafen.mobile.agreepayment.ui.widget.ClearEditText;
import com.melrafen.mobile.agreepayment.ui.widget.DialogHelper;

import app.thread.SerialTaskExecutor;
import app.util.BankIconLoader;
import app.util.DebugLog;
import app.util.DeliveryApi;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.util.VerifyCodeCountdown;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * @Description: 缴费界面
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, ClearEditText
        .OnTextLengthListener {

    /**
     * Text view that acts as the get-code button. The countdown is started on it and resets it.
     */
    private TextView getCodeView;
    private LinearLayout cvv2Layout;
    private LinearLayout validLayout;
    private ClearEditText cvv2Input;
    private ClearEditText validThruInput;
    private LinearLayout commercialLayout;
    private LinearLayout orderLayout;
    private ClearEditText codeInput;
    private TextView commercialNameView;
    private TextView phoneView;
    private TextView moneyView;
    private ImageView bankIconView;
    private ImageView arrowIcon;
    private TextView bankNameView;
    private TextView orderNoView;
    private ImageView dividerView;
    private Button confirmButton;
    private View cvv2Divider;
    private View validThruDivider;

    /**
     * Latest trimmed CVV2 and validity text. Each SMS or pay request that reads the inputs
     * overwrites them.
     */
    String cvv2Value;
    String validThruValue;

    /**
     * Set only by loadOrderInfo. onSubResult later changes its sign number and phone. Almost every
     * request and the result screen read it, so it must be loaded before any of them run.
     */
    private OrderInfoSerializable orderInfo;

    /**
     * Parsed pay or status-query response, written on the worker thread. During polling its
     * "status" entry decides the outcome.
     */
    private JSONObject payResultJson;
    /**
     * When false, the merchant-name row, the order-number row and the divider are hidden. Each tap
     * on the amount row flips it.
     */
    private boolean detailsExpanded = false;//把标记设置为收起
    /**
     * Started by the get-code tap, or in onContentReady when signMode is "0". It is reset on
     * finish, on cancel, on reaching the result screen and when a first SMS request fails.
     */
    public VerifyCodeCountdown countdown = new VerifyCodeCountdown();
    /**
     * Chooses between the full first SMS request and a resend. A 3068 reply clears it; picking
     * another card sets it again.
     */
    private boolean needSmsRequest = true; // 是否首次请求短信验证码
    /**
     * True when the card type is "1". It decides whether the CVV2 and validity rows are shown and
     * whether their values go into requests.
     */
    private boolean isCreditCard;
    /**
     * Gate for onNextClicked. It is set by a 3068 reply, or forced true when signMode is "0".
     */
    private boolean codeSent = false; // 验证码是否已获取成功
    /**
     * Index of the chosen card. It is returned by the card list and sent back to it so the list
     * opens at the same entry.
     */
    private int defaultPosition;
    /**
     * Set true by a 3068 reply. cancelAndReturn then reports "0001" instead of "0000".
     */
    private boolean payAbandoned; // 支付是否放弃
    /**
     * Cumulative arrow angle that grows by 180 on each tap. Example: the first tap animates from 0
     * to 180 and the second from 180 to 360, so each turn starts where the last one ended.
     */
    private float arrowAngle = 0;
    /**
     * Fee-payer flag from the fee reply, "0" or "1". onPaymentResult passes the fee to the result
     * screen only for "1".
     */
    private String feeOfPayer;
    private String feeAmount;


    /**
     * Runs on the main looper, so onPaymentResult can start an activity safely after a worker
     * posts here. Payment outcomes use what 5000 and cancel outcomes use 4000, both with
     * result_code and result_msg in the data bundle. Any other what value, including an unset 0,
     * is ignored.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 5000:
                case 4000:
                    DialogUtils.dismissProgress();
                    String resultCode = message.getData().getString("result_code");
                    String resultMessage = message.getData().getString("result_msg");
                    onPaymentResult(resultCode, resultMessage);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.melrafen_activity_payment;
    }

    /**
     * Acts only on resultCode 200. That reply carries the chosen card under "bankNameAndType" and
     * its list index under "defaultPosition".
     */
    @Override
    public void onSubResult(int requestCode, int resultCode, Intent data) {
        super.onSubResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            AgreeNoList.MerchantSignListBean bean = (AgreeNoList.MerchantSignListBean) data.getSerializableExtra
                    ("bankNameAndType");
            // Recomputes the fee for the new card, keeping the same order total.
            requestFee(bean.getBankCode(), bean.getBankCardType(), orderInfo.getTotalFee());
            // Card type "1" shows the CVV2 and validity rows. Any other type hides them and clears
            // isCreditCard.
            if ("1".equals(bean.getBankCardType())) {
                isCreditCard = true;
                cvv2Layout.setVisibility(View.VISIBLE);
                cvv2Divider.setVisibility(View.VISIBLE);
                validLayout.setVisibility(View.VISIBLE);
                validThruDivider.setVisibility(View.VISIBLE);
            } else {
                isCreditCard = false;
                cvv2Layout.setVisibility(View.GONE);
                cvv2Divider.setVisibility(View.GONE);
                validLayout.setVisibility(View.GONE);
                validThruDivider.setVisibility(View.GONE);
            }
            defaultPosition = data.getIntExtra("defaultPosition", 0);
            if (bean != null) {
                bankNameView.setText(buildBankLabel(bean));
                bankIconView.setImageDrawable(BankIconLoader.getBankIcon(this, bean.getBankName()));
                // Copies the new card's sign number and phone into orderInfo so later SMS and pay
                // requests use them. needSmsRequest is reset so the next get-code tap sends a full
                // first request, not a resend.
                orderInfo.setSignNo(bean.getSignNo());
                orderInfo.setPhone(bean.getPhoneX());
                phoneView.setText(orderInfo.getPhone());
                needSmsRequest = true;
            } else {
                ToastUtils.showToastWithDuration(PaymentActivity.this, "数据格式有误", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Takes the last four characters of the masked card number, so cardNoX needs at least four
     * characters or substring throws. Example: "****1234" gives "1234". Type "0" gets the debit
     * label; any other value gets the credit label.
     */
    private String buildBankLabel(AgreeNoList.MerchantSignListBean bean) {
        String bankName = bean.getBankName();
        String cardTail = bean.getCardNoX();
        int length = cardTail.length();
        cardTail = cardTail.substring(length - 4, length);
        if ("0".equals(bean.getBankCardType())) {
            return bankName + " 储蓄卡(" + cardTail + ")";
        } else {
            return bankName + " 信用卡(" + cardTail + ")";
        }
    }

    /**
     * Binds the views and sets up mode-dependent behaviour. When signMode is "0", card switching
     * is turned off and the countdown starts at once. When it is "1", the card row opens the card
     * list and order info is loaded here.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onContentReady(View contentView) {
        setTitleText("确认支付");

        LinearLayout bindCardLayout = (LinearLayout) findViewById(R.id.ll_bindCard_list);
        arrowIcon = (ImageView) findViewById(R.id.iv_pay_value_right_press);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name_and_type);
        getCodeView = (TextView) findViewById(R.id.tv_bank_list_get_code);
        ImageView arrowIconMore = (ImageView) findViewById(R.id.iv_more);
        // Without a listener the card row cannot open the card list, and the more-arrow is hidden
        // to match.
        if ("0".equals(AppConfig.signMode)) {
            arrowIconMore.setVisibility(View.GONE);
            bindCardLayout.setOnClickListener(null);
        } else {
            arrowIconMore.setVisibility(View.VISIBLE);
            bindCardLayout.setOnClickListener(this);
        }
        getCodeView.setOnClickListener(this);
        getCodeView.setTextColor(Color.parseColor(AppConfig.themeColor));
        if ("0".equals(AppConfig.signMode)) {
            // 标记为已请求短信，直接启动计时器
            needSmsRequest = false;
            countdown.startCountDown(getCodeView);
        } else {
            needSmsRequest = true;
        }
        LinearLayout moneyLayout = (LinearLayout) findViewById(R.id.ll_confirm_money_number);
        commercialLayout = (LinearLayout) findViewById(R.id.ll_confirm_commercial_name);
        orderLayout = (LinearLayout) findViewById(R.id.ll_confirm_order_number);
        phoneView = (TextView) findViewById(R.id.tv_phone_number);
        moneyView = (TextView) findViewById(R.id.tv_pay_money_value);
        orderNoView = (TextView) findViewById(R.id.tv_order_number);
        commercialNameView = (TextView) findViewById(R.id.tv_commercial_name);
        bankIconView = (ImageView) findViewById(R.id.iv_bank_type_icon);
        cvv2Layout = (LinearLayout) findViewById(R.id.ll_cvv2_layout);
        validLayout = (LinearLayout) findViewById(R.id.ll_valid_layout);
        cvv2Input = (ClearEditText) findViewById(R.id.cet_input_cvv2);
        validThruInput = (ClearEditText) findViewById(R.id.cet_input_valid);
        cvv2Divider = findViewById(R.id.line_cvv2);
        validThruDivider = findViewById(R.id.line_valid);
        Button cancelBtn = (Button) findViewById(R.id.btn_next_cancel);
        cancelBtn.setText("取消支付");
        cancelBtn.setOnClickListener(this);
        // State drawable built from the configured normal, pressed and disabled colours.
        cancelBtn.setBackgroundDrawable(DrawableUtils.createEnabledStateDrawable(this, Color.parseColor
                (AppConfig.buttonNormalColor), Color.parseColor(AppConfig.buttonPressedColor), Color.parseColor(AppConfig
                .buttonDisabledColor)));
        dividerView = (ImageView) findViewById(R.id.iv_divider);
        codeInput = (ClearEditText) findViewById(R.id.et_cet_input_code);
        confirmButton = getNextButton();
        confirmButton.setText("确认支付");
        // Stays disabled until onTextLengthFull reports a complete code.
        confirmButton.setEnabled(false);
        moneyLayout.setOnClickListener(this);
        // The listener fires "full" once six characters are entered and "incomplete" below that,
        // which toggles the confirm button.
        codeInput.setMaxLength(6);
        codeInput.setOnTextLengthListener(this);
        // When signMode is "0", order info is loaded in onResume instead.
        if ("1".equals(AppConfig.signMode)) {
            loadOrderInfo();
        }
    }

    /**
     * Rotates the view about its own centre over 500 ms with accelerating speed. setFillAfter
     * keeps the final angle so the arrow stays turned after the animation.
     */
    public void rotateArrow(ImageView imageView, float fromDegrees, float toDegrees) {
        RotateAnimation animation = new RotateAnimation(
                fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setFillAfter(true);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());

        imageView.startAnimation(animation);
    }

    /**
     * When signMode is "0", the screen closes at once; otherwise the user confirms the cancel
     * first.
     */
    @Override
    protected void onTitleBackClicked() {
        if ("0".equals(AppConfig.signMode)) {
            finishPayment();
        } else {
            confirmCancel();
        }
    }

    /**
     * When signMode is "0", the code already counts as sent, so only a network check stands before
     * submitting. A network type of -1 is treated as offline and shows a toast.
     */
    @Override
    protected void onNextClicked() {
        if ("0".equals(AppConfig.signMode)) {
            codeSent = true;
        }
        if (codeSent) {
            if (NetworkUtil.getNetworkType(PaymentActivity.this) == -1) {
                Toast.makeText(PaymentActivity.this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
                return;
            }
            DialogUtils.showProgress(this, false);
            // The request is built and sent on the serial worker. Every outcome either posts to
            // resultHandler or shows a toast or dialog that also closes the progress.
            SerialTaskExecutor.getInstance().execute(new Runnable() {
                // Kept as a field so the UI runnable for the dialog can still read result_msg
                // after run() returns.
                private Map<String, Object> responseMap;

                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    Map<String, String> paramsMap = new HashMap<String, String>(16);
                    paramsMap.put("merchant_id", orderInfo.getMerchantId());
                    paramsMap.put("order_no", orderInfo.getOrderNo());
                    paramsMap.put("check_code", codeInput.getText().toString().trim());
                    paramsMap.put("version", "1.0.0");
                    // Card fields are checked only when a credit card is loaded and both rows are
                    // visible. Empty fields, or a CVV2 not exactly 3 characters or a validity not
                    // exactly 4, stop the request with a toast.
                    if (isCreditCard && cvv2Input.getVisibility() == View.VISIBLE && validThruInput
                            .getVisibility() == View.VISIBLE) {
                        cvv2Value = cvv2Input.getText().toString().trim();
                        validThruValue = validThruInput.getText().toString().trim();
                        if (TextUtils.isEmpty(cvv2Value) || TextUtils.isEmpty(validThruValue)) {
                            DialogUtils.dismissProgress();
                            showToast("cvv2和有效期不可为空");
                            return;
                        } else {
                            if (cvv2Input.length() == 3 && validThruInput.length() == 4) {
                                paramsMap.put("cvv2", cvv2Value);
                                paramsMap.put("validthru", validThruValue);
                            } else {
                                DialogUtils.dismissProgress();
                                showToast("请输入正确的cvv2和有效期");
                                return;
                            }
                        }
                    }
                    String response = null;
                    try {
                        // When signMode is "0", the order token is added and service MERGE_SDK
                        // goes to paySign. Otherwise service SDK goes to smsPay.
                        if ("0".equals(AppConfig.signMode)) {
                            paramsMap.put("token", orderInfo.getToken());
                            paramsMap.put("service", "MERGE_SDK");
                            response = DeliveryApi.paySign(paramsMap);
                        } else {
                            paramsMap.put("service", "SDK");
                            response = DeliveryApi.smsPay(paramsMap);
                        }
                        // result_code and result_msg must both be present. A missing one makes
                        // toString throw, which the outer catch turns into the network-failure
                        // dialog.
                        if (!TextUtils.isEmpty(response)) {
                            responseMap = JSON.parseObject(response);
                            Message resultMessage = Message.obtain();
                            String resultCode = responseMap.get("result_code").toString();
                            String resultMsg = responseMap.get("result_msg").toString();
                            // A server "0000" is passed on to the result screen as "0002".
                            if ("0000".equals(resultCode)) {
                                //支付成功，准备展示结果页面
                                payResultJson = JSON.parseObject(response);
                                resultMessage.what = 5000;
                                bundle.putString("result_code", "0002");
                                bundle.putString("result_msg", resultMsg);
                                resultMessage.setData(bundle);
                                resultHandler.sendMessage(resultMessage);

                            } else if ("1002".equals(resultCode) || "3026".equals(resultCode) || "1183".equals
                                    (resultCode) || "3074".equals(resultCode) || "3069".equals(resultCode)
                                    || "3026".equals(resultCode) || "2033".equals(resultCode)) {
                                //这些错误码弹窗提示，留在当前页面
                                DialogUtils.dismissProgress();
                                // For these codes the server message is shown in a dialog on the
                                // UI thread and the user stays here to retry.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        DialogUtils.showConfirm(PaymentActivity.this, responseMap.get("result_msg")
                                                .toString(), new DialogHelper.ClickListener() {
                                            @Override
                                            public void onClick() {
                                                DialogUtils.dismissDialog();
                                            }
                                        });
                                    }
                                });
                            } else if ("3083".equals(resultCode) || "3081".equals(resultCode)) {
                                //处理中，轮询查询支付状态
                                Map<String, String> requestMap = new HashMap<String, String>(16);
                                // For 3083 or 3081, the payment status is polled up to five times,
                                // 2 s apart, filling one shared bundle and message. "completed" on
                                // any attempt gives "0002" and stops. On the fifth attempt
                                // "processing" gives "0004" and any other status gives "0003". An
                                // empty reply or an exception leaves "0004", and what is set to
                                // 5000 only on the fifth attempt.
                                requestMap.put("merchant_id", orderInfo.getMerchantId());
                                requestMap.put("order_no", orderInfo.getOrderNo());
                                requestMap.put("isEncryption", "SDK");
                                requestMap.put("version", "3.1.3");
                                for (int i = 0; i < 5; i++) {
                                    try {
                                        String searchResponse = DeliveryApi.search(requestMap);
                                        if (TextUtils.isEmpty(searchResponse)) {
                                            // Attempts 0 to 3 sleep and retry. Only the last
                                            // attempt marks the message for the handler.
                                            if (i != 4) {
                                                try {
                                                    Thread.sleep(2000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                resultMessage.what = 5000;
                                            }
                                            bundle.putString("result_code", "0004");
                                            bundle.putString("result_msg", "支付处理中……");
                                            resultMessage.setData(bundle);
                                            continue;
                                        } else {
                                            payResultJson = JSON.parseObject(searchResponse);
                                        }
                                        // A missing "status" throws here and is handled by the
                                        // catch below as "still processing".
                                        String status = payResultJson.get("status").toString();
                                        if ("completed".equals(status)) {
                                            resultMessage.what = 5000;
                                            bundle.putString("result_code", "0002");
                                            bundle.putString("result_msg", "支付成功");
                                            resultMessage.setData(bundle);
                                            break;
                                        } else {
                                            // Attempts before the last sleep 2 s and query again
                                            // without touching the bundle.
                                            if (i != 4) {
                                                Thread.sleep(2000);
                                                continue;
                                            }
                                            if ("processing".equals(status)) {
                                                bundle.putString("result_code", "0004");
                                                bundle.putString("result_msg", "支付处理中……");
                                                resultMessage.what = 5000;
                                            } else {
                                                resultMessage.what = 5000;
                                                bundle.putString("result_code", "0003");
                                                bundle.putString("result_msg", "支付失败");
                                            }
                                            resultMessage.setData(bundle);
                                        }
                                    } catch (Exception e) {
                                        // Any failure during an attempt counts as still
                                        // processing. It sleeps before the next try, except on the
                                        // last attempt, where it marks the message for delivery.
                                        if (i != 4) {
                                            try {
                                                Thread.sleep(2000);
                                            } catch (InterruptedException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            resultMessage.what = 5000;
                                        }
                                        bundle.putString("result_code", "0004");
                                        bundle.putString("result_msg", "支付处理中……");
                                        resultMessage.setData(bundle);
                                        DialogUtils.dismissProgress();
                                    }
                                }
                                // One message is sent after polling. The handler shows a result
                                // only if some branch set what to 5000.
                                resultHandler.sendMessage(resultMessage);
                            } else {
                                // Any other code goes to the result screen as "0003" with the
                                // server's message.
                                payResultJson = JSON.parseObject(response);
                                resultMessage.what = 5000;
                                bundle.putString("result_code", "0003");
                                bundle.putString("result_msg", resultMsg);
                                resultMessage.setData(bundle);
                                resultHandler.sendMessage(resultMessage);
                            }
                        } else { //返回为空，提示网络请求失败
                            // showErrorDialog closes the progress itself before showing the
                            // dialog.
                            showErrorDialog("网络请求失败,请重试!");
                        }
                    } catch (Exception e) {
                        // Request exceptions, JSON parse errors and missing result fields all end
                        // in the same retry dialog.
                        e.printStackTrace();
                        showErrorDialog("网络请求失败,请重试!");
                    }
                }
            });
        } else {
            // Reached in mode "1" when no 3068 reply has arrived yet.
            ToastUtils.showToastWithDuration(this, "请先获取验证码", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Called when the code input reaches its six-character limit.
     */
    @Override
    public void onTextLengthFull() {
        confirmButton.setEnabled(true);
    }

    @Override
    public void onTextLengthIncomplete() {
        confirmButton.setEnabled(false);
    }

    /**
     * The hardware back key follows the same signMode rule as the title back button.
     */
    @Override
    public void onBackPressed() {
        if ("0".equals(AppConfig.signMode)) {
            finishPayment();
        } else {
            confirmCancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the card list with request code 1001. The current position and order are passed
        // along; onSubResult handles the chosen card.
        if (id == R.id.ll_bindCard_list) {
            Intent intent = new Intent(this, BindCardListActivity.class);
            intent.putExtra("defaultPosition", defaultPosition);
            intent.putExtra("order_info", orderInfo);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.tv_bank_list_get_code) {
            // For credit cards the CVV2 and validity must be filled in before an SMS is sent.
            // Their lengths are checked only at payment time.
            if (isCreditCard) {
                cvv2Value = cvv2Input.getText().toString().trim();
                validThruValue = validThruInput.getText().toString().trim();
                if (TextUtils.isEmpty(cvv2Value) || TextUtils.isEmpty(validThruValue)) {
                    Toast.makeText(PaymentActivity.this, "cvv2和有效期不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The first request sends the whole order to DeliveryApi.pay. Later ones only ask for
            // a resend.
            if (needSmsRequest) {
                requestSmsCode(); // 第一次短信请求
            } else {
                resendSmsCode(); // 后续短信请求
            }
            // The countdown starts at once, before the reply arrives. requestSmsCode resets it
            // through dismissCountdown if the request does not get a 3068 reply.
            countdown.startCountDown(getCodeView);
        } else if (id == R.id.ll_confirm_money_number) {
            // Adding 180 before calling rotateArrow makes the animation run from the previous end
            // angle to the new one.
            arrowAngle += 180f;

            if (detailsExpanded) {
                // 展开状态点击 → 收回并显示收起图标
                commercialLayout.setVisibility(View.GONE);
                orderLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                // 收起状态点击 → 展开并显示展开图标
                commercialLayout.setVisibility(View.VISIBLE);
                orderLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }

            rotateArrow(arrowIcon, -180f + arrowAngle, 0f + arrowAngle);
            detailsExpanded = !detailsExpanded; // 切换状态
        } else if (id == R.id.btn_next_cancel) {
            // The progress dialog stays up until cancelPayment's outcome closes it, through the
            // handler, showMessage or dismissProgress.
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
     * 重置倒计时并结束界面
     */
    private void finishPayment() {
        // Called only when signMode is "0". No result is set before finishing.
        countdown.resetButton();
        finish();
    }

    /**
     * 弹出取消支付确认对话框
     */
    private void confirmCancel() {
        // The confirm button ends the payment with a result; the other button only closes the
        // dialog.
        DialogUtils.showConfirmCancel(this, "取消支付？", "确定", "取消", new DialogHelper.ClickListener() {
            @Override
            public void onClick() {
                cancelAndReturn();
            }
        }, new DialogHelper.CancelListener() {
            @Override
            public void onCancel() {
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 放弃支付并携带结果码返回
     */
    private void cancelAndReturn() {
        // Returns the order identifiers with result code 1002. payAbandoned picks "0001" after a
        // 3068 reply and "0000" otherwise.
        countdown.resetButton();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("total_fee", orderInfo.getTotalFee());
        returnIntent.putExtra("order_no", orderInfo.getOrderNo());
        returnIntent.putExtra("merchant_id", orderInfo.getMerchantId());
        returnIntent.putExtra("member_id", orderInfo.getMemberId());
        returnIntent.putExtra("sign_no", orderInfo.getSignNo());
        if (payAbandoned) {
            returnIntent.putExtra("result_code", "0001");
            returnIntent.putExtra("result_msg", "签约成功，放弃支付");
        } else {
            returnIntent.putExtra("result_code", "0000");
            returnIntent.putExtra("result_msg", "签约成功，取消支付");
        }
        setResult(1002, returnIntent);
        finish();
    }

    /**
     * 解析订单信息
     */
    private void loadOrderInfo() {
        // 从Intent中获取传递过来的订单信息
        orderInfo = (OrderInfoSerializable) getIntent().getSerializableExtra("order_info");
        // If the extra is missing, nothing is filled in, and the methods that read orderInfo need
        // it to be non-null.
        if (orderInfo != null) {
            String bankCode = orderInfo.getBankCode();
            String bankCardType = orderInfo.getBankCardType();
            String amount = orderInfo.getTotalFee();
            // Shows the plain amount first. requestFee may later replace this text with the fee
            // added.
            moneyView.setText(new StringBuffer("¥ ").append(amount));
            requestFee(bankCode, bankCardType, amount);
            bankIconView.setImageDrawable(BankIconLoader.getBankIcon(this, orderInfo.getBankName()));
            // Type "0" is shown as debit and "1" as credit. Any other type leaves isCreditCard and
            // the card rows as they were.
            if ("0".equals(bankCardType)) {
                isCreditCard = false;
                bankNameView.setText(orderInfo.getBankName() + " 储蓄卡 (" + getCardNoLast4() + ")");
                cvv2Layout.setVisibility(View.GONE);
                cvv2Divider.setVisibility(View.GONE);
                validLayout.setVisibility(View.GONE);
                validThruDivider.setVisibility(View.GONE);
            } else if ("1".equals(bankCardType)) {
                isCreditCard = true;
                bankNameView.setText(orderInfo.getBankName() + " 信用卡 (" + getCardNoLast4() + ")");
                cvv2Layout.setVisibility(View.VISIBLE);
                cvv2Divider.setVisibility(View.VISIBLE);
                validLayout.setVisibility(View.VISIBLE);
                validThruDivider.setVisibility(View.VISIBLE);
            }
            phoneView.setText(orderInfo.getPhone());
            orderNoView.setText(orderInfo.getOrderNo());
            commercialNameView.setText(orderInfo.getTitle());
        }
    }

    /**
     * 获取卡号后4位，用于在绑卡卡片展示
     */
    private String getCardNoLast4() {
        // The card number needs at least four characters. Example: "****5678" gives "5678".
        return orderInfo.getCardNo().substring(orderInfo.getCardNo().length() - 4, orderInfo.getCardNo().length());
    }

    /**
     * 首次发送验证码请求
     */
    private void requestSmsCode() {
        // A network type of -1 stops the request before the progress dialog appears.
        if (NetworkUtil.getNetworkType(this) == -1) {
            Toast.makeText(this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.showProgress(this, false);
        // Sends the full order to DeliveryApi.pay, including card fields for credit cards and the
        // total converted by DeviceUtils.toFen. token_id is a new random UUID with its four dashes
        // removed, so it is 32 hex characters.
        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>(16);
                if (isCreditCard) {
                    cvv2Value = cvv2Input.getText().toString().trim(); // 保存 CVV2
                    validThruValue = validThruInput.getText().toString().trim(); // 保存有效期
                    map.put("cvv2", cvv2Value);
                    map.put("validthru", validThruValue);
                }
                map.put("merchant_id", orderInfo.getMerchantId());
                map.put("member_id", orderInfo.getMemberId());
                map.put("transtime", orderInfo.getTransactionTime());
                map.put("order_no", orderInfo.getOrderNo());
                map.put("currency", "156");
                map.put("total_fee", DeviceUtils.toFen(orderInfo.getTotalFee()));
                map.put("sign_no", orderInfo.getSignNo());
                map.put("title", orderInfo.getTitle());
                map.put("body", orderInfo.getBody());
                map.put("token", orderInfo.getToken());
                map.put("terminal_type", "mobile");
                map.put("terminal_info", DeviceUtils.getTerminalInfo(getApplicationContext()));
                map.put("member_ip", DeviceUtils.getLocalIp());
                map.put("seller_email", orderInfo.getSellerEmail());
                map.put("notify_url", orderInfo.getNotifyUrl());
                map.put("token_id", UUID.randomUUID().toString().replaceAll("-", ""));
                map.put("version", "1.0.0");
                map.put("service", "SDK");
                map.put("package_name", getPackageName());
                String response = DeliveryApi.pay(map);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject responseObject = JSON.parseObject(response);
                    String resultCode = responseObject.getString("result_code");
                    // Only 3068 counts as success. It marks the code as sent, makes later taps
                    // resend, and sets payAbandoned so a cancel reports "0001". It also returns
                    // early so the countdown keeps running.
                    if ("3068".equals(resultCode)) {
                        codeSent = true;
                        needSmsRequest = false;
                        payAbandoned = true;
                        showMessage(responseObject.getString("result_msg"));
                        return;
                    } else {
                        // 短信错误
                        codeSent = false;
                        needSmsRequest = true; // 出错时重置请求标志
                        payAbandoned = false;
                        showMessage(responseObject.getString("result_msg"));
                    }
                } else {
                    showMessage("发送验证码网络异常,请重试!");
                }
                // Reached on a non-3068 code or an empty reply, so the get-code button becomes
                // usable again.
                dismissCountdown(); // 请求未成功时停止倒计时
            }
        });
    }

    /**
     * Called from worker threads, so the reset is posted to the UI thread.
     */
    private void dismissCountdown() {
        if (countdown != null) {
            // 在主线程重置获取验证码按钮
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown.resetButton();
                }
            });
        }
    }

    /**
     * 后续发送验证码请求
     */
    private void resendSmsCode() {
        // A resend sends only merchant, order, version and card fields. When signMode is "0" it
        // uses resendAuthSms with MERGE_SDK; otherwise it uses sms with SDK.
        if (NetworkUtil.getNetworkType(this) == -1) {
            Toast.makeText(this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogUtils.showProgress(this, false);
        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>(16);
                if (isCreditCard) {
                    cvv2Value = cvv2Input.getText().toString().trim(); // 保存 CVV2
                    validThruValue = validThruInput.getText().toString().trim(); // 保存有效期
                    map.put("cvv2", cvv2Value);
                    map.put("validthru", validThruValue);
                }
                map.put("merchant_id", orderInfo.getMerchantId());
                map.put("order_no", orderInfo.getOrderNo());
                map.put("version", "1.0.0");
                String response;
                if ("0".equals(AppConfig.signMode)) {
                    map.put("service", "MERGE_SDK");
                    response = DeliveryApi.resendAuthSms(map);
                } else {
                    map.put("service", "SDK");
                    response = DeliveryApi.sms(map);
                }
                if (!TextUtils.isEmpty(response)) {
                    JSONObject responseObject = JSON.parseObject(response);
                    String resultCode = responseObject.getString("result_code");
                    if ("0000".equals(resultCode)) {

                    }
                    // The server message is shown whatever the code. On failure the flags and
                    // countdown stay unchanged.
                    showMessage(responseObject.getString("result_msg"));
                } else {
                    showMessage("再次发送验证码网络异常,请重试!");
                }
            }
        });
    }

    /**
     * 取消支付，向服务器发送取消请求
     */
    private void cancelPayment() {
        // Runs on the worker thread. On "0000", a what-4000 message with code "3211" is sent, and
        // the handler routes it to the result screen like a payment outcome. Other codes show the
        // server message. An empty reply only closes the progress.
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("merchant_id", orderInfo.getMerchantId());
        map.put("order_no", orderInfo.getOrderNo());
        String response = DeliveryApi.cancelPay(map);
        if (!TextUtils.isEmpty(response)) {
            JSONObject responseObject = JSON.parseObject(response);
            Message resultMessage = Message.obtain();
            String resultCode = responseObject.get("result_code").toString();
            String resultMsg = responseObject.get("result_msg").toString();
            if ("0000".equals(resultCode)) {
                // 发送请求成功
                Bundle bundle = new Bundle();
                resultMessage.what = 4000;
                bundle.putString("result_code", "3211");
                bundle.putString("result_msg", "持卡人取消支付");
                resultMessage.setData(bundle);
                resultHandler.sendMessage(resultMessage);
            } else {
                showMessage(resultMsg);
            }
        } else {
            DialogUtils.dismissProgress();
        }
    }

    /**
     * Asks the server for the fee, using the merchant id from AppConfig and the amount converted
     * by DeviceUtils.toFen. The reply is parsed on the UI thread. A non-"0000" code leaves the
     * amount text unchanged. feeOfPayer "0" shows only the amount; "1" adds the formatted
     * fee_amount in brackets.
     */
    private void requestFee(String bankCode, String bankCardType, String amount) {
        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>(16);
                params.put("bank_code", bankCode);
                params.put("card_type", bankCardType);
                params.put("merchant_id", AppConfig.merchantId);
                params.put("service", "SDK");
                params.put("total_fee", DeviceUtils.toFen(amount));
                String response = DeliveryApi.calculateFee(params);
                if (TextUtils.isEmpty(response)) {
                    showToast("服务器异常");
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = JSON.parseObject(response);
                        String resultCode = object.getString("result_code");
                        if ("0000".equals(resultCode)) {
                            feeOfPayer = object.getString("fee_of_payer");
                            if ("0".equals(feeOfPayer)) {// 商户付手续费,只显示金额
                                moneyView.setText(new StringBuffer("¥ ").append(amount));
                            } else if ("1".equals(feeOfPayer)) {// 顾客付手续费,同时显示手续费
                                feeAmount = object.getString("fee_amount");
                                moneyView.setText(new StringBuffer("¥ ").append(amount).append("(手续费:¥ ")
                                        .append(DeviceUtils.formatAmount(feeAmount)).append(")"));
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * 结束支付，跳转到结果界面
     */
    private void onPaymentResult(String resultCode, String resultMsg) {
        // Collects the order fields and outcome into PayContractResult with from set to 0. The fee
        // is included only when the payer bears it. Uses request code 1001, the same as the card
        // list; onSubResult acts only on result 200.
        DialogUtils.dismissProgress(); // 关闭loading框
        Intent paymentResultIntent = new Intent(PaymentActivity.this, ResultActivity.class);
        PayContractResult payResult = new PayContractResult();
        payResult.setTotalFee(orderInfo.getTotalFee());
        payResult.setResultCode(resultCode);
        payResult.setResultMsg(resultMsg);
        payResult.setFrom(0);
        payResult.setCommodityName(orderInfo.getTitle());
        payResult.setMerchantId(orderInfo.getMerchantId());
        payResult.setOrderNo(orderInfo.getOrderNo());
        payResult.setMemberId(orderInfo.getMemberId());
        payResult.setSignNo(orderInfo.getSignNo());
        if (!TextUtils.isEmpty(feeOfPayer)) {
            if ("1".equals(feeOfPayer)){
                payResult.setServerMoney(DeviceUtils.formatAmount(feeAmount));
            }
        }
        paymentResultIntent.putExtra("result_info", payResult);
        paymentResultIntent.putExtra("order_info", orderInfo);
        DebugLog.log("跳转携带数据：" + payResult.getResultCode() + "=" + payResult.getResultMsg());
        countdown.resetButton(); // 完成时重置按钮
        startActivityForResult(paymentResultIntent, 1001); // 启动结果界面
    }

    /**
     * Runs both the toast and the progress dismissal on the UI thread, so worker paths use it to
     * end a request.
     */
    private void showMessage(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastWithDuration(PaymentActivity.this, message, Toast.LENGTH_SHORT);
                DialogUtils.dismissProgress();
            }
        });
    }

    /**
     * 弹出错误对话框
     */
    private void showErrorDialog(String message) {
        // Dismisses the progress on the calling thread, then posts a one-button dialog that just
        // closes itself.
        DialogUtils.dismissProgress();
        runOnUiThread(new Runnable() {
            public void run() {
                DialogUtils.showConfirm(PaymentActivity.this, message, new DialogHelper.ClickListener() {
                    @Override
                    public void onClick() {
                        DialogUtils.dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Posts the toast so worker threads can use it.
     */
    private void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * When signMode is "0", order info and the fee are reloaded on each resume, including the
     * return from the result screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("0".equals(AppConfig.signMode)) {
            loadOrderInfo();
        }
    }

    /**
     * Closes any open dialog and toast once the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        DialogUtils.dismissDialog();
        ToastUtils.cancelToast();
    }
}
