/*
 * Shows a paged list of entries from /front/capital/quotaDetail, twenty per request, with
 * pull-to-refresh and load-more. onCreate shows a loading dialog, builds the adapter over the
 * shared list and then asks for the first page. getData posts the request, and its callback
 * updates list, page and isLoadMore and then ends the refresh, the load-more and the dialog. The
 * refresh and load-more listeners set isRefresh so the callback knows whether to replace rows or
 * append them.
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
import com.obrito.luqizhenhuasuan.bean.LimitBean;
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
 * 额度
 * */
public class DefiniteActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;

    /**
     * isRefresh is written by the listeners before each request and read by the callback;
     * isLoadMore starts false, so a load-more before any response ends with no more data.
     */
    private boolean isRefresh, isLoadMore;
    /**
     * page is the number sent on load-more, advances when a response reports hasNextPage and is 2
     * again after a refresh; allCount holds the total page count.
     */
    private int page = 1, allCount;
    /**
     * The adapter renders list directly, so each change to list is followed by
     * notifyDataSetChanged.
     */
    private CommonAdapter<LimitBean.ObjBean.PageBean.ListBean> adapter;
    private List<LimitBean.ObjBean.PageBean.ListBean> list = new ArrayList<>();
    QMUITipDialog tipDialog;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("额度明细");
        token = SpUtils.getString(this, "token", "");

        if ( tipDialog==null){
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中...")
                    .create();
        }
        // The dialog stays up until the first response or error dismisses it.
        tipDialog.show();
        // Must run before getData so adapter exists when the callback calls notifyDataSetChanged.
        getList();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always asks for page 1, whatever page currently holds.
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
        // The first load runs with isRefresh false, so its rows are appended to the empty list;
        // e.g. a first answer with hasNextPage true moves page from 1 to 2, the page the next
        // load-more sends.
        getData(page);
    }


    /**
     * The parameter shadows the page field, which the callback reaches as
     * DefiniteActivity.this.page; token is sent with every request.
     */
    private void getData(int page) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", 20);
        HttpBusiness.PostMapHttp(this, "/front/capital/quotaDetail", hashMap, "", new HttpCallBack() {
            @Override
            public void onResponse(String values) {
                LimitBean bean = new Gson().fromJson(values, LimitBean.class);
                // A code of 0 means success; any other code shows the server's msg as a toast and
                // leaves the rows as they were.
                if (bean.code==0){
                    isLoadMore = bean.obj.page.hasNextPage;
                    if (isRefresh) {
                        DefiniteActivity.this.page = 2;
                        list.clear();
                        // Clearing first drops rows added by earlier load-mores, so a refresh
                        // shows only the first page.
                        list.addAll(bean.obj.page.list);
                    } else if (isLoadMore) {
                        DefiniteActivity.this.page++;
                        list.addAll(bean.obj.page.list);
                    } else {
                        // The last page's rows are appended without moving page, and isLoadMore,
                        // now false, stops further requests.
                        list.addAll(bean.obj.page.list);
                    }
                    allCount = bean.obj.page.pages;
                    adapter.notifyDataSetChanged();
                    // Both finish calls run on every path, since either a refresh or a load-more
                    // may be pending.
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }else {
                    ToastUtils.getBottomToast(getApplicationContext(),bean.msg);
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError() {
                // Passing false ends the refresh and load-more as failed; list, page and
                // isLoadMore are left unchanged.
                smart.finishRefresh(false);
                smart.finishLoadMore(false);
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }


    private void getList() {
        // A one-column grid lays the rows out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<LimitBean.ObjBean.PageBean.ListBean>(this, R.layout.item_balance, list) {
            @Override
            protected void convert(ViewHolder holder, LimitBean.ObjBean.PageBean.ListBean item, int position) {
                TextView name = holder.getView(R.id.name);
                TextView time = holder.getView(R.id.time);
                TextView price = holder.getView(R.id.price);
                TextView balance = holder.getView(R.id.balance);
                name.setText(list.get(position).typeStr);
                time.setText(list.get(position).createTime);
                // The sign of type picks the display: positive shows add and a plus-prefixed
                // using, negative shows sub and an unsigned using, both at two decimals, e.g. 12.5
                // becomes "12.50". A type of 0 shows only using.
                if (list.get(position).type > 0) {
                    price.setText(String.format("%.2f", list.get(position).add));
                    balance.setText("+" + String.format("%.2f", list.get(position).using));
                } else if (list.get(position).type < 0) {
                    price.setText(String.format("%.2f", list.get(position).sub));
                    balance.setText(String.format("%.2f", list.get(position).using));
                } else if (list.get(position).type == 0) {
                    price.setText("");
                    balance.setText(String.format("%.2f", list.get(position).using));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The back view is the only bound click, and it closes the activity.
                finish();
                break;
        }
    }
}
