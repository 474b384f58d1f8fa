/*
 * Shows a paged list of share-reward records from /front/user/awardDetail, with pull-to-refresh
 * and load-more. onCreate binds the views, builds the adapter over the shared list and then asks
 * for page 1. Refresh asks for page 1 again and replaces the list, while load-more asks for the
 * current page and appends to it. The fields page, isRefresh and isLoadMore are shared between the
 * refresh listener and the network callback: the listener sets isRefresh before each request, and
 * the callback reads it to pick replace or append and then updates page and isLoadMore.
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
import java.util.Map;

public class GeneralizeAwardActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.title)
    TextView title;
    /**
     * Page number sent on load-more. It starts at 1, grows after a load-more response reports
     * hasNextPage and is 2 again after a refresh.
     */
    private int page = 1;
    private String token;
    /**
     * Owned by the activity and handed to the adapter by reference, so it is changed in place and
     * then notifyDataSetChanged is called; assigning a new list would detach it from the adapter.
     */
    private List<DistributionBean.ObjBean.ListBean> list = new ArrayList<>();
    private CommonAdapter<DistributionBean.ObjBean.ListBean> adapter;
    QMUITipDialog tipDialog;
    /**
     * True when the last request came from pull-to-refresh, and the callback then clears the list
     * before adding. It starts false, so the first load in onCreate appends to the empty list.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Page count from the last successful response. Load-more follows isLoadMore instead, which is
     * false until a response arrives, so load-more before then reports no more data.
     */
    private int allCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("分享收益");
        token = SpUtils.getString(this, "token", "");

        // The adapter must exist before getData, because the response callback calls
        // adapter.notifyDataSetChanged.
        setList();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                getData(1);

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                if (isLoadMore) {
                    getData(page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

        });
        // First load: page is 1 and isRefresh is false, so a response with hasNextPage true
        // appends its rows and leaves page at 2 and isLoadMore true.
        getData(page);

    }


    /**
     * The request's own "type" parameter is always 0.
     */
    private void getData( int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        params.put("type", 0);
        HttpBusiness.PostMapHttp(this, "/front/user/awardDetail", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                DistributionBean bean = new Gson().fromJson(response, DistributionBean.class);
                // Only code 0 counts as success; any other code shows the server's msg as a toast
                // and leaves list, page and isLoadMore as they were.
                if (bean.code == 0) {
                    isLoadMore = bean.obj.hasNextPage;
                    if (isRefresh == true) {
                        GeneralizeAwardActivity.this.page = 2;
                        list.clear();
                        list.addAll(bean.obj.list);
                    } else {
                        // page grows only when another page exists. After the last page isLoadMore
                        // is false, so the listener stops asking instead of repeating the same
                        // page number.
                        if (isLoadMore) {
                            page++;
                            list.addAll(bean.obj.list);
                        } else {
                            list.addAll(bean.obj.list);
                        }
                    }
                   allCount = bean.obj.pages;
                    adapter.notifyDataSetChanged();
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
                // A network failure only stops the animations; list, page and isLoadMore keep
                // their values, so the same request can be retried.
                smart.finishRefresh();
                smart.finishLoadMore();
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }

            }
        });
    }


    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    private void setList() {

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<DistributionBean.ObjBean.ListBean>(this, R.layout.item_award, list) {

            @Override
            protected void convert(ViewHolder holder, final DistributionBean.ObjBean.ListBean tbean, final int position) {
                TextView name = holder.getView(R.id.name);
                TextView username = holder.getView(R.id.username);
                TextView time = holder.getView(R.id.time);
                TextView price = holder.getView(R.id.price);
                TextView balance = holder.getView(R.id.balance);
                // Keeps the first three characters of subName and everything from index 7, with
                // four asterisks between: an 11-character value "abcdefghijk" becomes
                // "abc****hijk". subName needs at least 7 characters, or substring throws
                // StringIndexOutOfBoundsException.
                name.setText(list.get(position).subName.substring(0,3)+"****"+ list.get(position).subName
                        .substring(7, list.get(position).subName.length()));
                time.setText(list.get(position).orderId);
                // Two decimals with a leading plus, e.g. 3.5 shows as "+3.50"; String.format uses
                // the default locale for the decimal separator.
                balance.setText("+" + String.format("%.2f", list.get(position).quantity));
                username.setText(list.get(position).subRealName);
                price.setText(list.get(position).createTime);
            }
        };
        recyclerView.setAdapter(adapter);

    }

}
