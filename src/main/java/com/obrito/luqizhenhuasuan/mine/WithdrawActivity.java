/*
 * Collects a withdrawal amount and a payout type, then submits them with a trade password.
 * onCreate reads the saved token and the available amount passed in the Intent. It then starts two
 * independent requests: one fills the two account labels, and the other fetches the fee rate. Only
 * when the rate request succeeds does it attach a watcher that recomputes the fee text as the
 * amount is typed. Clicks pick the payout type (2 or 1), fill in the whole available amount, or
 * open a password dialog whose confirm button sends the withdrawal request.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.bean.CommissionBean;
import com.obrito.luqizhenhuasuan.bean.WithdrawInfoBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.obrito.luqizhenhuasuan.view.MyDialog;

import java.util.HashMap;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.commission)
    TextView commission;
    @BindView(R.id.tx_all)
    TextView tx_all;
    @BindView(R.id.img_zhifubao)
    RadioButton img_zhifubao;
    @BindView(R.id.img_yinlian)
    RadioButton img_yinlian;
    /**
     * Defaults to 2, the value img_zhifubao's click sets, so a request sent without touching
     * either button uses type 2.
     */
    private int payType = 2;

    private String token;
    /**
     * Kept as a field so getWith's reply can dismiss the dialog opened by the latest tx_with
     * click.
     */
    AlertDialog dialog;
    /**
     * Available amount as text from the Intent extra; null if the extra is absent, and the hint
     * then ends in "null".
     */
    private String withdrawGold;
    @BindView(R.id.tx_alipay)
    TextView tx_alipay;
    @BindView(R.id.tx_bank)
    TextView tx_bank;
    /**
     * These hold obj.pic and obj.no from the bankInfo reply and are only displayed.
     */
    private String alipayId;
    private String bankId;
    //佣金费率
    private double commissionD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);


        // Empty string when no token was saved; every request in this class sends this value.
        token = SpUtils.getString(this, "token", "");
        withdrawGold = getIntent().getStringExtra("withdrawGold");
        // The EditText shows this hint only while the field is empty.
        SpannableString ss = new SpannableString("可提现金额" + withdrawGold);

        money.setHint(ss);
        // Neither request waits for the other; until the rate arrives, commissionD stays 0.0 and
        // no fee watcher exists.
        getUserInfo();
        getCommission();

    }

    private void getCommission() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(this, "/front/capital/getWithdrawRate", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                CommissionBean commissionBean = new Gson().fromJson(response, CommissionBean.class);
                // Only code 0 stores the rate and attaches the watcher; any other code just shows
                // msg.
                if (commissionBean.code == 0) {
                    commissionD = commissionBean.obj;
                    // Attaching here, after the rate is stored, keeps typed amounts from being
                    // priced at the default rate of 0.
                    money.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Reads the field itself rather than s; both hold the same new text at
                            // this point.
                            if (!TextUtils.isEmpty(money.getText().toString())) {
                                // The fee is the amount times the rate, rounded to two places: 100
                                // at a rate of 0.006 shows 手续费：0.60元. A part typed so far that is
                                // no number yet, such as ".", shows 0.00.
                                try {
                                    commission.setText("手续费：" + String.format("%.2f", Double.parseDouble(money.getText().toString()) * commissionD) + "元");
                                } catch (NumberFormatException e) {
                                    commission.setText("手续费：0.00元");
                                }
                            } else {
                                commission.setText("手续费：0.00元");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), commissionBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(this, "/front/user1/bankInfo", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                WithdrawInfoBean withdrawInfoBean = new Gson().fromJson(response, WithdrawInfoBean.class);
                if (withdrawInfoBean.code == 0) {
                    // The first label gets obj.pic and the second gets obj.no.
                    alipayId = withdrawInfoBean.obj.pic;
                    bankId = withdrawInfoBean.obj.no;
                    tx_alipay.setText(alipayId);
                    tx_bank.setText(bankId);
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), withdrawInfoBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    @OnClick({R.id.back, R.id.tx_all, R.id.img_zhifubao, R.id.img_yinlian, R.id.tx_with})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tx_all:
                // setText also fires the watcher when it is attached. The fee is set directly
                // below so it appears even before the rate arrives, when it reads 0.00. With the
                // rate loaded, "250" at 0.006 shows 手续费：1.50元.
                money.setText(withdrawGold);
                if (!TextUtils.isEmpty(withdrawGold)) {
                    commission.setText("手续费：" + String.format("%.2f", Double.parseDouble(withdrawGold) * commissionD) + "元");
                } else {
                    commission.setText("手续费：0.00元");
                }

                break;
            case R.id.img_zhifubao:
                // Each button unchecks the other by hand, so after a click one is checked and
                // payType matches it.
                img_yinlian.setChecked(false);
                img_zhifubao.setChecked(true);
                payType = 2;
                break;
            case R.id.img_yinlian:
                img_yinlian.setChecked(true);
                img_zhifubao.setChecked(false);
                payType = 1;
                break;
            case R.id.tx_with:
                // Only an empty amount is rejected here; any other text goes to the server as
                // typed.
                if (TextUtils.isEmpty(money.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入提现金额");
                    return;
                }
                // Every click inflates a new dialog and overwrites the dialog field, so later
                // dismiss calls act on the newest one.
                View popupView = LayoutInflater.from(this).inflate(R.layout.popu_limit, null);
                dialog = MyDialog.showDialog(this, popupView);
                dialog.show();
                TextView sure = popupView.findViewById(R.id.sure);
                TextView quxiao = popupView.findViewById(R.id.quxiao);
                EditText tx_orderid = popupView.findViewById(R.id.tx_orderid);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty password keeps the dialog open and sends nothing.
                        if (TextUtils.isEmpty(tx_orderid.getText().toString())) {
                            ToastUtils.getBottomToast(getApplicationContext(), "请输入交易密码");
                            return;
                        }
                        // The dialog stays open until a reply arrives; onError leaves it open.
                        getWith(tx_orderid.getText().toString());

                    }
                });
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    private void getWith(String pwd) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The amount is read when confirm is pressed, so edits made while the dialog is up are
        // included.
        map.put("amount", money.getText().toString());
        map.put("tradePwd", pwd);
        // The type value is payType as set by the last type click: 2 or 1.
        map.put("type", payType);
        HttpBusiness.PostMapHttp(this, "/front/capital/withdrawApply", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // Both outcomes close the dialog. A failure shows the server's msg only when it is
                // non-empty.
                if (baseBean.code == 0) {
                    dialog.dismiss();
                    ToastUtils.getBottomToast(getApplicationContext(), "提现成功");
                } else {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(baseBean.msg)) {
                        ToastUtils.getBottomToast(getApplicationContext(), baseBean.msg);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
