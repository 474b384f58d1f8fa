/*
 * Lets the signed-in user view and change the account that receives payouts: real name, a pay
 * account, a bank picked from a list, a card number and a branch address. onCreate reads the token
 * and phone from SpUtils, then posts three requests that fill the real name, the bank list and any
 * bound account. A send-code tap posts the phone for a code and starts a countdown on the button.
 * A save tap checks the inputs and posts them with the code to bind the card. Each response is
 * parsed with Gson and its data is used only when code is 0.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BankBean;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.bean.UserAttestationBean;
import com.obrito.luqizhenhuasuan.bean.WithdrawInfoBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.obrito.luqizhenhuasuan.view.MyDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收款账户管理
 */
public class GatheringNumberActivity extends BaseActivity {
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.send_code)
    TextView send_code;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pay)
    EditText pay;
    @BindView(R.id.site)
    EditText site;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.tx_name)
    TextView tx_name;
    /**
     * Countdown driving the send-code button; a new one replaces it on each successful send, and
     * it is cancelled in onDestroy.
     */
    private GatheringTimeCount time;
    /**
     * Sent with every request except the code request in codeData.
     */
    private String token;
    /**
     * Same stored value that is shown in the phone view; setData sends this copy, while codeData
     * sends the view's text.
     */
    private String phoneNum;//手机号
    /**
     * Filled by getUserInfo; it stays null until that request succeeds, and setData sends it as
     * realName either way.
     */
    private String userName;
    /**
     * Bank picker dialog, kept in a field so the item click handler can dismiss it.
     */
    AlertDialog dialog;
    /**
     * Starts empty and is replaced by the server list in getBankList, so a picker opened before
     * that response arrives shows no rows.
     */
    private List<BankBean.ObjBean> list = new ArrayList<>();
    private CommonAdapter<BankBean.ObjBean> adapterBank;
    /**
     * Set when a bank is picked; setData sends tx_name's text as bankName, which holds the picked
     * name or the one loaded by getBankInfo.
     */
    private String bankName;//银行名称
    private int bankId;//银行编码
    @BindView(R.id.id_card)
    EditText id_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_number);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Falls back to an empty string when no token is stored, and requests then carry that
        // empty value.
        token = SpUtils.getString(GatheringNumberActivity.this, "token", "");
        phone.setText(SpUtils.getString(GatheringNumberActivity.this, "phone", ""));
        phoneNum = SpUtils.getString(GatheringNumberActivity.this, "phone", "");
        // The three loads fill separate views and fields (name, the bank list, and the four
        // account inputs), so none overwrites another's result.
        getUserInfo();
        getBankList();
        getBankInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to send_code once the screen is gone.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * 获取已绑定的收款信息
     */
    private void getBankInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(GatheringNumberActivity.this, "/front/user1/bankInfo", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                WithdrawInfoBean bean = new Gson().fromJson(result, WithdrawInfoBean.class);
                // Each value is copied only when non-empty, so an empty value leaves that input as
                // it was; a non-zero code shows the server's msg instead.
                if (bean.code == 0) {
                    if (!TextUtils.isEmpty(bean.obj.pic)) {
                        pay.setText(bean.obj.pic);
                    }
                    if (!TextUtils.isEmpty(bean.obj.bankName)) {
                        tx_name.setText(bean.obj.bankName);
                    }
                    if (!TextUtils.isEmpty(bean.obj.no)) {
                        id_card.setText(bean.obj.no);
                    }
                    if (!TextUtils.isEmpty(bean.obj.bankAddress)) {
                        site.setText(bean.obj.bankAddress);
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
     * 获取所有的银行
     */
    private void getBankList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(GatheringNumberActivity.this, "/search/getBankList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                BankBean bean = new Gson().fromJson(result, BankBean.class);
                if (bean.code == 0) {
                    // Replaces the whole list; the picker's adapter is built from whatever list
                    // holds at the time of the tap.
                    list = bean.obj;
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
     * 获取个人信息
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(GatheringNumberActivity.this, "/front/user1/approveInfo", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                UserAttestationBean bean = new Gson().fromJson(result, UserAttestationBean.class);
                if (bean.code == 0) {
                    // Kept in a field as well as shown, because setData sends it as realName.
                    userName = bean.obj.realName;
                    name.setText(userName);//真实名称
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
     * All four clickable views route here, and the view id selects the branch.
     */
    @OnClick({R.id.back, R.id.save, R.id.send_code, R.id.ll_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_bank:
                // Builds a fresh dialog and adapter on every tap, over the current contents of
                // list.
                View popView = LayoutInflater.from(this).inflate(R.layout.popu_express_company, null);
                dialog = MyDialog.showVideoGold(GatheringNumberActivity.this, popView);
                dialog.show();
                RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
                // A one-column grid, so the banks appear as a single vertical list.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                adapterBank = new CommonAdapter<BankBean.ObjBean>(GatheringNumberActivity.this, R.layout.item_express, list) {
                    @Override
                    protected void convert(ViewHolder holder, BankBean.ObjBean objBean, int position) {
                        TextView name = holder.getView(R.id.name);
                        name.setText(list.get(position).bankName);
                    }
                };
                adapterBank.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Records the tapped bank and shows its name in tx_name, which setData
                        // later sends, then closes the picker.
                        bankName = list.get(position).bankName;
                        bankId = list.get(position).id;
                        tx_name.setText(bankName);
                        dialog.dismiss();
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                recyclerView.setAdapter(adapterBank);
                adapterBank.notifyDataSetChanged();
                break;
            case R.id.send_code://发送验证码
                // The phone view is filled from the stored phone, and it must be exactly 11
                // characters; for example, a 10-character value stops here with the format toast.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入手机号");
                    return;
                }
                if (phone.getText().toString().length() != 11) {
                    ToastUtils.getBottomToast(getApplicationContext(), "手机号格式不正确");
                    return;
                }
                codeData();
                break;
            case R.id.save:
                // Checks run in order (code, pay, site, bank, card number), and the first empty
                // one stops with its own toast before anything is sent.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pay.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(site.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入开户地址");
                    return;
                }
                if (TextUtils.isEmpty(tx_name.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请选择银行");
                    return;
                }
                if (TextUtils.isEmpty(id_card.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入银行卡卡号");
                    return;
                }
                if (TextUtils.isEmpty(id_card.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入支付宝");
                    return;
                }
                setData();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void codeData() {
        HashMap<String, Object> map = new HashMap<>();
        // Sends the phone as displayed, not phoneNum, together with a fixed zone value.
        map.put("phoneEmail", phone.getText().toString());
        map.put("zone", "86");
        HttpBusiness.PostMapHttp(GatheringNumberActivity.this, "/ajax/sendCode", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button clickable.
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "发送成功,请注意查收");
                    // 60000 ms total in 1000 ms steps. The label shows whole seconds left by
                    // integer division, e.g. 59500 ms shows 59. A countdown still running from an
                    // earlier tap is stopped first.
                    if (time != null) {
                        time.cancel();
                    }
                    time = new GatheringTimeCount(60000, 1000);//构造CountDownTimer对象
                    time.start();//开始计时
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
     * 提交数据
     */
    private void setData() {
        HashMap<String, Object> map = new HashMap<>();
        // The bank name is taken from tx_name's text and the card number from id_card; token and
        // realName come from fields set earlier.
        map.put("token", token);
        map.put("phone", phoneNum);
        map.put("code", code.getText().toString());
        map.put("bankName", tx_name.getText().toString());
        map.put("bankAddress", site.getText().toString());
        map.put("bankNo", id_card.getText().toString());
        map.put("realName", userName);
        map.put("aliPayNumber", pay.getText().toString());
        HttpBusiness.PostMapHttp(GatheringNumberActivity.this, "/front/user1/bindBankCard", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                // The screen closes only after the server accepts the binding; on failure it stays
                // open with the entered values.
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "绑定成功");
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

    /**
     * Inner class, so its callbacks can reach the enclosing activity's send_code view.
     */
    class GatheringTimeCount extends CountDownTimer {
        /**
         * 參數列表
         *
         * @param millisInFuture    倒數的時間
         * @param countDownInterval 間隔時間
         */
        public GatheringTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);    //引數依次為總時長,和計時的時間間隔
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and restores its label and color once the full time
            // has passed.
            send_code.setText("重新获取");
            send_code.setClickable(true);
            send_code.setTextColor(Color.parseColor("#FF8228"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button unclickable for each tick and shows the whole seconds left; for
            // example, 1000 ms left shows 1.
            send_code.setClickable(false);
            send_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
            send_code.setTextColor(Color.parseColor("#bcbcbc"));
        }
    }
}
