/*
 * Lists the user's products from /front/product/getMyProduct as a paged list with pull-to-refresh
 * and load-more, and each row has a share action. onCreate shows a loading dialog, reads the
 * stored token, builds the adapter and requests the first page. Every getData response path,
 * including errors, dismisses that dialog. isRefresh decides whether a page replaces or extends
 * list, and hasNextPage sets isLoadMore and decides whether page moves on. Tapping a row opens
 * GoodsDetailsActivity, or LoginActivity when no token is stored.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.obrito.luqizhenhuasuan.bean.MySendBean;
import com.obrito.luqizhenhuasuan.classify.GoodsDetailsActivity;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.CopyUtil;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.obrito.luqizhenhuasuan.view.MyDialog;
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
 * 我发布的商品
 */

public class SendActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;


    /**
     * Built in setList over list, and notified by getData after each successful response.
     */
    private CommonAdapter<MySendBean.ObjBean.ListBean> adapter;
    /**
     * Shared by the adapter, the getData callback and the click listener, which reads entries by
     * position.
     */
    private List<MySendBean.ObjBean.ListBean> list = new ArrayList<>();

    /**
     * Created and shown in onCreate, and dismissed by whichever getData callback path runs first.
     */
    QMUITipDialog tipDialog;

    /**
     * Next page number passed on load more. It moves forward after a non-refresh response that
     * reports another page, and is 2 again after a refresh.
     */
    private int page = 1;
    /**
     * Set to the server's page count on each successful response. Paging follows isLoadMore and
     * page instead.
     */
    private int allCount;
    /**
     * True from a pull-to-refresh until the next load more. The first load runs with it false, so
     * page 1 is appended.
     */
    private boolean isRefresh;
    /**
     * Copied from hasNextPage on each successful response, and false until the first one arrives.
     */
    private boolean isLoadMore;

    /**
     * Read once in onCreate, so signing in elsewhere does not change it while this screen stays
     * open.
     */
    private String token;

    /**
     * Holds the share dialog opened most recently. The popup's buttons dismiss whatever this field
     * holds when they are tapped.
     */
    AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("我发布的");

        if (tipDialog == null) {
            tipDialog = new QMUITipDialog
                    .Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中...")
                    .create();
        }
        // Stays visible until the first getData response or error dismisses it.
        tipDialog.show();

        token = SpUtils.getString(this,"token","");
        // setList must run before any response arrives, because the callback calls
        // adapter.notifyDataSetChanged.
        setList();

        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // The callback sees isRefresh set, clears list, loads page 1 into it and sets page
                // to 2.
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
        // page is 1 here. The callback appends page 1 and moves page to 2 only when hasNextPage is
        // true.
        getData(page);
    }

    /**
     * Posts a request for one page of 20 products. pageNum is 1 on refresh and the field page
     * otherwise.
     */
    private void getData(int pageNum) {

        Map<String, Object> pram = new HashMap<>();
        pram.put("token",token);
        pram.put("pageNum",pageNum);
        pram.put("pageSize",20);

        HttpBusiness.PostMapHttp(this, "/front/product/getMyProduct", pram, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                MySendBean sendBean = new Gson().fromJson(response, MySendBean.class);
                if (sendBean.code == 0) {
                    // Trace: load more with page 2 and hasNextPage true moves page to 3. With
                    // hasNextPage false, page stays at 2 and later load more gestures end with no
                    // more data.
                    isLoadMore = sendBean.obj.hasNextPage;
                    if (isRefresh) {
                        // A refresh always resets page to 2, whatever hasNextPage says.
                        SendActivity.this.page = 2;
                        list.clear();
                        list.addAll(sendBean.obj.list);
                    } else {
                        if (isLoadMore) {
                            page++;
                            list.addAll(sendBean.obj.list);
                        } else {
                            list.addAll(sendBean.obj.list);
                        }
                    }

                    allCount = sendBean.obj.pages;
                    adapter.notifyDataSetChanged();
                    smart.finishRefresh();
                    // Both indicators are ended because the callback does not know which gesture
                    // started the request.
                    smart.finishLoadMore();

                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }

                } else {
                    // A nonzero code leaves list and page as they were, so the next load more
                    // repeats the same page.
                    ToastUtils.getBottomToast(getApplicationContext(), sendBean.msg);
                    smart.finishRefresh();
                    smart.finishLoadMore();
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }

            }

            @Override
            public void onError() {
                // A network failure only stops the indicators and closes the dialog, and the data
                // is kept.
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
        // Each row is bound from list by position using the item_my_send layout.
        adapter = new CommonAdapter<MySendBean.ObjBean.ListBean>(this, R.layout.item_my_send, list) {
            @Override
            protected void convert(ViewHolder holder, MySendBean.ObjBean.ListBean objBean, int position) {
                ImageView imageView = holder.getView(R.id.goods_img);
                TextView content = holder.getView(R.id.tx_content);
                TextView guige = holder.getView(R.id.guige);
                TextView num = holder.getView(R.id.num);
                TextView price = holder.getView(R.id.price);
                TextView give = holder.getView(R.id.give);
                TextView share = holder.getView(R.id.tx_share);


                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.ic_launcher);
                Glide.with(SendActivity.this)
                        .load(list.get(position).productImage)
                        .apply(options)
                        .into(imageView);
                content.setText(list.get(position).productName);
                guige.setText(list.get(position).standard);
                num.setText(list.get(position).quantity + "");

                // Example: a price of 8 shows ¥8.00, since %.2f always gives two decimals.
                price.setText("¥" + String.format("%.2f", list.get(position).price));
                give.setText("¥" + String.format("%.2f",list.get(position).quota));

                // A new listener is set on every bind, so a recycled row never keeps one from its
                // previous item. The listener does not read the item.
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each tap inflates a fresh popup view for a new dialog.
                        View popView = LayoutInflater.from(SendActivity.this).inflate(R.layout.popu_goods_share, null);

                        dialog = MyDialog.showDialog(SendActivity.this, popView);
                        dialog.show();
                        TextView complete = popView.findViewById(R.id.copy);
                        TextView cancel = popView.findViewById(R.id.cancel);
                        TextView txContent = popView.findViewById(R.id.content);
                        // The copied text is read from the popup layout's own content view, so it
                        // is the same for every row.
                        String content = txContent.getText().toString();

                        complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Copies that text, closes the dialog and confirms with a toast.
                                CopyUtil.copyPath(SendActivity.this,"</body></html>",content);
                                dialog.dismiss();
                                ToastUtils.getBottomToast(getApplicationContext(),"复制成功");
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                    }
                });

            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // TextUtils.isEmpty is true for both null and the empty default from
                // SpUtils.getString.
                if (TextUtils.isEmpty(token)){
                    startActivity(new Intent(SendActivity.this, LoginActivity.class));
                }else{
                    startActivity(new Intent(SendActivity.this, GoodsDetailsActivity.class).putExtra("id",list.get(position).id));
                }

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
