/*
 * Shows a paged, pull-to-refresh list of balance entries fetched from the server. onCreate sets up
 * the adapter over the shared list, then sets the refresh and load-more listeners and asks for
 * page 1. getData posts the request and, on code 0, either replaces the list (refresh) or appends
 * to it (first load and load-more), updating page and isLoadMore. The next load-more reads those
 * two fields. Every outcome ends the refresh and load-more spinners and dismisses the loading
 * dialog.
 */
package com.obrito.luqizhenhuasuan.mine;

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

public class BalanceDefiniteActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * isRefresh picks replace or append for the next response; isLoadMore holds the last
     * successful response's hasNextPage and starts false.
     */
    private boolean isRefresh, isLoadMore;
    /**
     * Next page number for load-more: it starts at 1, becomes 2 after a refresh, and only goes up
     * when a response says more pages follow.
     */
    private int page = 1;
    private String token;
    @BindView(R.id.title)
    TextView title;

    QMUITipDialog tipDialog;
    private CommonAdapter<BalanceListBean.ObjBean.PageBean.ListBean> adapter;
    /**
     * Rows shown by the adapter. The list is only cleared and appended in place, never replaced,
     * so notifyDataSetChanged is enough to redraw it.
     */
    private List<BalanceListBean.ObjBean.PageBean.ListBean> list = new ArrayList<>();
    private int allCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        title.setText("余额明细");

        // The dialog is shown once here and stays until the first response or error dismisses it.
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中...")
                    .create();
        }
        tipDialog.show();

        // The token is read once, and every request from this screen sends it.
        token = SpUtils.getString(this, "token", "");
        // This must run before any request, because each successful response calls
        // adapter.notifyDataSetChanged and adapter is only assigned in getList.
        getList();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        // First load: isRefresh is still false, so the answer is appended to the empty list and,
        // if hasNextPage is true, page moves from 1 to 2.
        getData(page);
    }

    /**
     * The parameter shadows the page field, which is why the writes below go through
     * BalanceDefiniteActivity.this.page.
     */
    private void getData(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("pageNum", page);
        // pageSize is sent as the string "20", while pageNum is an int.
        params.put("pageSize", "20");
        HttpBusiness.PostMapHttp(this, "/front/capital/usingDetail", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String json) {
                BalanceListBean gsonBean = new Gson().fromJson(json, BalanceListBean.class);
                if (gsonBean.code == 0) {
                    isLoadMore = gsonBean.obj.page.hasNextPage;
                    // Example: a refresh fetches page 1 and sets page to 2, and a load-more then
                    // fetches 2. If that answer has hasNextPage true, page becomes 3. If not, page
                    // stays 2, the rows are still appended, and the next load-more ends with no
                    // more data.
                    if (isRefresh) {
                        BalanceDefiniteActivity.this.page = 2;
                        list.clear();
                        list.addAll(gsonBean.obj.page.list);
                    } else {
                        if (isLoadMore) {
                            BalanceDefiniteActivity.this.page++;
                            list.addAll(gsonBean.obj.page.list);
                        } else {
                            list.addAll(gsonBean.obj.page.list);
                        }
                    }
                    allCount = gsonBean.obj.page.pages;
                    adapter.notifyDataSetChanged();
                    // Both finish calls run whichever gesture started the request, so the spinner
                    // that is active gets stopped.
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                } else {
                    // A non-zero code leaves the list, page and isLoadMore as they were and shows
                    // the server's message.
                    ToastUtils.getBottomToast(getApplicationContext(), gsonBean.msg);
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError() {
                // Passing false marks the gesture as failed. page is unchanged, so the next
                // load-more asks for the same page again.
                smart.finishRefresh(false);
                smart.finishLoadMore(false);
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    private void getList() {
        // A one-column grid lays the rows out as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CommonAdapter<BalanceListBean.ObjBean.PageBean.ListBean>(BalanceDefiniteActivity.this, R.layout.item_balance, list) {

            @Override
            protected void convert(ViewHolder holder, BalanceListBean.ObjBean.PageBean.ListBean listBean, int position) {
                TextView name = holder.getView(R.id.name);
                TextView time = holder.getView(R.id.time);
                TextView price = holder.getView(R.id.price);
                TextView tx_balance = holder.getView(R.id.balance);
                // Fields come from list.get(position), the same rows that back the adapter.
                name.setText(list.get(position).typeStr);
                time.setText(list.get(position).createTime);
                // A positive type shows the add amount with "+", and a negative type shows sub
                // with "-"; a type of 0 shows no amount. All show the using balance to two decimals.
                if (list.get(position).type > 0) {
                    price.setText("余额：" + String.format("%.2f", list.get(position).using));
                    tx_balance.setText("+" + String.format("%.2f", list.get(position).add));
                } else if (list.get(position).type < 0) {
                    price.setText("余额：" + String.format("%.2f", list.get(position).using));
                    tx_balance.setText("-" + String.format("%.2f", list.get(position).sub));
                } else {
                    price.setText("余额：" + String.format("%.2f", list.get(position).using));
                    tx_balance.setText("");
                }
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * back is the only id handled; a tap on it closes the screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
