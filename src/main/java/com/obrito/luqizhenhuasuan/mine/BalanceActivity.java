/*
 * Shows the account balance and a paged list of its records, fetched 20 at a time from one
 * endpoint, with pull-to-refresh and load-more handled by SmartRefreshLayout. onCreate builds the
 * adapter over the shared list, shows a loading dialog, and requests page 1. Each successful
 * response overwrites the header balance and ketixian and sets isLoadMore from hasNextPage. It
 * then either replaces the list, for a refresh, or appends to it. A refresh always asks for page 1
 * and then sets page to 2, while an append advances page only when more pages exist. The withdraw
 * button passes ketixian on to WithdrawActivity.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BalanceListBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 余额管理
 */
public class BalanceActivity extends BaseActivity {

    @BindView(R.id.tx_balance)
    TextView tx_balance;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String token;
    /**
     * The balance from the latest successful response, formatted to two decimals; null until one
     * succeeds, in which case the withdraw extra is null.
     */
    private String ketixian;
    QMUITipDialog tipDialog;
    /**
     * The next page number to request. It starts at 1, becomes 2 after a refresh, and goes up by
     * one after appending a page that reports a next page.
     */
    private int page = 1;
    /**
     * Holds the server's total page count from the latest successful response.
     */
    private int allCount;
    /**
     * True for pull-to-refresh and false for load-more. The first load in onCreate leaves it
     * false, so that page is appended to the empty list.
     */
    private boolean isRefresh;
    /**
     * The hasNextPage value of the latest successful response; false before any response arrives.
     */
    private boolean isLoadMore;
    /**
     * The adapter is given this same list object, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<BalanceListBean.ObjBean.PageBean.ListBean> list = new ArrayList<>();
    private CommonAdapter<BalanceListBean.ObjBean.PageBean.ListBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The loading dialog is created once and shown until the first response. Success, error
        // codes and onError all dismiss it.
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("加载中...").create();
        }
        tipDialog.show();
        token = SpUtils.getString(BalanceActivity.this, "token", "");
        // The adapter must exist before the first getData, because the response handler calls
        // adapter.notifyDataSetChanged.
        getList();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                // A refresh always restarts from page 1, whatever page currently holds.
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                // isLoadMore is the last answer's hasNextPage, so the last page is loaded too.
                if (isLoadMore) {
                    getData(page);
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The first load requests page 1 with isRefresh false.
        getData(page);
    }

    private void getData(int pageNum) {
        String url = "/front/capital/usingDetail";
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("pageNum", pageNum);
        map.put("pageSize", "20");
        HttpBusiness.PostMapHttp(BalanceActivity.this, url, map, "", new HttpCallBack() {
            @Override
            public void onError() {
                // Passing false marks both the refresh and the load-more as failed in the layout.
                smart.finishRefresh(false);
                smart.finishLoadMore(false);
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String result) {
                BalanceListBean bean = new Gson().fromJson(result, BalanceListBean.class);
                if (bean.code == 0) {
                    // %.2f uses the default locale and two decimals, so for example 12.5 becomes
                    // "12.50".
                    ketixian = String.format("%.2f", bean.obj.using);
                    tx_balance.setText(String.format("%.2f", bean.obj.using));
                    isLoadMore = bean.obj.page.hasNextPage;
                    // Trace: the first load (page 1) has hasNextPage true, so it appends and page
                    // becomes 2. A load-more then fetches page 2. If that answer has hasNextPage
                    // false, page stays 2 and its items are still appended, and the next
                    // onLoadMore reports no more data.
                    if (isRefresh) {
                        page = 2;
                        list.clear();
                        list.addAll(bean.obj.page.list);
                    } else if (isLoadMore) {
                        page++;
                        list.addAll(bean.obj.page.list);
                    } else {
                        list.addAll(bean.obj.page.list);
                    }
                    // allCount keeps the latest page count; onLoadMore follows isLoadMore.
                    allCount = bean.obj.page.pages;
                    // Both finish calls are made whichever gesture started the request, since only
                    // one of them is active.
                    adapter.notifyDataSetChanged();
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                } else {
                    // A non-zero code keeps the list, page and isLoadMore unchanged and shows the
                    // server's msg.
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }
            }

        });
    }

    private void getList() {
        // A grid with one column lays the records out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<BalanceListBean.ObjBean.PageBean.ListBean>(this, R.layout.item_balance, list) {
            @Override
            protected void convert(ViewHolder holder, BalanceListBean.ObjBean.PageBean.ListBean item, int position) {
                TextView b_name = holder.getView(R.id.name);
                TextView b_date = holder.getView(R.id.time);
                TextView b_num = holder.getView(R.id.price);
                TextView b_balance = holder.getView(R.id.balance);
                b_name.setText(list.get(position).typeStr);
                b_date.setText(list.get(position).createTime);
                // The sign of type picks the amount: positive shows add with "+", negative shows
                // sub with "-". A type of 0 shows no amount.
                if (list.get(position).type > 0) {
                    b_num.setText("余额:" + String.format("%.2f", list.get(position).using));
                    b_balance.setText("+" + String.format("%.2f", list.get(position).add));
                } else if (list.get(position).type < 0) {
                    b_num.setText("余额:" + String.format("%.2f", list.get(position).using));
                    b_balance.setText("-" + String.format("%.2f", list.get(position).sub));
                } else if (list.get(position).type == 0) {
                    b_num.setText("余额:" + String.format("%.2f", list.get(position).using));
                    b_balance.setText("");
                }
            }

        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * back closes the screen, definite opens BalanceDefiniteActivity, and tx_withdraw opens
     * WithdrawActivity with ketixian passed as "withdrawGold".
     */
    @OnClick({R.id.back, R.id.definite, R.id.tx_withdraw})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.definite:
                intent = new Intent(this, BalanceDefiniteActivity.class);
                startActivity(intent);
                break;
            case R.id.tx_withdraw:
                intent = new Intent(this, WithdrawActivity.class);
                intent.putExtra("withdrawGold", ketixian);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
