/*
 * Shows a two-column grid of products that match the search text passed in the "content" extra,
 * loaded from the search endpoint twenty at a time. onCreate binds the views, builds the adapter
 * over the shared list, wires pull-to-refresh and load-more, and then requests the first page. The
 * getData callback is the only place that fills the list and moves the page counter. It uses
 * isRefresh to choose between replacing and appending, and hasNextPage to decide whether load-more
 * may fetch again. Tapping a cell opens that product's details, or the login screen when no token
 * is stored.
 */
package com.obrito.luqizhenhuasuan.home;

import android.content.Intent;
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
import com.obrito.luqizhenhuasuan.bean.SearchBean;
import com.obrito.luqizhenhuasuan.classify.GoodsDetailsActivity;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Search text sent as productName with every request; it is read once from the launching
     * intent.
     */
    private String content;
    /**
     * Next page for load-more to fetch; it starts at 1 and is changed only in the response
     * callback.
     */
    private int page = 1;
    private int allCount;
    /**
     * Last hasNextPage reported by the server; while false, load-more ends without sending a
     * request.
     */
    private boolean isLoadMore;
    /**
     * Tells the callback whether to replace the list (refresh) or append to it. It is false for
     * the first request from onCreate, so that page is appended to the empty list.
     */
    private boolean isRefresh;
    /**
     * Backing list shared with the adapter; the callback changes it and then notifies the adapter.
     */
    private List<SearchBean.ObjBean.ListBean> list = new ArrayList<>();
    private CommonAdapter<SearchBean.ObjBean.ListBean> adapter;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        // Binding has to come before any use of title, recyclerView or smart below.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        token = SpUtils.getString(this,"token","");
        title.setText("搜索结果");

        content = getIntent().getStringExtra("content");

        // The adapter must exist before getData runs, because the callback calls
        // notifyDataSetChanged on it.
        setList();

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always asks for page 1 whatever the counter holds; the callback then
                // resets the counter.
                isRefresh = true;
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Example: if page 1 answered hasNextPage true, the counter is 2 and this fetches
                // page 2. Once a page answers false, the next pull stops here without a request.
                if (isLoadMore) {
                    getData(page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        getData(page);
    }

    /**
     * The parameter page shadows the field, which is why the callback writes
     * SearchResultActivity.this.page.
     */
    private void getData(int page) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("productName",content);
        map.put("pageNum",page);
        map.put("pageSize",20);

        HttpBusiness.PostMapHttp(this, "/front/product/search", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                SearchBean bean = new Gson().fromJson(response,SearchBean.class);
                // Only code 0 fills the list; any other code shows the server's msg.
                if (bean.code == 0){
                    isLoadMore = bean.obj.hasNextPage;
                    if (isRefresh){
                        list.clear();
                        list.addAll(bean.obj.list);
                        // After a refresh page 1 is loaded, so the next fetch is page 2 if the
                        // server reports more; otherwise the counter stays at 1.
                        SearchResultActivity.this.page = isLoadMore ? 2 : 1;
                    }else {
                        // Trace: with the counter at 2, page 2 returning hasNextPage true moves
                        // the counter to 3 and appends the items. If it returns false, the counter
                        // stays at 2 and the items are still appended.
                        if (isLoadMore){
                            SearchResultActivity.this.page++;
                            list.addAll(bean.obj.list);
                        }else {
                            list.addAll(bean.obj.list);
                        }
                    }

                    allCount = bean.obj.pages;
                    adapter.notifyDataSetChanged();
                    // Both finish calls run on success, on a failure code and in onError, so
                    // whichever indicator is showing always stops.
                    smart.finishRefresh();
                    smart.finishLoadMore();
                }else {
                    ToastUtils.getBottomToast(getApplicationContext(),bean.msg);
                    smart.finishRefresh();
                    smart.finishLoadMore();
                }
            }

            @Override
            public void onError() {
                smart.finishRefresh();
                smart.finishLoadMore();
            }
        });
    }

    private void setList() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Each cell uses item_goods_foot, and the binding reads its item from list by position
        // rather than from the listBean argument.
        adapter = new CommonAdapter<SearchBean.ObjBean.ListBean>(this, R.layout.item_goods_foot, list) {
            @Override
            protected void convert(ViewHolder holder, SearchBean.ObjBean.ListBean listBean, int position) {
                ImageView img = holder.getView(R.id.img);
                ImageView img_head = holder.getView(R.id.img_head);

                RequestOptions options = new RequestOptions();
                // The launcher icon shows in both image views until the remote images load.
                options.placeholder(R.mipmap.ic_launcher);

                Glide.with(SearchResultActivity.this).load(list.get(position).productImage).apply(options).into(img);
                Glide.with(SearchResultActivity.this).load(list.get(position).image).apply(options).into(img_head);

                TextView tv_name = holder.getView(R.id.title);
                TextView tv_prise = holder.getView(R.id.price);
                TextView tv_give = holder.getView(R.id.give);
                TextView tv_desc = holder.getView(R.id.name);

                // Price and quota are formatted to two decimals, so 12.5 shows as ¥12.50 and
                // 赠12.50.
                tv_prise.setText("¥" + String.format("%.2f",list.get(position).price));
                tv_give.setText("赠" + String.format("%.2f",list.get(position).quota));
                tv_name.setText(list.get(position).productName);
                // The name view shows mallOrderNo, not a product description.
                tv_desc.setText(list.get(position).mallOrderNo);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The token is read from preferences at click time rather than from the field
                // cached in onCreate, so a login made after this screen opened is seen. An empty
                // token opens login instead of details.
                if (TextUtils.isEmpty(SpUtils.getString(SearchResultActivity.this,"token",""))){
                    startActivity(new Intent(SearchResultActivity.this,LoginActivity.class));
                }else {
                    Intent intent = new Intent(SearchResultActivity.this, GoodsDetailsActivity.class);
                    // The details screen gets only the product id and loads the rest itself.
                    intent.putExtra("id", list.get(position).id);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
