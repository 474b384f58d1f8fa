/*
 * Shows one home tab's products as a two-column grid that grows page by page. initView reads the
 * tab id, resets list and page, builds the adapter in setList and asks getData for page 1. The
 * load-more listener asks for the next page only while the last reply said more pages exist.
 * getData appends each successful page to list, which the adapter shows directly, so list, page
 * and isLoadMore are the state both paths share. A tap opens the product details, or the login
 * screen when no token is stored.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseFragment;
import com.obrito.luqizhenhuasuan.bean.SearchBean;
import com.obrito.luqizhenhuasuan.classify.GoodsDetailsActivity;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The goods of one home tab (argument "id"): a two-column grid paged by load-more.
 */
public class HomeListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Tab id taken from argument "id" and sent as tableId with every page request.
     */
    private int id;
    /**
     * Next page to ask for. It only moves forward when a reply reports another page, so a failed
     * request is retried with the same number.
     */
    private int page = 1;
    /**
     * Copy of the last reply's hasNextPage. It stays false until the first reply arrives, so an
     * early load-more gesture just ends with no more data.
     */
    private boolean isLoadMore;
    private List<SearchBean.ObjBean.ListBean> list = new ArrayList<>();
    private CommonAdapter<SearchBean.ObjBean.ListBean> adapter;

    /**
     * The bundle starts empty. A caller must put "id" in it before the view is created, or getInt
     * yields 0 and the tab asks for tableId 0.
     */
    public static HomeListFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeListFragment fragment = new HomeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        id = getArguments().getInt("id");
        // A view created again (the tab shown again, the home page's pull) starts from page 1.
        list.clear();
        page = 1;
        smart.setEnableOverScrollDrag(false);
        // The home page's own pull refreshes the tabs.
        smart.setEnableRefresh(false);
        // setList must run before getData, because the reply handler calls notifyDataSetChanged on
        // the adapter that setList creates.
        setList();
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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
     * The page parameter hides the field, which is why the increment below names
     * HomeListFragment.this.page.
     */
    private void getData(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tableId", id);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        HttpBusiness.PostMapHttp(getActivity(), "/front/product/tableList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                SearchBean bean = new Gson().fromJson(result, SearchBean.class);
                if (bean.code == 0) {
                    isLoadMore = bean.obj.hasNextPage;
                    // Example: page 1 comes back with hasNextPage true, so page becomes 2 for the
                    // next load-more. A last page leaves page alone, and the listener then reports
                    // no more data.
                    if (isLoadMore) {
                        HomeListFragment.this.page++;
                    }
                    // Rows are appended, not replaced; the list only empties when initView runs
                    // again.
                    list.addAll(bean.obj.list);
                    adapter.notifyDataSetChanged();
                    smart.finishLoadMore();
                } else {
                    // An empty msg shows no toast. Either way the load-more indicator is closed as
                    // failed.
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(), bean.msg);
                    }
                    smart.finishLoadMore(false);
                }
            }

            @Override
            public void onError() {
                smart.finishLoadMore(false);
            }
        });
    }

    private void setList() {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new CommonAdapter<SearchBean.ObjBean.ListBean>(getActivity(), R.layout.item_goods_foot, list) {
            @Override
            protected void convert(ViewHolder holder, SearchBean.ObjBean.ListBean listBean, int position) {
                ImageView img = holder.getView(R.id.img);
                ImageView img_head = holder.getView(R.id.img_head);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.ic_launcher);
                Glide.with(getActivity()).load(listBean.productImage).apply(options).into(img);
                Glide.with(getActivity()).load(listBean.image).apply(options).into(img_head);
                TextView title = holder.getView(R.id.title);
                TextView price = holder.getView(R.id.price);
                TextView give = holder.getView(R.id.give);
                TextView name = holder.getView(R.id.name);
                // Two decimals, so a price of 12.5 shows as ¥12.50 and a quota of 3 shows as
                // 赠3.00.
                price.setText("¥" + String.format("%.2f", listBean.price));
                give.setText("赠" + String.format("%.2f", listBean.quota));
                title.setText(listBean.productName);
                name.setText(listBean.mallOrderNo);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Read on each tap: the home page outlives a login.
                if (TextUtils.isEmpty(SpUtils.getString(getActivity(), "token", ""))) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    // position indexes list directly because the adapter was built on this same
                    // list object.
                    intent.putExtra("id", list.get(position).id);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {

    }
}
