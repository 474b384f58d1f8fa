/*
 * Lets the user type a bank card number and looks the card up before moving on to binding. The
 * input widget calls the two length callbacks as the number becomes complete or incomplete, which
 * enables or disables the next button. Pressing that button queries the card on the serial
 * executor, while the support-list link fetches the banks that are accepted. Both background tasks
 * report through postMessage to one main-thread handler: 0 shows an error toast, 1 copies the card
 * details into the order info and opens BindCardActivity, and 2 splits the banks into debit and
 * credit lists for SupportListActivity.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrafen.mobile.agreepayment.R;
import com.melrafen.mobile.agreepayment.ui.bean.OrderInfoSerializable;
import com.melrafen.mobile.agreepayment.ui.bean.SupportListBean;
import com.melrafen.mobile.agreepayment.ui.widget.ClearEditText;

import app.thread.SerialTaskExecutor;
import app.util.DeliveryApi;
import app.util.DialogUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the input widget's length listener so the next button's state follows the typed
 * number.
 */
public class CardNoActivity extends BaseActivity implements ClearEditText.OnTextLengthListener {
    private ClearEditText cardNoInput;
    private Button nextButton;

    private OrderInfoSerializable orderInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.melrafen_activity_cardno;
    }

    @Override
    protected void onContentReady(View container) {
        setTitleText("输入银行卡");
        // Order info from the caller supplies the merchant id that every request here reads.
        orderInfo = (OrderInfoSerializable) getIntent().getSerializableExtra("order_info");

        nextButton = getNextButton();
        nextButton.setText("下一步");
        // Starts disabled until the input widget reports a full-length number.
        nextButton.setEnabled(false);

        cardNoInput = (ClearEditText) findViewById(R.id.et_card_number);
        // Caps input at 26 characters; spaces in the text are removed before the number is sent.
        cardNoInput.setMaxLength(26);
        TextView supportList = (TextView) findViewById(R.id.tv_support_list);
        supportList.setTextColor(getThemeColor());
        supportList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSupportList();
            }
        });
        cardNoInput.setBankNoType(true);
        cardNoInput.setOnTextLengthListener(this);
    }

    @Override
    protected void onTitleBackClicked() {
        finish();
    }

    @Override
    protected void onNextClicked() {
        // Only the spaces are removed before sending, e.g. "1234 5678 9012" is sent as
        // "123456789012".
        final String cardNo = cardNoInput.getText().toString().replace(" ", "");
        final Map<String, String> params = new HashMap<>(16);
        params.put("merchant_id", orderInfo.getMerchantId());
        params.put("card_no", cardNo);
        params.put("isEncryption", "SDK");
        params.put("version", "1.0.0");
        DialogUtils.showProgress(this, false);
        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = DeliveryApi.bankCardList(params);
                // An empty or null reply becomes message 0 with a retry text. Otherwise the result
                // code picks message 0 with the server text, or message 1 with the whole parsed
                // object.
                if (TextUtils.isEmpty(result)) {
                    postMessage(0, "网络请求失败，请重试");
                    return;
                }
                JSONObject resultInfo = JSON.parseObject(result);
                Object resultCode = resultInfo.get("result_code");
                Object msgObj;
                int what;
                if (!"0000".equals(resultCode)) {
                    msgObj = resultInfo.get("result_msg");
                    what = 0;
                } else {
                    msgObj = resultInfo;
                    what = 1;
                }
                postMessage(what, msgObj);
            }
        });
    }

    @Override
    public void onTextLengthFull() {
        nextButton.setEnabled(true);
    }

    @Override
    public void onTextLengthIncomplete() {
        nextButton.setEnabled(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancelToast();
    }

    /**
     * Follows the same flow as the card query, but a 0000 reply sends the parsed SupportListBean
     * as message 2.
     */
    private void requestSupportList() {
        final Map<String, String> params = new HashMap<>(16);
        params.put("merchant_id", orderInfo.getMerchantId());
        params.put("service", "SDK");
        params.put("version", "1.0.0");
        DialogUtils.showProgress(this, true);
        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = DeliveryApi.bankList(params);
                if (TextUtils.isEmpty(result)) {
                    postMessage(0, "网络请求失败，请重试");
                    return;
                }
                SupportListBean resultInfo = JSON.parseObject(result, SupportListBean.class);
                Object msgObj;
                int what;
                if (!"0000".equals(resultInfo.getResultCode())) {
                    msgObj = resultInfo.getResultMsg();
                    what = 0;
                } else {
                    msgObj = resultInfo;
                    what = 2;
                }
                postMessage(what, msgObj);
            }
        });
    }

    /**
     * Called from the executor threads to hand a code and payload to the main-thread handler in a
     * pooled Message.
     */
    private void postMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 expects obj to be a String, either the retry text or the server's
            // result_msg.
            if (msg.what == 0) {
                DialogUtils.dismissProgress();
                String resultMsg = (String) msg.obj;
                ToastUtils.showToast(CardNoActivity.this, resultMsg);
            } else if (msg.what == 1) {
                DialogUtils.dismissProgress();
                Intent nextIntent = new Intent(CardNoActivity.this, BindCardActivity.class);
                @SuppressWarnings("unchecked")
                Map<String, String> cardInfo = (Map<String, String>) msg.obj;
                orderInfo.setBankCardType(cardInfo.get("bank_card_type"));
                orderInfo.setBankName(cardInfo.get("bank_name"));
                orderInfo.setBankCode(cardInfo.get("bank_code"));
                orderInfo.setCardNo(cardInfo.get("card_no"));
                nextIntent.putExtra("order_info", orderInfo);
                startActivityForResult(nextIntent, 1001);
            } else if (msg.what == 2) {
                SupportListBean supportListBean = (SupportListBean) msg.obj;
                List<SupportListBean.BankListBean> bankListBeans = supportListBean.getBankList();
                final ArrayList<String> debits = new ArrayList<>();
                final ArrayList<String> credits = new ArrayList<>();
                for (int i = 0; i < bankListBeans.size(); i++) {
                    SupportListBean.BankListBean bankListBean = bankListBeans.get(i);
                    String bankType = bankListBean.getBankType();
                    // Banks of type "0" go to debits; every other type, null included, goes to
                    // credits.
                    if ("0".equals(bankType)) {
                        debits.add(bankListBean.getBankName());
                    } else {
                        credits.add(bankListBean.getBankName());
                    }
                }
                // Progress is closed only after the split, just before the list screen opens.
                DialogUtils.dismissProgress();
                Intent it = new Intent(CardNoActivity.this, SupportListActivity.class);
                it.putStringArrayListExtra("debits", debits);
                it.putStringArrayListExtra("credits", credits);
                // Both follow-up screens started here use request code 1001.
                startActivityForResult(it, 1001);
            }
        }
    };
}
