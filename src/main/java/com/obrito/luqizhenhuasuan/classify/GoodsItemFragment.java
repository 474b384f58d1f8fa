/*
 * Shows one subtype page: a horizontal strip of the child types fetched for the "pid" argument,
 * and a two-column grid of products for the chosen child, loaded 20 per page. initView builds the
 * grid adapter, sets up load-more and requests the child types. Their response builds the strip,
 * picks the starting child and requests its first product page. Tapping a child replaces the grid
 * contents, and load-more appends further pages. page, isRefresh and isLoadMore are shared by the
 * click handlers and the product response, and that response decides how the list and the page
 * change.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.obrito.luqizhenhuasuan.bean.ClassifyListBean;
import com.obrito.luqizhenhuasuan.bean.GoodsFootBean;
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

public class GoodsItemFragment extends BaseFragment {
    @BindView(R.id.recyclerView_head)
    RecyclerView recyclerView_head;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Parent type sent to /search/typeList; the activity passes a subtype id here.
     */
    private int pid;
    /**
     * Child type id to preselect; it is used only if the fetched type list contains it.
     */
    private int id;
    private CommonAdapter<GoodsFootBean.ObjBean.ListBean> adapterFoot;
    /**
     * Next product page for load-more to request; each product response sets it.
     */
    private int page = 1;
    /**
     * True when the next product response should replace the grid instead of appending. Child taps
     * set it and load-more clears it.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    private int allCount;
    private List<ClassifyListBean.ObjBean> listBeans = new ArrayList<>();
    private List<GoodsFootBean.ObjBean.ListBean> listFootBeans = new ArrayList<>();
    private CommonAdapter<ClassifyListBean.ObjBean> adapter;
    private int index;
    /**
     * Child type the grid currently shows; load-more sends it again.
     */
    private int goodsId;
    private String token;

    /**
     * The empty Bundle is replaced by the caller's, which must hold "pid", "id" and "index"; getInt
     * gives 0 for a missing key.
     */
    public static GoodsItemFragment newInstance() {
        Bundle bundle = new Bundle();
        GoodsItemFragment fragment = new GoodsItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_item;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Empty when no token is saved. Item clicks read the saved token at the tap, so a login
        // after the view is created is seen by them.
        token= SpUtils.getString(getActivity(),"token","");
        pid = getArguments().getInt("pid");
        id = getArguments().getInt("id");
        index = getArguments().getInt("index");
        // A view created again (the pager's page shown again) starts from page 1.
        listFootBeans.clear();
        page = 1;
        smart.setEnableOverScrollDrag(false);
        smart.setEnableRefresh(false);
        // The grid adapter must exist before any product response arrives, because that response
        // calls notifyDataSetChanged on it.
        setFootList();
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // isLoadMore is hasNextPage of the last response and is false until one arrives,
                // so an early load-more ends with "no more data".
                if (isLoadMore) {
                    getListFoot(goodsId,page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        HttpBusiness.PostMapHttp(getActivity(), "/search/typeList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                ClassifyListBean bean = new Gson().fromJson(result, ClassifyListBean.class);
                // Gson maps the whole body. Code 0 marks success, and any other code shows msg if
                // there is one.
                if (bean.code == 0) {
                    // The reference is replaced, not filled, so the strip adapter is built
                    // afterwards in setList over this new list.
                    listBeans = bean.obj;
                    setList();
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(),bean.msg);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setList() {
        // A response that arrives after the fragment has left its activity is dropped here, so no
        // views or requests are touched.
        if(getActivity()!=null){
            recyclerView_head.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            adapter =new CommonAdapter<ClassifyListBean.ObjBean>(getActivity(), R.layout.item_goods_h, listBeans) {
                @Override
                protected void convert(ViewHolder holder, ClassifyListBean.ObjBean objBean, final int i) {
                    ImageView img = holder.getView(R.id.img_kind);
                    TextView txkind = holder.getView(R.id.tx_kind);
                    txkind.setText(listBeans.get(i).name);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.ic_launcher);
                    Glide.with(getActivity()).load(listBeans.get(i).icon).apply(options).into(img);
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Switches the subtype and loads it from page 1 in place of the old list, with
                    // load-more possible again.
                    isRefresh = true;
                    smart.setNoMoreData(false);
                    goodsId=listBeans.get(position).id;
                    getListFoot(listBeans.get(position).id,1);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
            recyclerView_head.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The subtype whose id is the "id" argument, else the first, fills the grid; with no
            // subtypes, no product request is made.
            if (listBeans.size() > 0) {
                goodsId=listBeans.get(0).id;
                // Example: child ids 5, 7 and 9 with id 7 give goodsId 7; with id 3 they keep 5.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).id == id) {
                        goodsId = id;
                    }
                }
                // isRefresh is still false on a first load, so the response appends to the grid
                // list that initView emptied.
                getListFoot(goodsId,page);
            }
        }

    }

    /**
     * The parameters shadow the fields id and page, so the field page is reached through
     * GoodsItemFragment.this.
     */
    private void getListFoot(int id, final int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("subTypeId", id);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        HttpBusiness.PostMapHttp(getActivity(), "/front/product/searchList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                GoodsFootBean bean = new Gson().fromJson(result, GoodsFootBean.class);
                if (bean.code == 0) {
                    isLoadMore = bean.obj.hasNextPage;
                    if (isRefresh) {
                        listFootBeans.clear();
                        listFootBeans.addAll(bean.obj.list);
                        // Example: a tap loads page 1. If a next page exists, load-more asks for
                        // page 2; otherwise page stays 1 and load-more ends with no more data.
                        GoodsItemFragment.this.page = isLoadMore ? 2 : 1;
                    } else {
                        // The page advances only while the server reports a next page, so page is
                        // the next page to load while isLoadMore holds.
                        if (isLoadMore) {
                            // Example: page 1 loaded with more to come sets page 2. If page 2 then
                            // reports no next page, page stays 2 and isLoadMore turns false, so
                            // the next load-more stops.
                            GoodsItemFragment.this.page++;
                            listFootBeans.addAll(bean.obj.list);
                        } else {
                            listFootBeans.addAll(bean.obj.list);
                        }
                    }
                    allCount = bean.obj.pages;
                    adapterFoot.notifyDataSetChanged();
                    // Ends the load-more indicator even when the request came from setList or a
                    // tap.
                    smart.finishLoadMore();
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(),bean.msg);
                    }
                    // The list and page stay unchanged, so a later load-more, if allowed, asks for
                    // the same page again.
                    smart.finishLoadMore(false);
                }
            }

            @Override
            public void onError() {
                // A network failure also leaves page and isLoadMore as they were.
                smart.finishLoadMore(false);
            }
        });
    }

    private void setFootList() {
        if(getActivity()!=null){
            // Rows bind from listFootBeans, the same list object that the product responses fill.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            adapterFoot = new CommonAdapter<GoodsFootBean.ObjBean.ListBean>(getActivity(), R.layout.item_goods_foot, listFootBeans) {
                @Override
                protected void convert(ViewHolder holder, GoodsFootBean.ObjBean.ListBean listBean, final int i) {
                    ImageView img = holder.getView(R.id.img);
                    ImageView imageView = holder.getView(R.id.img_head);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.ic_launcher);
                    Glide.with(getActivity()).load(listFootBeans.get(i).productImage).apply(options).into(img);
                    Glide.with(getActivity()).load(listFootBeans.get(i).image).apply(options).into(imageView);
                    TextView title = holder.getView(R.id.title);
                    TextView price = holder.getView(R.id.price);
                    TextView give = holder.getView(R.id.give);
                    TextView name = holder.getView(R.id.name);
                    // Price and quota show two decimals; for example, 12.5 becomes ¥12.50.
                    price.setText("¥" + String.format("%.2f", listFootBeans.get(i).price));
                    give.setText("赠" + String.format("%.2f", listFootBeans.get(i).quota));
                    title.setText(listFootBeans.get(i).productName);
                    name.setText(listFootBeans.get(i).mallOrderNo);
                }
            };
            adapterFoot.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    // Without a saved token, a tap opens login instead of the product details.
                    if (TextUtils.isEmpty(SpUtils.getString(getActivity(),"token",""))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                        // The product's id goes to GoodsDetailsActivity as the "id" extra.
                        intent.putExtra("id", listFootBeans.get(position).id);
                        startActivity(intent);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
            recyclerView.setAdapter(adapterFoot);
        }

    }

    @Override
    protected void lazyLoad() {

    }
}
