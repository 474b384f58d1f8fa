/*
 * Shows the checkout screen for one product, then places the order and pays for it. onCreate fills
 * the product, seller and price views from the GoodsDetailsBean and quantity passed in the Intent
 * and loads the usable balance. onResume reloads the address list each time the screen returns,
 * and that result enables or disables submit. Submit sends the order to /front/order/add with a
 * payType taken from the checked radio button, then pays by balance and trade password (2),
 * through the Alipay SDK on a worker thread (3), or through a token request and the AgreementPay
 * SDK (1).
 */
package com.obrito.luqizhenhuasuan.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.MainActivity;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.AddressBean;
import com.obrito.luqizhenhuasuan.bean.BalanceListBean;
import com.obrito.luqizhenhuasuan.bean.GoodsDetailsBean;
import com.obrito.luqizhenhuasuan.bean.PayBean;
import com.obrito.luqizhenhuasuan.demo.token.HttpUtils;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.obrito.luqizhenhuasuan.view.MyDialog;
import com.melrafen.mobile.agreepayment.AgreementPay;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.rl_add_address)
    RelativeLayout rl_add_address;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_phone)
    TextView user_phone;
    @BindView(R.id.user_addressinfo)
    TextView user_addressinfo;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tx_yue)
    TextView tx_yue;
    @BindView(R.id.freight)
    TextView freight;
    @BindView(R.id.goods_price)
    TextView goods_price;
    @BindView(R.id.give)
    TextView give;
    @BindView(R.id.rb_yue)
    RadioButton rb_yue;
    @BindView(R.id.rb_yinlian)
    RadioButton rb_yinlian;
    @BindView(R.id.rb_alipay)
    RadioButton rb_alipay;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.goods_img)
    ImageView goods_img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.specification)
    TextView specification;
    @BindView(R.id.num)
    TextView num;
    /**
     * Read once in onCreate from SpUtils and sent with each /front request made here.
     */
    private String token;
    /**
     * Product id from the passed GoodsDetailsBean; it becomes the id parameter of the order.
     */
    private int id;
    /**
     * Count from the "num" extra, 0 when absent; used both for the displayed total and for the
     * order's quantity parameter.
     */
    private int quantity;
    /**
     * Set only by the address list response; submit refuses to start any payment while it is
     * false.
     */
    private boolean isaddress = false;
    /**
     * The trade-password dialog, kept as a field so the balance payment response can dismiss it
     * after the order succeeds.
     */
    AlertDialog dialog;
    /**
     * Position in the address list to display, re-read from SpUtils on every onResume.
     */
    private int addressIndex;
    /**
     * Id of the displayed address, sent as userAddressId when the order is created.
     */
    private int addressId;
//    -----------------------银联-----------------------
    private String merchant_id;
    /**
     * Together with merchant_id above, these fields are copied from the order response when
     * payType is 1. They are read later by send on a worker thread and by onMelrafenAgreementPay
     * on the UI thread.
     */
    private String seller_email;
    private String member_id;
    private String mOrderNo;
    private String mTitle;
    private String mBody;
    private String notify_url;
    private String total_fee;
    /**
     * Set in send: copies of the ids, the formatted transaction time and the fee in yuan, so the
     * token request and the later AgreementPay call carry the same values.
     */
    private String mMemberID;
    private String mMerchantID;
    private String mTranstime;
    private String mTotalFeeYuan;
//    -----------------------支付宝-----------------------
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        token = SpUtils.getString(this, "token", "");
        // The Intent must carry a GoodsDetailsBean under "info"; the product id and all product
        // fields shown here come from its obj.
        GoodsDetailsBean infoBean = (GoodsDetailsBean) getIntent().getSerializableExtra("info");
        id = infoBean.obj.id;
        // Quantity defaults to 0 when "num" is missing, which makes the displayed total ¥0.00.
        quantity = getIntent().getIntExtra("num", 0);
        num.setText("x" + quantity);
        RequestOptions requestOptions = new RequestOptions();
        // The launcher icon shows while each of the two images loads.
        requestOptions.placeholder(R.mipmap.ic_launcher);
        Glide.with(this).load(infoBean.obj.image).apply(requestOptions).into(user_img);
        Glide.with(this).load(infoBean.obj.productImage).apply(requestOptions).into(goods_img);
        name.setText(infoBean.obj.userName);
        title.setText(infoBean.obj.productName);
        goods_price.setText("¥" + String.format("%.2f", infoBean.obj.price));
        give.setText("赠" + String.format("%.2f", infoBean.obj.quota));
        // Total is unit price times quantity, formatted to two places; for example price 19.9 and
        // quantity 3 give 59.6999… and display as "¥59.70".
        price.setText("¥" + String.format("%.2f", infoBean.obj.price * quantity));
        // Only the balance is loaded here; the address list is loaded in onResume, which also runs
        // right after onCreate.
        getData();
    }

    /**
     * Fetches the first page of capital usage details and shows only obj.using, formatted to two
     * places, as the available balance.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("pageNum", 1);
        params.put("pageSize", "20");
        HttpBusiness.PostMapHttp(this, "/front/capital/usingDetail", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                BalanceListBean bean = new Gson().fromJson(s, BalanceListBean.class);
                // A non-zero code leaves the balance text unchanged, and onError does nothing
                // either.
                if (bean.code == 0) {
                    tx_yue.setText(String.format("%.2f",bean.obj.using));
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the user's addresses and shows the one at addressIndex; the same response decides
     * whether submit can be used.
     */
    private void getAddressData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        HttpBusiness.PostMapHttp(this, "/front/address/getAddressList", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                AddressBean bean = new Gson().fromJson(s, AddressBean.class);
                if (bean.code == 0) {
                    if (bean.obj.size() > 0) {
                        // With at least one address, submit becomes clickable with the buy
                        // background, and addressId comes from the entry at addressIndex, which
                        // must lie within the list.
                        isaddress = true;
                        rl_add_address.setVisibility(View.GONE);
                        rl_address.setVisibility(View.VISIBLE);
                        user_name.setText(bean.obj.get(addressIndex).name);
                        user_phone.setText(bean.obj.get(addressIndex).phone);
                        user_addressinfo.setText(bean.obj.get(addressIndex).fullName);
                        addressId = bean.obj.get(addressIndex).id;
                        submit.setClickable(true);
                        submit.setBackgroundResource(R.drawable.shap_btn_buy);
                    } else {
                        // An empty list shows the add-address row, hides the address card and
                        // greys out submit.
                        isaddress = false;
                        rl_add_address.setVisibility(View.VISIBLE);
                        rl_address.setVisibility(View.GONE);
                        submit.setClickable(false);
                        submit.setBackgroundResource(R.drawable.shap_btn_gruy);
                    }

                } else {
                    // A non-zero code only shows the server's message and leaves visibility and
                    // isaddress as they were.
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the preference here, and not only in onCreate, lets a choice made on the
        // address screens show as soon as this screen resumes.
        addressIndex = SpUtils.getInteger(this, "addressIndex", 0);
        getAddressData();
    }

    @OnClick({R.id.back, R.id.rl_add_address, R.id.rl_address, R.id.submit, R.id.rb_yue, R.id.rb_yinlian, R.id.rb_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The three radio buttons are unchecked by hand, so only the tapped one stays checked.
            case R.id.rb_alipay:
                rb_yinlian.setChecked(false);
                rb_alipay.setChecked(true);
                rb_yue.setChecked(false);
                break;
            case R.id.rb_yinlian:
                rb_yinlian.setChecked(true);
                rb_alipay.setChecked(false);
                rb_yue.setChecked(false);
                break;
            case R.id.rb_yue:
                rb_yinlian.setChecked(false);
                rb_alipay.setChecked(false);
                rb_yue.setChecked(true);
                break;
            case R.id.rl_add_address:
                // Both address screens lead back through onResume, which reloads the list and the
                // submit state.
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
            case R.id.rl_address:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
            case R.id.submit:
                // isaddress stays false until an address response with entries arrives, so this
                // also blocks a tap that comes before that response.
                if (!isaddress) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请设置收货地址");
                    return;
                }
                // The checked button picks payType: 1 for rb_yinlian and 3 for rb_alipay. The
                // balance choice (2) first asks for a trade password. With no button checked,
                // nothing is sent.
                if (rb_yinlian.isChecked()) {
                    Pay(1, "");
                }else if (rb_alipay.isChecked()){
                    Pay(3, "");
                }else if (rb_yue.isChecked()) {
                    // The balance path shows popu_limit as a dialog, hides tx_jiaoyi and reads the
                    // password from tx_orderid.
                    View popupView = LayoutInflater.from(this).inflate(R.layout.popu_limit, null);
                    dialog = MyDialog.showDialog(this, popupView);
                    dialog.show();
                    TextView sure = popupView.findViewById(R.id.sure);
                    TextView quxiao = popupView.findViewById(R.id.quxiao);
                    TextView tx_jiaoyi = popupView.findViewById(R.id.tx_jiaoyi);
                    final EditText tx_orderid = popupView.findViewById(R.id.tx_orderid);
                    tx_jiaoyi.setVisibility(View.GONE);
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty password only shows a toast, and the dialog stays open for
                            // another try.
                            if (TextUtils.isEmpty(tx_orderid.getText().toString())) {
                                ToastUtils.getBottomToast(getApplicationContext(), "请输入交易密码");
                                return;
                            }
                            // The dialog stays open during the request; the type 2 success
                            // response dismisses it.
                            Pay(2, tx_orderid.getText().toString());
                        }
                    });
                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }


    /**
     * Creates the order on the server. For a success code, the response's obj and the captured
     * type decide the next step. Any other code shows bean.msg.
     */
    private void Pay(final int type, String tradePwd) {
        Map<String, Object> params = new HashMap<>();
        // Every type sends token, id, quantity, userAddressId and payType; only type 2 adds
        // tradePwd.
        if (type != 2) {
            params.put("token", token);
            params.put("id", id);
            params.put("quantity", quantity);
            params.put("userAddressId", addressId);
            params.put("payType", type);
        } else {
            params.put("token", token);
            params.put("id", id);
            params.put("quantity", quantity);
            params.put("userAddressId", addressId);
            params.put("payType", type);
            params.put("tradePwd", tradePwd);
        }
        HttpBusiness.PostMapHttp(this, "/front/order/add", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                final PayBean bean = new Gson().fromJson(s, PayBean.class);
                if (bean.code == 0) {
                    // payV2 blocks while the Alipay screen is shown, so it runs on a new thread.
                    // Its result map goes to mHandler on the UI thread as an SDK_PAY_FLAG message.
                    if (type==3){
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderActivity.this);
                                Map<String, String> result = alipay.payV2(bean.obj.aliPayInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else if (type==1){
                        // The payment fields are stored before setYinlian because send and the
                        // later AgreementPay call read them from fields, not from bean.
                        merchant_id = bean.obj.merchant_id;
                        seller_email = bean.obj.seller_email;
                        member_id = bean.obj.member_id;
                        mOrderNo = bean.obj.order_no;
                        mTitle = bean.obj.title;
                        mBody = bean.obj.body;
                        notify_url = bean.obj.notify_url;
                        total_fee = bean.obj.total_fee;


                        setYinlian();
                    }else if (type==2){
                        // Balance payment is completed by the order request itself, so success
                        // here finishes checkout directly: sticky ChangeMessageEvent(3), toast,
                        // MainActivity, finish.
                        dialog.dismiss();
                        EventBus.getDefault().postSticky(new ChangeMessageEvent(3));
                        ToastUtils.getBottomToast(getApplicationContext(), "支付成功");
                        startActivity(new Intent(OrderActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }
            @Override
            public void onError() {

            }
        });
    }

    /**
     * Created on the UI thread with no Looper argument, so handleMessage runs there and may touch
     * views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // Only a resultStatus of "9000" takes the success path; any other status or a
                    // null map leaves the user on this screen with no message.
                    if (payResult != null && "9000".equals(payResult.get("resultStatus"))) {
                        EventBus.getDefault().postSticky(new ChangeMessageEvent(3));
                        ToastUtils.getBottomToast(getApplicationContext(), "支付成功");
                        startActivity(new Intent(OrderActivity.this, MainActivity.class));
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

//    -----------------------银联-----------------------

    private void setYinlian(){
        // Only forwards to send, which reads the fields just stored from the order response.
        send();
    }

    /**
     * Builds the token request from the stored order fields and runs it on a new thread. Its
     * outcome returns to the UI thread through runOnUiThread, either to onMelrafenAgreementPay or
     * to onTokenFailed.
     */
    private void send() {
        mMemberID = member_id;
        mMerchantID = merchant_id;

        DecimalFormat formatter = new DecimalFormat("#,##0.00 ");
        // total_fee arrives in fen. For example, "123456" becomes 1234.56, and the pattern, with a
        // comma as grouping separator, gives "1,234.56 " with a trailing space. yuan2FenLong turns
        // that back into 123456 for the request, while mTotalFeeYuan keeps the formatted text for
        // AgreementPay.
        double dbNum = Double.valueOf(total_fee) / 100.0;
        mTotalFeeYuan = formatter.format(new BigDecimal("" + dbNum));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Kept in mTranstime so the AgreementPay call later sends the same transaction time as
        // this token request.
        mTranstime = dateFormat.format(new Date());

        Map<String, String> params = new HashMap<String, String>();
        params.put("merchant_id", mMerchantID);
        params.put("member_id", mMemberID);
        params.put("transtime", mTranstime);
        params.put("order_no", mOrderNo);
        params.put("currency", "156");
        params.put("total_fee", yuan2FenLong(mTotalFeeYuan)); //转
        params.put("title", mTitle);
        params.put("body", mBody);
        params.put("terminal_type", "mobile");
        params.put("terminal_info", "xewew_wew_imc");
        params.put("member_ip", "127.0.0.1");
        params.put("seller_email", seller_email);
        params.put("notify_url", notify_url);
        // A fresh token_id for each request: a random UUID with its dashes removed, leaving 32 hex
        // characters.
        params.put("token_id", UUID.randomUUID().toString().replaceAll("-", ""));
        params.put("version", "1.0.0");
        params.put("device_info", "|||||||");
        params.put("service", "SDK");

        new Thread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void run() {
                String result = null;
                try {
                    // Every exception is only printed and leaves result null, which leads to
                    // onTokenFailed below.
                    result = HttpUtils.executeToken(params, mMerchantID, true);
                } catch (UnrecoverableKeyException e) {
                    e.printStackTrace();
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // the response carries the payment token, so only its presence is logged
                Log.e("打印token值", "" + !TextUtils.isEmpty(result));
                if (TextUtils.isEmpty(result)) {
                    onTokenFailed();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only result_code "0000" yields a token, which is handed to
                        // onMelrafenAgreementPay on the UI thread; any other code logs result_msg
                        // and fails.
                        if ("0000".equals(json.getString("result_code"))) {
                            final String token = json.getString("token");
                            OrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onMelrafenAgreementPay(token);
                                }
                            });
                        } else {
                            Log.i("打印token", "获取token 失败" + json.getString("result_msg"));
                            onTokenFailed();
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing key is handled like an empty result.
                        e.printStackTrace();
                        onTokenFailed();
                    }
                }
            }
        }).start();
    }


    /**
     * Called from the worker thread, so the toast is posted through runOnUiThread.
     */
    private void onTokenFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(OrderActivity.this, "获取token 失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Passes the stored order fields and the fresh token to AgreementPay. total_fee here is the
     * formatted yuan text, not fen, and transactionTime matches the token request. The outcome is
     * expected back in onActivityResult.
     */
    private void onMelrafenAgreementPay(String token) {
        Map<String, String> tokenMap = new HashMap<String, String>();
        tokenMap.put("merchant_id", mMerchantID);
        tokenMap.put("order_no", mOrderNo);
        tokenMap.put("transactionTime", mTranstime);
        tokenMap.put("total_fee", mTotalFeeYuan);
        tokenMap.put("title", mTitle);
        tokenMap.put("body", mBody);
        tokenMap.put("member_id", mMemberID);
        tokenMap.put("seller_email", seller_email);
        tokenMap.put("notify_url", notify_url);
        tokenMap.put("token", token);
        tokenMap.put("locked", "1");
        AgreementPay.getInstance().start(this, tokenMap, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only resultCode 1002 with a non-null Intent; the request code is not checked,
        // and other results are ignored.
        if (resultCode == 1002) {
            if (data != null) {
                String totalFee = data.getStringExtra("total_fee");
                String orderNo = data.getStringExtra("order_no");
                String merchantId = data.getStringExtra("merchant_id");
                String memberId = data.getStringExtra("member_id");
                String signNo = data.getStringExtra("sign_no");
                String resultCodeExtra = data.getStringExtra("result_code");
                String resultMsg = data.getStringExtra("result_msg");
                String serviceMoney = data.getStringExtra("service_money");
                StringBuilder sb = new StringBuilder();
                sb.append("结果码：").append(resultCodeExtra).append("\n").append("结果信息：").append(resultMsg).append("\n")
                        .append("订单总额：").append(totalFee).append("\n").append("订单号：").append(orderNo).append("\n")
                        .append("商户号：").append(merchantId).append("\n").append("用户id：").append(memberId).append("\n")
                        .append("签约协议号：").append(signNo).append("\n");
                // The service_money line is appended only when that extra is present and
                // non-empty.
                if (!TextUtils.isEmpty(serviceMoney)) {
                    sb.append("手续费：").append("¥ ").append(serviceMoney);
                }

                // Only a result_msg equal to "支付成功" finishes checkout with the sticky
                // ChangeMessageEvent(3), a toast, MainActivity and finish.
                if (resultMsg.equals("支付成功")) {
                    EventBus.getDefault().postSticky(new ChangeMessageEvent(3));
                    ToastUtils.getBottomToast(getApplicationContext(), "支付成功");
                    startActivity(new Intent(OrderActivity.this, MainActivity.class));
                    finish();
                }

            }
        }
    }

    /**
     * This converts a yuan string to whole fen as a long. Rounding is ROUND_HALF_UP, so
     * "12.345" becomes 1234.5 and then 1235.
     */
    private String yuan2FenLong(String yuan) {
        // Removes grouping commas and the trailing space left by the DecimalFormat pattern in send
        // before parsing; "1,234.56 " becomes "1234.56".
        String plainYuan = yuan.replace(",", "").trim();
        BigDecimal bd = new BigDecimal(plainYuan);
        bd = bd.multiply(new BigDecimal(100));
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        // After setScale(0), longValue keeps the whole-fen amount, for example 123456, returned as
        // a decimal string because the params map holds strings.
        return String.valueOf(bd.longValue());
    }
}
