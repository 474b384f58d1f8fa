/*
 * Shows the signed-in user's sales orders as a paged list with pull-to-refresh and load-more,
 * topped by an optional remaining-amount header. initView binds views, registers for EventBus,
 * loads the stored token and builds the adapter before sending the header and first-page requests.
 * List responses accumulate in one shared list that the adapter draws directly. The fields page,
 * isRefresh and isLoadMore decide whether a response replaces or extends that list. Events of type
 * 0 or 3 reread the token and reload from page one.
 */
package com.obrito.luqizhenhuasuan.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseFragment;
import com.obrito.luqizhenhuasuan.bean.OrderBuyBean;
import com.obrito.luqizhenhuasuan.bean.OrderHeadBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter renders this fragment's list object directly, so each mutation of it needs
 * notifyDataSetChanged to reach the screen.
 */
public class MySellFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter<OrderBuyBean.ObjBean.ListBean> adapter;
    /**
     * The page that the next load-more will request, starting at 1 for the initial load.
     */
    private int page = 1;
    private String token;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.tx_head)
    TextView tx_head;
    @BindView(R.id.tx_null)
    TextView tx_null;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Selects replace-versus-append for the next list response; it starts false, and the initial
     * load still works because appending to an empty list is equivalent to replacing it.
     */
    private boolean isRefresh;
    /**
     * Mirrors hasNextPage from the latest successful response and is checked before any load-more
     * request is sent.
     */
    private boolean isLoadMore;
    private List<OrderBuyBean.ObjBean.ListBean> list = new ArrayList<>();
    private int allCount;

    public static MySellFragment newInstance() {
        Bundle args = new Bundle();
        MySellFragment fragment = new MySellFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding comes first, because setList and the listener both dereference the bound views.
        ButterKnife.bind(this, view);
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册eventBus
        }
        // Defaults to an empty string if nothing is stored; the request then carries that empty
        // value.
        token = SpUtils.getString(getActivity(), "token", "");
        setList();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh requests page 1 directly; page itself is adjusted once the response
                // arrives.
                getData(1);
                getHeadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // With no next page known, the footer is marked as having no more data and nothing
                // is fetched.
                if (isLoadMore) {
                    getData(page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The header and list requests are independent and touch different views.
        getHeadData();
        getData(page);
    }

    @Override
    protected void lazyLoad() {

    }

    private void getHeadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(getActivity(), "/front/order/getMoney", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                OrderHeadBean orderBean = new Gson().fromJson(response, OrderHeadBean.class);
                // Success is code 0; otherwise the server's msg is toasted and the header is not
                // changed.
                if (orderBean.code == 0) {
                    if (orderBean.obj.flag) {
                        ll_head.setVisibility(View.VISIBLE);
                        // Two-decimal formatting, for example 3 becomes 3.00.
                        tx_head.setText("剩余可取消金额：" + String.format("%.2f", orderBean.obj.quantity));
                    } else {
                        ll_head.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.getBottomToast(getActivity(), orderBean.msg);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getData(final int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("pageNum", pageNum);
        // Pages are requested 20 items at a time.
        map.put("pageSize", 20);
        map.put("type", 1);//0购买订单，1出售订单
        HttpBusiness.PostMapHttp(getActivity(), "/front/order/list", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                OrderBuyBean orderBean = new Gson().fromJson(response, OrderBuyBean.class);
                if (orderBean.code == 0) {
                    // Visibility is decided from the returned page's size alone, not from the
                    // total already shown.
                    if (orderBean.obj.list.size() == 0 || list == null) {
                        tx_null.setVisibility(View.VISIBLE);
                    } else {
                        tx_null.setVisibility(View.GONE);
                    }
                    // Updated first so that both the branch below and the next onLoadMore use this
                    // response's value.
                    isLoadMore = orderBean.obj.hasNextPage;
                    if (isRefresh) {//下拉刷新
                        list.clear();
                        list.addAll(orderBean.obj.list);
                        // page holds the next page to load after page 1
                        page = isLoadMore ? 2 : 1;
                    } else {//加载更多
                        // Example: the first load returns page 1 with hasNextPage true, so page
                        // moves to 2. Loading page 2 with hasNextPage true moves page to 3. A
                        // later page with hasNextPage false is appended without changing page, and
                        // further load-more calls stop at the footer.
                        if (isLoadMore) {
                            page++;
                            list.addAll(orderBean.obj.list);
                        } else {
                            list.addAll(orderBean.obj.list);
                        }
                    }
                    allCount = orderBean.obj.pages;
                    // Both the refresh and the load-more indicator are finished, because either
                    // gesture may have issued the request.
                    adapter.notifyDataSetChanged();
                    smart.finishRefresh();
                    smart.finishLoadMore();
                } else {
                    ToastUtils.getBottomToast(getActivity(), orderBean.msg);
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
        // A single-column grid, which behaves as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new CommonAdapter<OrderBuyBean.ObjBean.ListBean>(getActivity(), R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, OrderBuyBean.ObjBean.ListBean listBean, int position) {
                TextView tx_orderid = holder.getView(R.id.orderid);
                TextView tx_stuats = holder.getView(R.id.tx_stuats);//订单状态
                ImageView img = holder.getView(R.id.goods_img);//商品图片
                TextView tx_content = holder.getView(R.id.tx_content);//商品描述
                TextView guige = holder.getView(R.id.guige);
                TextView num = holder.getView(R.id.num);
                TextView price = holder.getView(R.id.price);
                TextView give = holder.getView(R.id.give);//赠送算力
                TextView tv_logistics = holder.getView(R.id.logistics);//物流
                TextView shipment = holder.getView(R.id.shipments);//发货
                TextView sendOrder = holder.getView(R.id.sure);//确认收货
                LinearLayout ll_logistics = holder.getView(R.id.ll_logistics);//物流信息布局
                // Each value comes from the fragment's list at this position, the same list the
                // adapter was built with.
                tx_orderid.setText("订单号：" + list.get(position).orderno);
                tx_stuats.setText(list.get(position).statusStr);
                RequestOptions options = new RequestOptions();
                // The launcher icon is shown until the product image finishes loading.
                options.placeholder(R.mipmap.ic_launcher);
                Glide.with(getActivity()).load(list.get(position).productImage).apply(options).into(img);
                tx_content.setText(list.get(position).productName);
                guige.setText(list.get(position).standard);
                num.setText(list.get(position).quantity + "");
                price.setText("¥" + String.format("%.2f", list.get(position).totalPrice));
                give.setText("¥" + String.format("%.2f", list.get(position).quota));
                // Only status 1 shows the logistics row, with the ship button visible and
                // view-logistics and confirm-receipt hidden. Other statuses hide the row as a
                // whole, and its children keep their last visibility.
                int status = list.get(position).status;
                if (status == 1) {//已付款待发货
                    ll_logistics.setVisibility(View.VISIBLE);
                    tv_logistics.setVisibility(View.GONE);//查看物流
                    sendOrder.setVisibility(View.GONE);//确认收货
                    shipment.setVisibility(View.VISIBLE);//发货
                } else {
                    ll_logistics.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // The order id and type 2 go to the detail screen, where MyOrderFragment sends 1.
                intent.putExtra("id", list.get(position).id);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChange(ChangeMessageEvent event) {
        // Reloads only for event types 0 and 3; other types fall through untouched.
        if (event != null) {
            switch (event.getType()) {//0用户登陆推送
                case 0:
                case 3:
                    // Reads the token again so that requests made after a login carry the new
                    // value.
                    token = SpUtils.getString(getActivity(), "token", "");
                    // Marks the next response as a refresh, so it replaces the list contents.
                    isRefresh = true;
                    getData(1);
                    getHeadData();
                    break;
            }
        }
    }
}
