/*
 * Shows a member's invite summary and a paged, pull-to-refresh list of invited users. onCreate
 * binds the views, reads the saved token and builds the adapter, then fires the header request and
 * the first list request; the refresh and load-more listener fires the same requests later. List
 * responses update the shared page, allCount, isLoadMore and list fields, which the listener reads
 * to decide whether another page may be fetched. The adapter renders straight from list, so list
 * must be changed before notifyDataSetChanged is called.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.MemberHeadBean;
import com.obrito.luqizhenhuasuan.bean.MemberListBean;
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

public class MemberGeneralizeActivity extends BaseActivity {


    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.online)
    TextView online;
    @BindView(R.id.performance)
    TextView performance;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter<MemberListBean.ObjBean.ListBean> adapter;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Next page number to request. It starts at 1 and only list responses move it, so load-more
     * uses whatever the last response left here.
     */
    private int page = 1;
    private List<MemberListBean.ObjBean.ListBean> list = new ArrayList<>();
    /**
     * isRefresh decides whether the next list response replaces or appends, and it stays true
     * after a refresh until a load-more clears it. isLoadMore mirrors hasNextPage from the latest
     * list response.
     */
    private boolean isRefresh, isLoadMore;
    /**
     * Total page count from the latest list response. It is zero until the first response arrives,
     * so a load-more before then reports no more data.
     */
    private int allCount;
    QMUITipDialog tipDialog;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Empty string when no token was saved; it is still sent with every request.
        token = SpUtils.getString(this, "token", "");
        // The adapter must exist before any response calls notifyDataSetChanged on it.
        setList();

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                getHeadData();
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Fetches only while page is within the server's page count and the last response
                // reported a next page. For example, with pages = 3, after page 3 loads
                // hasNextPage is false and page stays 3, so 3 <= 3 passes but the isLoadMore check
                // ends loading.
                if (page <= allCount) {
                    if (isLoadMore) {
                        getData(page);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        getHeadData();
        getData(page);
    }

    /**
     * Posts the token and fills the three header views from the response. A non-zero code shows
     * the server message, and a failed request leaves the views unchanged.
     */
    private void getHeadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(this, "/front/user/myInvite", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                MemberHeadBean bean = new Gson().fromJson(result, MemberHeadBean.class);
                if (bean.code == 0) {
                    // Authorised count over total invites, then reward over total reward. Amounts
                    // are rounded to two decimals using the default locale.
                    people.setText(bean.obj.subAuthCount + "/" + bean.obj.subCount);
                    online.setText(String.format("%.2f", bean.obj.subAward) + "/" + String.format("%.2f", bean.obj.subAwardTotal));
                    performance.setText(String.format("%.2f", bean.obj.teamPerformance));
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
     * Requests one 20-item page and merges it into list according to isRefresh.
     */
    private void getData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        HttpBusiness.PostMapHttp(this, "/front/user/myInviteList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                MemberListBean bean = new Gson().fromJson(result, MemberListBean.class);
                if (bean.code == 0) {
                    isLoadMore = bean.obj.hasNextPage;
                    // A refresh always asked for page 1, so the old rows are dropped and replaced
                    // whatever hasNextPage says.
                    if (isRefresh) {
                        // the first page was reloaded, so the next page to fetch is page 2
                        MemberGeneralizeActivity.this.page = 2;
                        list.clear();
                        list.addAll(bean.obj.list);
                    } else {
                        // When appending, page moves forward only if another page exists. On the
                        // last page it stays put, and the isLoadMore check in onLoadMore stops
                        // further requests.
                        if (isLoadMore) {
                            MemberGeneralizeActivity.this.page++;
                            list.addAll(bean.obj.list);
                        } else {
                            list.addAll(bean.obj.list);
                        }
                    }
                    allCount = bean.obj.pages;
                    adapter.notifyDataSetChanged();
                    // Both indicators are finished on every outcome (success, server error or
                    // network failure), so neither spinner is left running.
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
                smart.finishRefresh();
                smart.finishLoadMore();

                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a single-column grid. Rows bind by position from list, which the adapter shares, so
     * changes to list show up after notifyDataSetChanged.
     */
    private void setList() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<MemberListBean.ObjBean.ListBean>(this, R.layout.item_member, list) {
            @Override
            protected void convert(ViewHolder holder, MemberListBean.ObjBean.ListBean item, int position) {

                TextView tv_phone = holder.getView(R.id.phone);
                TextView tv_name = holder.getView(R.id.name);
                TextView tv_performance = holder.getView(R.id.performance);
                ImageView gradeView = holder.getView(R.id.img_grade);
                ImageView imageView = holder.getView(R.id.img_head);

                // TextUtils.isEmpty treats null like an empty string, so users without a real name
                // get the fixed label.
                if (TextUtils.isEmpty(list.get(position).realName)) {
                    tv_name.setText("未实名");
                } else {
                    tv_name.setText(list.get(position).realName);
                }

                // Levels 0 to 3 pick an icon; any other value sets none.
                switch (list.get(position).userLevel) {
                    case 0:
                        gradeView.setImageResource(R.mipmap.putong);
                        break;
                    case 1:
                        gradeView.setImageResource(R.mipmap.xianji);
                        break;
                    case 2:
                        gradeView.setImageResource(R.mipmap.shiji);
                        break;
                    case 3:
                        gradeView.setImageResource(R.mipmap.shengji);
                        break;
                }

                // Masks characters 3 to 6 of userName, so 13812345678 becomes 138****5678.
                // userName needs at least 7 characters or substring throws.
                tv_phone.setText(list.get(position).userName.substring(0, 3) + "****" + list.get(position).userName.substring(7, list.get(position).userName.length()));
                tv_performance.setText("总业绩：" + String.format("%.2f", list.get(position).teamPerformance));

                RequestOptions options = new RequestOptions();
                // The launcher icon is shown while Glide loads the avatar.
                options.placeholder(R.mipmap.ic_launcher);
                Glide.with(MemberGeneralizeActivity.this).load(list.get(position).image).apply(options).into(imageView);

            }
        };
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Closes the screen when the back view is tapped.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
