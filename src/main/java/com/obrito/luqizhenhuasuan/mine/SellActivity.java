/*
 * Lists orders from /front/order/list, requested with type 1, as a paged list with pull-to-refresh
 * and load-more, under a header for the remaining cancellable amount. onCreate binds the views,
 * reads the stored token and builds the adapter over the shared list. It then starts the header
 * request and the first page request. Refresh reloads the header and page 1, while load more asks
 * for the field page only while the last response set isLoadMore. The getData callback merges each
 * page into list, moves page according to isRefresh and hasNextPage, and ends both
 * SmartRefreshLayout indicators. Tapping a row opens OrderDetailsActivity and closes this screen.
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
import java.util.Map;

/**
 * 我卖出的
 */

public class SellActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.tx_head)
    TextView tx_head;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;


    /**
     * Read once in onCreate from SpUtils, with an empty string when none is stored, and sent with
     * both requests.
     */
    private String token;

    /**
     * Next page number passed on load more. Starts at 1, moves forward when a non-refresh response
     * reports another page, and is 2 again after a refresh.
     */
    private int page = 1;
    /**
     * Holds the server's total page count (pages), not an item count. Load more follows
     * isLoadMore instead.
     */
    private int allCount;
    /**
     * True from a pull-to-refresh until the next load more. getData's callback reads it to choose
     * between replacing and appending list, and the first load runs with it false.
     */
    private boolean isRefresh;
    /**
     * Copied from hasNextPage on each successful list response. It is false before any response,
     * so a load more before the first reply ends with no more data.
     */
    private boolean isLoadMore;

    /**
     * getData dismisses it on every response path, each time behind a null check.
     */
    QMUITipDialog tipDialog;


    /**
     * Backing list shared with the adapter. getData mutates it and then calls
     * notifyDataSetChanged, and convert and the click listener index it by position.
     */
    private List<OrderBuyBean.ObjBean.ListBean> list = new ArrayList<>();
    private CommonAdapter<OrderBuyBean.ObjBean.ListBean> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        // Must follow setContentView so the views exist. It fills the @BindView fields and wires
        // the back click.
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("我卖出的");

        token = SpUtils.getString(this, "token", "");
        // setList must run before any getData response arrives, because the callback calls
        // adapter.notifyDataSetChanged.
        setList();



        // Refresh and load more share one getData callback, and the isRefresh value set here tells
        // it which case it is handling.
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                getHeadData();
                // Page 1 is requested directly, and the callback then sets page to 2 so the next
                // load more continues from there.
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Loads the next page while the last response reported one.
                if (isLoadMore){
                    getData(page);
                }else{
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }
        });

        getHeadData();
        // First load: page is 1 and isRefresh is false, so the callback appends page 1 and moves
        // page to 2 only if hasNextPage is true.
        getData(page);
    }


    /**
     * Loads the remaining cancellable amount. The header appears when code is 0 and flag is set,
     * and is hidden again when flag is not. Network errors are ignored.
     */
    private void getHeadData(){
        Map<String, Object> pram = new HashMap<>();
        pram.put("token",token);
        HttpBusiness.PostMapHttp(this, "/front/order/getMoney", pram, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                OrderHeadBean headBean = new Gson().fromJson(response, OrderHeadBean.class);
                if (headBean.code == 0) {
                    if (headBean.obj.flag){
                        ll_head.setVisibility(View.VISIBLE);
                        // Example: a quantity of 3.5 shows 剩余可取消金额：3.50, since %.2f always gives
                        // two decimals.
                        tx_head.setText("剩余可取消金额："+String.format("%.2f",headBean.obj.quantity));
                    }else{
                        ll_head.setVisibility(View.GONE);
                    }

                } else {
                    // A nonzero code leaves the header as it was and shows the server message.
                    ToastUtils.getBottomToast(getApplicationContext(),headBean.msg);
                }

            }

            @Override
            public void onError() {
            }
        });
    }



    /**
     * Posts one page request with a page size of 20 and type 1. pageNum is 1 for a refresh and the
     * field page for the first load and each load more.
     */
    private void getData(int pageNum) {

        Map<String, Object> pram = new HashMap<>();
        pram.put("token",token);
        pram.put("pageNum",pageNum);
        pram.put("pageSize",20);
        pram.put("type",1);

        HttpBusiness.PostMapHttp(this, "/front/order/list", pram, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                OrderBuyBean buyBean = new Gson().fromJson(response, OrderBuyBean.class);
                if (buyBean.code == 0) {

                    // Trace: load more with page 2 and hasNextPage true moves page to 3. With
                    // hasNextPage false, page stays at 2 and later load more gestures end with no
                    // more data.
                    isLoadMore = buyBean.obj.hasNextPage;
                    if (isRefresh) {
                        // A refresh always replaces the whole list with page 1 and points page at
                        // 2, whatever hasNextPage says.
                        SellActivity.this.page = 2;
                        list.clear();
                        list.addAll(buyBean.obj.list);
                    } else {
                        if (isLoadMore) {
                            page++;
                            list.addAll(buyBean.obj.list);
                        } else {
                            list.addAll(buyBean.obj.list);
                        }
                    }

                    allCount = buyBean.obj.pages;
                    adapter.notifyDataSetChanged();
                    // Both indicators are ended because the callback does not track which gesture
                    // started the request.
                    smart.finishRefresh();
                    smart.finishLoadMore();

                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }

                } else {
                    // A nonzero code leaves list and page unchanged, so the next load more asks
                    // for the same page again.
                    ToastUtils.getBottomToast(getApplicationContext(), buyBean.msg);
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }

            }

            @Override
            public void onError() {
                // On a network failure only the indicators and the dialog change, and page and
                // list keep their values.
                smart.finishRefresh();
                smart.finishLoadMore();
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }

            }
        });

    }



    private void setList() {
        // A one-column grid lays the rows out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<OrderBuyBean.ObjBean.ListBean>(this, R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, OrderBuyBean.ObjBean.ListBean listBean, int position) {
                TextView order = holder.getView(R.id.orderid);
                TextView stuats = holder.getView(R.id.tx_stuats);
                ImageView imageView = holder.getView(R.id.goods_img);
                TextView content = holder.getView(R.id.tx_content);
                TextView guige = holder.getView(R.id.guige);
                TextView num = holder.getView(R.id.num);
                TextView price = holder.getView(R.id.price);
                TextView give = holder.getView(R.id.give);

                TextView tx_logist = holder.getView(R.id.logistics);
                TextView tx_sure = holder.getView(R.id.sure);

                LinearLayout ll_logist = holder.getView(R.id.ll_logistics);
                TextView tx_shipments = holder.getView(R.id.shipments);

                order.setText("订单号：" + list.get(position).orderno);
                stuats.setText(list.get(position).statusStr);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.ic_launcher);
                Glide.with(SellActivity.this)
                        .load(list.get(position).productImage)
                        .apply(options)
                        .into(imageView);
                content.setText(list.get(position).productName);
                guige.setText(list.get(position).standard);
                num.setText(list.get(position).quantity + "");

                // Example: a totalPrice of 12.5 shows ¥12.50.
                price.setText("¥" + String.format("%.2f", list.get(position).totalPrice));
                give.setText("¥" + String.format("%.2f",list.get(position).quota));

                int status = list.get(position).status;
                // Only status 1 shows the row: the shipment action is shown, and the confirm and
                // logistics actions are hidden. Other statuses (and recycled rows) keep it hidden.
                ll_logist.setVisibility(View.GONE);
                switch (status){
                    case 0:
                        break;

                    case 1:
                        ll_logist.setVisibility(View.VISIBLE);
                        tx_shipments.setVisibility(View.VISIBLE);
                        tx_sure.setVisibility(View.GONE);
                        tx_logist.setVisibility(View.GONE);
                        break;

                }

            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent(SellActivity.this, OrderDetailsActivity.class);
                intent.putExtra("id",list.get(position).id);
                intent.putExtra("type",2);
                startActivity(intent);
                // finish removes this list from the back stack, so leaving the details screen does
                // not return here, and a later visit builds a fresh list.
                finish();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        recyclerView.setAdapter(adapter);
    }



    /**
     * ButterKnife binds this to the back view, and the switch handles only that id.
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
