/*
 * Shows the user's purchase orders as a paged, pull-to-refresh list, with a header showing a
 * cancellable amount. onCreate builds the adapter, sets the listeners, then asks for both the
 * header and page 1. A refresh reloads both. getData posts the request and, on code 0, either
 * replaces the list or appends to it, updating page and isLoadMore. Load-more reads those fields.
 * Tapping a row opens OrderDetailsActivity for that order's id.
 */
package com.obrito.luqizhenhuasuan.mine;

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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.OrderBuyBean;
import com.obrito.luqizhenhuasuan.bean.OrderHeadBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.order.OrderDetailsActivity;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuyActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * isRefresh picks replace or append for the next list response; isLoadMore is the last
     * successful response's hasNextPage and starts false.
     */
    private boolean isRefresh, isLoadMore;
    /**
     * Next page for load-more: 1 at first, 2 after a refresh, and only increased when more pages
     * follow.
     */
    private int page = 1;
    private String token;
    @BindView(R.id.title)
    TextView title;
    /**
     * Header row; getHeadData shows or hides it depending on the server's flag.
     */
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.tx_head)
    TextView tx_head;
    QMUITipDialog tipDialog;
    private CommonAdapter<OrderBuyBean.ObjBean.ListBean> adapter;
    /**
     * Rows behind the adapter, changed in place by getData and read by convert and the item click
     * handler.
     */
    private List<OrderBuyBean.ObjBean.ListBean> list = new ArrayList<>();
    private int allCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        title.setText("我买入的");

        // The token is read once and sent with both the header and the list requests.
        token = SpUtils.getString(this, "token", "");
        // The adapter must exist before getData's first response calls
        // adapter.notifyDataSetChanged.
        setList();
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh reloads the header too, so the cancellable amount stays current
                // alongside page 1.
                getHeadData();
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Before any response isLoadMore is false, so load-more ends straight away with no
                // more data.
                if (isLoadMore) {
                    getData(page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // The header and list requests are independent, and their responses may arrive in either
        // order.
        getHeadData();
        getData(page);
    }

    /**
     * Fetches only the header. It does not touch the list, page or the refresh spinners.
     */
    private void getHeadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        HttpBusiness.PostMapHttp(this, "/front/order/getMoney", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String json) {
                OrderHeadBean bean = new Gson().fromJson(json, OrderHeadBean.class);
                if (bean.code == 0) {
                    // The header is only visible while obj.flag is true, and hidden again once it
                    // is false. Amounts show two decimals.
                    if (bean.obj.flag) {
                        ll_head.setVisibility(View.VISIBLE);
                        tx_head.setText("剩余可取消金额：" + String.format("%.2f", bean.obj.quantity));
                    } else {
                        ll_head.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-zero code the header keeps whatever visibility it had before.
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

            // A failed header request changes nothing and shows no message.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * The parameter shadows the page field, hence the BuyActivity.this.page writes below.
     */
    private void getData(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("pageNum", page);
        // pageSize is an int here, and type 0 is the fixed filter this screen sends to
        // /front/order/list.
        params.put("pageSize", 20);
        params.put("type", 0);
        HttpBusiness.PostMapHttp(this, "/front/order/list", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String json) {
                OrderBuyBean gsonBean = new Gson().fromJson(json, OrderBuyBean.class);
                if (gsonBean.code == 0) {
                    // hasNextPage is read from obj directly, not from a nested page object.
                    isLoadMore = gsonBean.obj.hasNextPage;
                    // Example: a refresh asks for page 1 and sets page to 2. A load-more asks for
                    // 2, and with hasNextPage true page becomes 3. With hasNextPage false, page
                    // stays 2 and the next load-more stops with no more data.
                    if (isRefresh) {
                        BuyActivity.this.page = 2;
                        list.clear();
                        list.addAll(gsonBean.obj.list);
                    } else {
                        if (isLoadMore) {
                            BuyActivity.this.page++;
                            list.addAll(gsonBean.obj.list);
                        } else {
                            list.addAll(gsonBean.obj.list);
                        }
                    }
                    // allCount takes the server's total pages; isLoadMore gates the next load-more.
                    allCount = gsonBean.obj.pages;
                    adapter.notifyDataSetChanged();
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                } else {
                    // A non-zero code keeps the list and paging state and shows the server's
                    // message.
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
                // The gesture finishes with no failure flag, and page is unchanged, so the next
                // load-more asks for the same page again.
                smart.finishRefresh();
                smart.finishLoadMore();
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    private void setList() {
        // A one-column grid gives a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CommonAdapter<OrderBuyBean.ObjBean.ListBean>(BuyActivity.this, R.layout.item_order, list) {

            @Override
            protected void convert(ViewHolder holder, OrderBuyBean.ObjBean.ListBean listBean, int position) {
                TextView orderid = holder.getView(R.id.orderid);
                TextView tx_stuats = holder.getView(R.id.tx_stuats);
                ImageView goods_img = holder.getView(R.id.goods_img);
                TextView tx_content = holder.getView(R.id.tx_content);
                TextView guige = holder.getView(R.id.guige);
                TextView num = holder.getView(R.id.num);
                TextView price = holder.getView(R.id.price);
                TextView give = holder.getView(R.id.give);
                TextView logistics = holder.getView(R.id.logistics);
                TextView sure = holder.getView(R.id.sure);
                TextView shipments = holder.getView(R.id.shipments);
                LinearLayout ll_logistics = holder.getView(R.id.ll_logistics);

                orderid.setText("订单号：" + list.get(position).orderno);
                tx_stuats.setText(list.get(position).statusStr);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.ic_launcher);
                // The launcher icon shows while the product image loads.
                Glide.with(BuyActivity.this).load(list.get(position).productImage).apply(options).into(goods_img);
                tx_content.setText(list.get(position).productName);
                guige.setText(list.get(position).standard);
                // Appending an empty string turns the numeric quantity into text, which avoids
                // setText treating an int as a resource id.
                num.setText(list.get(position).quantity + "");
                // Amounts use two decimals, so a totalPrice of 12.5 shows as ¥12.50.
                price.setText("¥" + String.format("%.2f", list.get(position).totalPrice));
                give.setText("¥" + String.format("%.2f", list.get(position).quota));

                // The logistics row is hidden unless status 2 shows logistics and sure (and hides
                // shipments); recycled rows start hidden too.
                ll_logistics.setVisibility(View.GONE);
                switch (list.get(position).status) {
                    case 0:
                        ll_logistics.setVisibility(View.GONE);
                        break;
                    case 1:

                        break;
                    case 2:
                        ll_logistics.setVisibility(View.VISIBLE);
                        // These child views are only changed for status 2. Other statuses keep
                        // whatever a recycled row left there, but the parent row is hidden for
                        // them.
                        logistics.setVisibility(View.VISIBLE);
                        sure.setVisibility(View.VISIBLE);
                        shipments.setVisibility(View.GONE);
                        break;
                }
            }
        };
        // The position is used as an index into list, so rows and list entries must stay in the
        // same order.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(BuyActivity.this, OrderDetailsActivity.class);
                // type 1 is the fixed value this screen passes to OrderDetailsActivity.
                intent.putExtra("id", list.get(position).id);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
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
