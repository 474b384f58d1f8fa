/*
 * Shows a paged list of entries from /front/user/awardDetail, twenty per request and always with
 * type 1, with pull-to-refresh and load-more. onCreate builds the adapter over the shared list
 * before asking for page 1; getData posts a request whose callback replaces or appends rows,
 * advances page and records whether another page exists. isRefresh, set by the two listeners,
 * tells the callback which of these to do.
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
import com.obrito.luqizhenhuasuan.bean.DistributionBean;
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
 * 运营商
 */
public class DistributionAwardActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    /**
     * isLoadMore holds the last response's hasNextPage and starts false, so a load-more before any
     * response ends with no more data.
     */
    private boolean isRefresh, isLoadMore;
    /**
     * page is sent on load-more, advances when a response reports hasNextPage and is 2 again after a
     * refresh; allCount holds the total page count.
     */
    private int page = 1, allCount;
    private CommonAdapter<DistributionBean.ObjBean.ListBean> adapter;
    private List<DistributionBean.ObjBean.ListBean> list = new ArrayList<>();
    QMUITipDialog tipDialog;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("运营商");
        token =SpUtils.getString(this, "token", "");
        // The adapter must exist before getData, whose callback calls notifyDataSetChanged on it.
        setList();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh always requests page 1, and the callback then replaces every row.
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Loads more only while the last response reported another page; otherwise the
                // footer shows that there is no more data.
                if (isLoadMore) {
                    getData(page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // page is still 1 and isRefresh false here, so the first rows are appended to the empty
        // list and page becomes 2 only if the answer reports a next page.
        getData(page);
    }


    /**
     * The parameter hides the page field; the callback updates the field through the outer
     * instance.
     */
    private void getData(int page) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", 20);
        hashMap.put("type", 1);
        HttpBusiness.PostMapHttp(this, "/front/user/awardDetail", hashMap, "", new HttpCallBack() {
            @Override
            public void onResponse(String values) {
                DistributionBean bean = new Gson().fromJson(values, DistributionBean.class);
                // Any code other than 0 shows msg as a toast and leaves the rows as they were.
                if (bean.code == 0) {
                    isLoadMore = bean.obj.hasNextPage;
                    if (isRefresh) {
                        DistributionAwardActivity.this.page = 2;
                        // Clearing first drops rows from earlier load-mores, so a refresh shows
                        // the first page only.
                        list.clear();
                        list.addAll(bean.obj.list);
                    } else if (isLoadMore) {
                        DistributionAwardActivity.this.page++;
                        list.addAll(bean.obj.list);
                    } else {
                        // The final page is appended without moving page; isLoadMore is now false,
                        // which stops further requests.
                        list.addAll(bean.obj.list);
                    }
                    allCount = bean.obj.pages;
                    adapter.notifyDataSetChanged();
                    // Both are finished on each path because the pending action may be either a
                    // refresh or a load-more.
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
                // Here the refresh and load-more end without a failure flag, and the list stays as
                // it was.
                smart.finishRefresh();
                smart.finishLoadMore();
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }


    private void setList() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<DistributionBean.ObjBean.ListBean>(this, R.layout.item_award, list) {
            @Override
            protected void convert(ViewHolder holder, DistributionBean.ObjBean.ListBean item, int position) {
                TextView name = holder.getView(R.id.name);
                TextView username = holder.getView(R.id.username);
                TextView time = holder.getView(R.id.time);
                TextView price = holder.getView(R.id.price);
                TextView balance = holder.getView(R.id.balance);
                // The time view shows orderId and the price view shows createTime.
                time.setText(list.get(position).orderId);
                // Keeps the first three characters and everything from index 7, with four
                // asterisks between, e.g. abcdefghijk becomes abc****hijk; a subName shorter than
                // 7 characters makes substring throw.
                name.setText(list.get(position).subName.substring(0, 3) + "****" + list.get(position).subName.substring(7, list.get(position).subName.length()));
                // quantity is shown with two decimals and a plus sign, e.g. 5.5 becomes +5.50.
                balance.setText("+" + String.format("%.2f", list.get(position).quantity));
                username.setText(list.get(position).subRealName);
                price.setText(list.get(position).createTime);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
