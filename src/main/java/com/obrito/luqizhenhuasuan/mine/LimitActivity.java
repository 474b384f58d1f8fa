/*
 * Shows the user's quota balance and a paged list of quota changes from
 * /front/capital/quotaDetail, and lets the user transfer quota out after entering a trade
 * password. onCreate switches the layout to its quota entry, shows a loading tip, builds the
 * adapter and fires the approveInfo and first detail requests. Refresh repeats both requests, and
 * load-more asks for the next detail page. The list, page, isRefresh and isLoadMore are shared
 * between the refresh listener and the detail callback. The transfer dialog is kept in a field so
 * the transfer callback can close it.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.bean.LimitBean;
import com.obrito.luqizhenhuasuan.bean.UserAttestationBean;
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

public class LimitActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tx_withdraw)
    TextView tx_withdraw;
    @BindView(R.id.tx_limit)
    TextView tx_limit;
    @BindView(R.id.tx_balance)
    TextView tx_balance;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Page the next load-more sends: it starts at 1, becomes 2 after a refresh, and grows by one
     * after each appended page that reports another page.
     */
    private int page = 1;
    private String token;
    /**
     * Owned here and passed by reference to the adapter, so it is changed in place before
     * notifyDataSetChanged.
     */
    private List<LimitBean.ObjBean.PageBean.ListBean> list = new ArrayList<>();
    private CommonAdapter<LimitBean.ObjBean.PageBean.ListBean> adapter;
    QMUITipDialog tipDialog;
    /**
     * Set by the listener before each request and read in the detail callback: true clears the
     * list first, false appends. It starts false, so the first load appends to the empty list.
     */
    private boolean isRefresh;
    /**
     * hasNextPage from the last successful detail response; it is false until one arrives, so
     * load-more before then reports no more data.
     */
    private boolean isLoadMore;
    private int allCount;
    /**
     * The most recent transfer dialog; each tap on tx_limit replaces it, and the transfer callback
     * dismisses whichever dialog it holds at that moment.
     */
    AlertDialog dialog;
    /**
     * Real name from the last successful approveInfo response.
     */
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("额度");
        // activity_balance carries both a withdraw entry and a quota-transfer entry; only the
        // quota-transfer one is shown here.
        tx_withdraw.setVisibility(View.GONE);
        tx_limit.setVisibility(View.VISIBLE);
        token = SpUtils.getString(this, "token", "");
        // Created once. The detail callback dismisses it on success, on a non-zero code and on
        // error, so the loading tip does not stay up.
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中...")
                    .create();
        }
        tipDialog.show();
        getList();
        getUserInfo();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh asks for page 1 and also reloads the user info; the detail response then
                // resets page to 2.
                getData(1);
                getUserInfo();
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
        getData(page);
    }

    private void getData(int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        HttpBusiness.PostMapHttp(this, "/front/capital/quotaDetail", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                LimitBean bean = new Gson().fromJson(response, LimitBean.class);
                if (bean.code == 0) {
                    // The quota label is updated from every successful detail response, refresh or
                    // load-more, with two decimals, e.g. 12.5 shows as 12.50.
                    tx_balance.setText(String.format("%.2f", bean.obj.quota));
                    isLoadMore = bean.obj.page.hasNextPage;
                    if (isRefresh == true) {
                        page = 2;
                        list.clear();
                        list.addAll(bean.obj.page.list);
                    } else {
                        // page advances only when another page exists; otherwise isLoadMore is now
                        // false and the listener reports no more data instead of asking again.
                        if (isLoadMore) {
                            page++;
                            list.addAll(bean.obj.page.list);
                        } else {
                            list.addAll(bean.obj.page.list);
                        }
                    }
                    allCount = bean.obj.page.pages;
                    adapter.notifyDataSetChanged();
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                } else {
                    // Any code other than 0 shows the server msg and keeps list, page and balance
                    // unchanged.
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
                // Passing false marks the refresh or load-more as failed; page and isLoadMore stay
                // as they were for a retry.
                smart.finishRefresh(false);
                smart.finishLoadMore(false);
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    private void getList() {

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<LimitBean.ObjBean.PageBean.ListBean>(this, R.layout.item_balance, list) {

            @Override
            protected void convert(ViewHolder holder, LimitBean.ObjBean.PageBean.ListBean item, final int position) {
                TextView name = holder.getView(R.id.name);
                TextView time = holder.getView(R.id.time);
                TextView price = holder.getView(R.id.price);
                TextView balance = holder.getView(R.id.balance);
                // typeStr gives the row title and createTime its time; every branch below shows
                // using as the remaining amount with two decimals.
                name.setText(list.get(position).typeStr);
                time.setText(list.get(position).createTime);
                // The sign of type picks the amount: positive shows add with "+", negative shows
                // sub with "-". A type of 0 shows no amount.
                if (list.get(position).type > 0) {
                    price.setText("余额：" + String.format("%.2f", list.get(position).using));
                    balance.setText("+" + String.format("%.2f", list.get(position).add));
                } else if (list.get(position).type < 0) {
                    price.setText("余额：" + String.format("%.2f", list.get(position).using));
                    balance.setText("-" + String.format("%.2f", list.get(position).sub));
                } else {
                    price.setText("余额：" + String.format("%.2f", list.get(position).using));
                    balance.setText("");
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.back, R.id.tx_limit,R.id.definite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_limit:
                // A new view and dialog are built on each tap, so the listeners below belong to
                // this tap's views only.
                View popview = LayoutInflater.from(this).inflate(R.layout.popu_limit, null);
                dialog = MyDialog.showDialog(
                        this,
                        popview);
                dialog.show();
                TextView sure = popview.findViewById(R.id.sure);
                TextView quxiao = popview.findViewById(R.id.quxiao);
                EditText tx_orderid = popview.findViewById(R.id.tx_orderid);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty password shows a toast asking for the trade password and leaves
                        // the dialog open; no request is sent.
                        if (TextUtils.isEmpty(tx_orderid.getText().toString())) {
                            ToastUtils.getBottomToast(getApplicationContext(), "请输入交易密码");
                            return;
                        }
                        getZhuan(tx_orderid.getText().toString());
                    }
                });
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.back:
                finish();
                break;
                case R.id.definite:
                    startActivity(new Intent(this,DefiniteActivity.class));
                    break;
        }
    }

    /**
     * Sends the token and the entered trade password to transferQuota. On success it closes the
     * dialog and shows a transfer-out success toast. A non-zero code also closes the dialog but
     * shows msg only when it is non-empty. A network error does nothing, so the dialog stays open.
     * The balance and list change only on the next detail response.
     */
    private void getZhuan(String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("tradePwd", pwd);
        HttpBusiness.PostMapHttp(this, "/front/capital/transferQuota", params, "", new HttpCallBack() {

            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean.code == 0) {
                    dialog.dismiss();
                    ToastUtils.getBottomToast(getApplicationContext(), "转出成功");
                } else {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(bean.msg)){
                        ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                    }
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches the approval info: on code 0 it stores realName in name, otherwise it toasts msg.
     * Network errors are ignored.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        HttpBusiness.PostMapHttp(this, "/front/user1/approveInfo", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                UserAttestationBean bean = new Gson().fromJson(response, UserAttestationBean.class);
                if (bean.code == 0) {
                   name = bean.obj.realName;
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);

                }

            }

            @Override
            public void onError() {

            }
        });
    }
}
