/*
 * Shows a paged history of balance records from /front/capital/voucherDetail in a refreshable
 * list, with summary figures above it, and opens two transfer dialogs that post to
 * /front/capital/transferVoucher. onCreate binds the views and builds the adapter in getList, then
 * calls getData. getData's callback fills the shared list, updates page and isLoadMore, and
 * notifies the adapter, and the refresh layout's listener drives later calls. The fields page,
 * isRefresh and isLoadMore carry paging state between requests, so getData depends on the
 * isRefresh value its caller set. Each dialog requests a code behind a 60-second countdown before
 * the user confirms a transfer, and a successful transfer reloads page 1.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGAOnNoDoubleClickListener;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.bean.StockListBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.obrito.luqizhenhuasuan.view.MyDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reuses the activity_balance layout, relabels it in onCreate and makes the two transfer buttons
 * visible.
 */
public class StockActivity extends BaseActivity {

    @BindView(R.id.tx_balance)
    TextView tx_balance;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tx_yue_btn)
    TextView tx_yue_btn;
    @BindView(R.id.tx_yue)
    TextView tx_yue;
    @BindView(R.id.tx_withdraw)
    TextView tx_withdraw;
    @BindView(R.id.tx_daishifang)
    TextView tx_daishifang;
    @BindView(R.id.tx_yuezhuan)
    TextView tx_yuezhuan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    private String token;
    /**
     * Page number sent by initial loads and load-more; a pull-to-refresh or a post-transfer reload
     * always asks for page 1 instead.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response; load-more follows hasNextPage
     * (isLoadMore) instead.
     */
    private int allCount;
    /**
     * Set by the caller before getData. True makes the next successful response replace the list
     * and reset page to 2, and onLoadMore sets it false so responses append. It is not cleared
     * after a refresh, so it stays true until the next load-more.
     */
    private boolean isRefresh;
    /**
     * hasNextPage of the last successful response. It starts false, so a load-more before any
     * response ends with no more data.
     */
    private boolean isLoadMore;
    /**
     * Loading indicator shown once in onCreate and dismissed by every outcome of getData: success,
     * an error code, or a transport error.
     */
    QMUITipDialog tipDialog;
    /**
     * Remaining amount formatted to one decimal, e.g. 12.345 becomes 12.3, and shown after the
     * label.
     */
    private String ketixian;
    private CommonAdapter<StockListBean.ObjBean.PageBean.ListBean> adapter;
    /**
     * Backing list shared with the adapter. getData changes it in place, so notifyDataSetChanged
     * sees the change without a new adapter being set.
     */
    private List<StockListBean.ObjBean.PageBean.ListBean> list = new ArrayList<>();
    AlertDialog dialogXieyi;
    private String code;
    private String account;
    private String password;
    AlertDialog dialog;
    AlertDialog dialogdai;
    AlertDialog dialogzhuan;
    private CountDownTimer time;
    /**
     * Countdowns for the two dialogs' code buttons. A new one is built on every tap but started
     * only when the code request succeeds.
     */
    private CountDownTimer time1;
    private CountDownTimer time2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Must run before any bound view field is used, or the setText calls below would hit null
        // fields.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("兑换积分");
        tx_yue.setText("释放进度");
        tx_withdraw.setText("转出");
        tx_daishifang.setVisibility(View.VISIBLE);
        tx_yuezhuan.setVisibility(View.VISIBLE);
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中...")
                    .create();
        }
        tipDialog.show();
        // Read before the first getData, whose request carries it; an absent value is sent as an
        // empty string.
        token = SpUtils.getString(this, "token", "");
        // Builds the adapter before any request, because getData's callback calls
        // notifyDataSetChanged on it.
        getList();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh asks for page 1 and replaces the list, and getData then sets page to 2
                // so the next load-more continues from there.
                isRefresh = true;
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // isLoadMore is the last answer's hasNextPage, so the last page is loaded too.
                if (isLoadMore) {
                    getData(page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        });
        // First load: isRefresh is still false, so the result is appended to the empty list and
        // page advances only if the server reports a next page.
        getData(page);
    }

    private void getData(int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // pageNum is sent as a number, while pageSize is a fixed string asking for 20 rows.
        map.put("pageNum", pageNum);
        map.put("pageSize", "20");
        HttpBusiness.PostMapHttp(this, "/front/capital/voucherDetail", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                // The whole response is parsed as StockListBean; code 0 means success, and any
                // other code shows the server's msg.
                StockListBean bean = gson.fromJson(result, StockListBean.class);
                if (bean.code == 0) {
                    //剩余积分
                    ketixian = String.format("%.1f", bean.obj.using);
                    tx_yue_btn.setText("余额：" + ketixian);
                    // Progress is shown as freed over total, both with two decimals, e.g. 3.5 and
                    // 10 give 3.50/10.00.
                    tx_balance.setText(String.format("%.2f", bean.obj.freedTotal) + "/" + String.format("%.2f", bean.obj.inTotal));
                    isLoadMore = bean.obj.page.hasNextPage;
                    // Trace: page 1 loads with hasNextPage true, so page becomes 2. A load-more
                    // asks for 2 and gets hasNextPage false, so page stays 2 and the rows are
                    // appended. The next load-more then stops with no more data.
                    if (isRefresh) {
                        page = 2;
                        list.clear();
                        list.addAll(bean.obj.page.list);
                    } else if (isLoadMore) {
                        // Advances only while more pages remain, so page names the next page to
                        // request.
                        ++page;
                        list.addAll(bean.obj.page.list);
                    } else {
                        // Last page: the rows are appended and page is left as is.
                        list.addAll(bean.obj.page.list);
                    }
                    // allCount is taken from every successful response; the next load-more checks
                    // isLoadMore.
                    allCount = bean.obj.page.pages;
                    adapter.notifyDataSetChanged();
                    // Both finish calls run whichever gesture triggered the request, so neither
                    // the header nor the footer keeps spinning.
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError() {
                // Passing false marks the refresh or load-more as failed; the list and page stay
                // unchanged.
                smart.finishRefresh(false);
                smart.finishLoadMore(false);
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    private void getList() {
        // A grid with one span lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<StockListBean.ObjBean.PageBean.ListBean>(this, R.layout.item_balance, list) {
            @Override
            protected void convert(ViewHolder holder, StockListBean.ObjBean.PageBean.ListBean listBean, int position) {
                TextView name = holder.getView(R.id.name);
                TextView time = holder.getView(R.id.time);
                TextView price = holder.getView(R.id.price);
                TextView balance = holder.getView(R.id.balance);
                // Types -3 and 4 show the record's remark as its name, and every other type shows
                // typeStr.
                if (list.get(position).type == -3) {
                    name.setText(list.get(position).remark);
                } else if (list.get(position).type == 4) {
                    name.setText(list.get(position).remark);
                } else {
                    name.setText(list.get(position).typeStr);
                }
                time.setText(list.get(position).createTime);
                // The sign of type chooses the amount. Positive shows the remaining value and
                // +add, negative shows the remaining value and -sub, e.g. type 2 with add 5 shows
                // +5.00. Type 0 matches neither branch and sets neither text.
                if (list.get(position).type > 0) {
                    price.setText("剩余:" + String.format("%.2f", list.get(position).using));
                    balance.setText("+" + String.format("%.2f", list.get(position).add));
                } else if (list.get(position).type < 0) {
                    price.setText("剩余:" + String.format("%.2f", list.get(position).using));
                    balance.setText("-" + String.format("%.2f", list.get(position).sub));
                }

            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * StockActivity_ViewBinding routes each listed id here, and the switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.back, R.id.definite, R.id.tx_daishifang, R.id.tx_withdraw, R.id.tx_yuezhuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.definite:
                startActivity(new Intent(StockActivity.this, BalanceDefiniteActivity.class));
                break;
            case R.id.tx_daishifang:
                // Inflated without a parent so MyDialog can host it. Each tap builds a fresh view
                // and dialog, and the listeners below capture that view's fields.
                View popView = LayoutInflater.from(StockActivity.this).inflate(R.layout.popw_stock_yue_zhuan, null);
                dialogdai = MyDialog.showDialog(StockActivity.this, popView);
                dialogdai.show();

                EditText ed_pass = popView.findViewById(R.id.ed_pass);
                EditText tx_orderid = popView.findViewById(R.id.tx_orderid);
                EditText ed_zhanghao = popView.findViewById(R.id.ed_zhanghao);
                TextView sure = popView.findViewById(R.id.sure);
                EditText ed_num = popView.findViewById(R.id.ed_num);
                TextView quxiao = popView.findViewById(R.id.quxiao);
                final TextView send_code = popView.findViewById(R.id.send_code);
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogdai.dismiss();
                    }
                });
                send_code.setOnClickListener(new BGAOnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Runs 60 seconds with a tick each second. The label shows whole seconds
                        // left, e.g. 59000 ms gives 59, and the button stays unclickable until
                        // onFinish restores it.
                        time1 = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                send_code.setClickable(false);
                                send_code.setText("" + millisUntilFinished / 1000 + "秒后重新发送");
                                send_code.setTextColor(Color.parseColor("#bcbcbc"));
                            }

                            @Override
                            public void onFinish() {
                                send_code.setText("重新获取");
                                send_code.setClickable(true);
                                send_code.setTextColor(Color.parseColor("#FF8228"));
                            }
                        };
                        Map<String, Object> map = new HashMap<>();
                        // The code goes to the phone stored under "phone" with zone 86, not to the
                        // number typed in the dialog.
                        map.put("phoneEmail", SpUtils.getString(StockActivity.this, "phone", ""));
                        map.put("zone", "86");
                        HttpBusiness.PostMapHttp(StockActivity.this, "/ajax/sendCode", map, "", new HttpCallBack() {
                            @Override
                            public void onResponse(String result) {
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(result, BaseBean.class);
                                if (bean.code == 0) {
                                    ToastUtils.getBottomToast(getApplicationContext(), "发送成功,请注意查收");
                                    // The countdown starts only after the server accepts the
                                    // request. A failure code shows its msg and leaves the button
                                    // usable, and a transport error does nothing.
                                    time1.start();
                                } else {
                                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the typed password, code, phone and quantity as raw text with type
                        // 1; the client checks none of them.
                        Map<String, Object> map = new HashMap<>();
                        map.put("token", token);
                        map.put("type", 1);
                        map.put("tradePwd", ed_pass.getText().toString());
                        map.put("code", tx_orderid.getText().toString());
                        map.put("phone", ed_zhanghao.getText().toString());
                        map.put("quantity", ed_num.getText().toString());
                        // A transport error leaves the dialog open and shows no message.
                        HttpBusiness.PostMapHttp(StockActivity.this, "/front/capital/transferVoucher", map, "", new HttpCallBack() {
                            @Override
                            public void onResponse(String result) {
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(result, BaseBean.class);
                                if (bean.code == 0) {
                                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                                    // Reloads page 1 in place of the list. The dialog closes on
                                    // both success and failure, and the server message is shown in
                                    // both cases.
                                    isRefresh = true;
                                    getData(1);
                                    dialogdai.dismiss();
                                } else {
                                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                                    dialogdai.dismiss();
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });


                    }
                });
                break;
            case R.id.tx_withdraw:
                // This button only shows a message; no request is sent.
                ToastUtils.getBottomToast(this, "暂不可转出");
                break;
            case R.id.tx_yuezhuan:
                // Same layout and flow as the tx_daishifang dialog, but it has its own title and
                // timer time2, and it sends type 0 in the transfer request.
                View popView1 = LayoutInflater.from(StockActivity.this).inflate(R.layout.popw_stock_yue_zhuan, null);
                dialogzhuan = MyDialog.showDialog(StockActivity.this, popView1);
                dialogzhuan.show();
                EditText ed_pass1 = popView1.findViewById(R.id.ed_pass);
                EditText tx_orderid1 = popView1.findViewById(R.id.tx_orderid);
                EditText ed_zhanghao1 = popView1.findViewById(R.id.ed_zhanghao);
                EditText ed_num1 = popView1.findViewById(R.id.ed_num);
                TextView sure1 = popView1.findViewById(R.id.sure);
                TextView tx_title = popView1.findViewById(R.id.tx_title);
                TextView quxiao1 = popView1.findViewById(R.id.quxiao);
                final TextView send_code1 = popView1.findViewById(R.id.send_code);
                tx_title.setText("余额转让");
                quxiao1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogzhuan.dismiss();
                    }
                });

                send_code1.setOnClickListener(new BGAOnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        time2 = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                send_code1.setClickable(false);
                                send_code1.setText("" + millisUntilFinished / 1000 + "秒后重新发送");
                                send_code1.setTextColor(Color.parseColor("#bcbcbc"));
                            }

                            @Override
                            public void onFinish() {
                                send_code1.setText("重新获取");
                                send_code1.setClickable(true);
                                send_code1.setTextColor(Color.parseColor("#FF8228"));
                            }
                        };
                        Map<String, Object> map = new HashMap<>();
                        map.put("phoneEmail", SpUtils.getString(StockActivity.this, "phone", ""));
                        map.put("zone", "86");
                        HttpBusiness.PostMapHttp(StockActivity.this, "/ajax/sendCode", map, "", new HttpCallBack() {
                            @Override
                            public void onResponse(String result) {
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(result, BaseBean.class);
                                if (bean.code == 0) {
                                    ToastUtils.getBottomToast(getApplicationContext(), "发送成功,请注意查收");
                                    time2.start();
                                } else {
                                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
                sure1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<String, Object> map = new HashMap<>();
                        map.put("token", token);
                        map.put("type", 0);
                        map.put("tradePwd", ed_pass1.getText().toString());
                        map.put("code", tx_orderid1.getText().toString());
                        map.put("phone", ed_zhanghao1.getText().toString());
                        map.put("quantity", ed_num1.getText().toString());
                        HttpBusiness.PostMapHttp(StockActivity.this, "/front/capital/transferVoucher", map, "", new HttpCallBack() {
                            @Override
                            public void onResponse(String result) {
                                Gson gson = new Gson();
                                BaseBean bean = gson.fromJson(result, BaseBean.class);
                                if (bean.code == 0) {
                                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                                    // As in the other dialog, success reloads page 1 and replaces
                                    // the list.
                                    isRefresh = true;
                                    getData(1);
                                    dialogzhuan.dismiss();
                                } else {
                                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                                    dialogzhuan.dismiss();
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });


                    }
                });

                break;
            default:
        }
    }
}
