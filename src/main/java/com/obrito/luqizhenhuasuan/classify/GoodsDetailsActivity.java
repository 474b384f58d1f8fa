/*
 * Shows one product's details and lets the user pick a quantity and start an order. onCreate reads
 * the product id from the intent and the stored token, then fires two independent requests. The
 * detail request fills the price, stock, banner and image list and stores the product bean, while
 * the money request stores the flag and the usable amount. The buy handler reads that shared
 * state: with the flag set it compares price times quantity with the usable amount locally,
 * otherwise it asks the server to check the purchase, and on success either path opens
 * OrderActivity with the bean and quantity.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.bean.GoodsDetailsBean;
import com.obrito.luqizhenhuasuan.bean.OrderHeadBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.order.OrderActivity;
import com.obrito.luqizhenhuasuan.utils.CopyUtil;
import com.obrito.luqizhenhuasuan.utils.GlideRoundTransform;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.obrito.luqizhenhuasuan.view.MyDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.give)
    TextView give;
    @BindView(R.id.inventory)
    TextView inventory;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.jia)
    TextView jia;
    @BindView(R.id.jian)
    TextView jian;
    @BindView(R.id.tx_num)
    TextView tx_num;
    @BindView(R.id.specification)
    TextView specification;
    @BindView(R.id.recyclerView_img)
    RecyclerView recyclerView_img;
    @BindView(R.id.buy)
    TextView buy;
    private String token;

    /**
     * size is the counter the plus and minus buttons step; num, declared at the end of the class,
     * is the quantity sent with the order and copies size after each step except a minus press
     * from one.
     */
    int size = 1;
    int jiaStr, jianStr;
    /**
     * Product id from the intent extra "id", 0 when the extra is absent; it is the only parameter
     * of the detail request.
     */
    private int id;
    /**
     * flag and quantity are set only by a getMoney response with code 0; until then they stay
     * false and 0.0, so buy takes the server-check branch.
     */
    private boolean flag;
    private double quantity;  //可使用金额
    /**
     * Unit price copied from the detail response; buy multiplies it by num, e.g. price 12.50 and
     * num 3 give 37.50 to compare with quantity.
     */
    private double goodsquantity;

    /**
     * URLs for the top banner and for the image list below, appended to by each successful detail
     * response and never cleared here.
     */
    private List<String> litImgHead = new ArrayList<>();
    private List<String> litImgFoot = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private GoodsDetailsBean goodsDetailsBean;
    /**
     * Real stock from the detail response: 0 makes buy unclickable, and it is the upper bound for
     * the plus button. It is 0 until that response arrives.
     */
    private int kucun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        id = getIntent().getIntExtra("id", 0);
        token = SpUtils.getString(this, "token", "");
        getData();
        getMoney();
    }

    /**
     * Rebuilds the banner from litImgHead: auto play is stopped first, the URLs are copied into a
     * fresh list, and each page is loaded by Glide.
     */
    private void setHeadImg() {
        banner.stopAutoPlay();
        ArrayList<String> models = new ArrayList<>();
        for (int i = 0; i < litImgHead.size(); i++) {
            models.add(litImgHead.get(i));
        }
        banner.setData(models, Arrays.asList("", "", ""));
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {

                RequestOptions options1 = new RequestOptions();
                options1.placeholder(R.mipmap.ic_launcher);
                RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(5));
                // Two RequestOptions are applied in turn, the first giving the launcher icon as
                // placeholder and the second the GlideRoundTransform.
                Glide.with(GoodsDetailsActivity.this).load(model).apply(options1).apply(options).into(itemView);
            }
        });
    }

    /**
     * Posts the token to /front/order/getMoney. Code 0 stores flag and the usable amount, other
     * codes show the server message as a toast, and errors are ignored, so both fields keep their
     * previous values.
     */
    private void getMoney() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(this, "/front/order/getMoney", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                OrderHeadBean orderHeadBean = new Gson().fromJson(response, OrderHeadBean.class);
                if (orderHeadBean.code == 0) {
                    flag = orderHeadBean.obj.flag;
                    quantity = orderHeadBean.obj.quantity;
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), orderHeadBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Posts the product id to /front/product/detail. On code 0 it keeps the bean, appends both
     * image lists, fills the text views, sets kucun and the buy button state, then builds the
     * banner and the image list. On other codes it toasts the message only when it is not empty.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpBusiness.PostMapHttp(this, "/front/product/detail", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                // This local shadows the field, which is assigned only on code 0. After a failed
                // load the field is still null, and buy does nothing.
                GoodsDetailsBean goodsDetailsBean = new Gson().fromJson(response, GoodsDetailsBean.class);
                if (goodsDetailsBean.code == 0) {
                    GoodsDetailsActivity.this.goodsDetailsBean = goodsDetailsBean;
                    for (int i = 0; i < goodsDetailsBean.obj.productImages.size(); i++) {
                        litImgHead.add(goodsDetailsBean.obj.productImages.get(i));
                    }
                    for (int i = 0; i < goodsDetailsBean.obj.productVimages.size(); i++) {
                        litImgFoot.add(goodsDetailsBean.obj.productVimages.get(i));
                    }
                    // Both amounts are shown with two decimals, e.g. a price of 9.5 becomes
                    // "¥9.50".
                    price.setText("¥" + String.format("%.2f", goodsDetailsBean.obj.price));
                    give.setText("赠" + String.format("%.2f", goodsDetailsBean.obj.quota));
                    goodsquantity = goodsDetailsBean.obj.price;
                    specification.setText("规格"+goodsDetailsBean.obj.standard);
                    inventory.setText("库存"+goodsDetailsBean.obj.realQuantity);
                    kucun=goodsDetailsBean.obj.realQuantity;
                    // Zero stock shows the sold-out text on a grey, unclickable button; any other
                    // value restores the yellow, clickable one.
                    if (kucun==0){
                        buy.setText("已售罄");
                        buy.setClickable(false);
                        buy.setBackgroundResource(R.drawable.shap_btn_gruy);
                    }else {
                        buy.setText("立即购买");
                        buy.setClickable(true);
                        buy.setBackgroundResource(R.drawable.shap_btn_yellow);
                    }
                    title.setText(goodsDetailsBean.obj.productName);
                    // Both builders run after the lists are filled, since they read litImgHead and
                    // litImgFoot.
                    setHeadImg();
                    setImgList();
                } else if (!TextUtils.isEmpty(goodsDetailsBean.msg)) {
                    ToastUtils.getBottomToast(getApplicationContext(), goodsDetailsBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Lays the foot images out in a one-column grid; each row loads the URL at its position in
     * litImgFoot with the launcher icon as placeholder.
     */
    private void setImgList() {
        recyclerView_img.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<String>(this, R.layout.item_img, litImgFoot) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {

                ImageView img = holder.getView(R.id.img);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.ic_launcher);
                Glide.with(GoodsDetailsActivity.this).load(litImgFoot.get(position)).apply(options).into(img);
            }
        };
        recyclerView_img.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * One handler for the back, buy, plus, minus and share views, reached through the listeners
     * set by the generated binding class.
     */
    @OnClick({R.id.back, R.id.buy, R.id.jia, R.id.jian, R.id.tx_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buy:
                // Without a loaded product (the detail request failed) there is nothing to order.
                if (goodsDetailsBean == null) break;
                // With the flag set, the check is local: price times num must not exceed the
                // usable amount. Example: price 20 and num 3 give 60, and with quantity 50 the
                // toast shows the gap 10.0.
                if (flag) {
                    double choicGoodsMoney = goodsquantity * num;
                    if (quantity >= choicGoodsMoney) {
                        Intent intent = new Intent(GoodsDetailsActivity.this, OrderActivity.class);
                        intent.putExtra("info", goodsDetailsBean);
                        intent.putExtra("num", num);
                        startActivity(intent);
                    } else {
                        // A usable amount of exactly 0 gets its own message; any other shortfall
                        // is shown as the difference.
                        if (quantity==0){
                            ToastUtils.getBottomToast(this,"可使用金额为0");
                        }else {
                            double money = choicGoodsMoney - quantity;
                            ToastUtils.getBottomToast(this, "商品金额大于可使用金额" + money);
                        }
                    }
                } else {
                    // Without the flag the server decides: token and num go to
                    // /front/order/checkBuy, and only code 0 opens the order screen.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("token", token);
                    map.put("quantity", num);
                    HttpBusiness.PostMapHttp(this, "/front/order/checkBuy", map, "", new HttpCallBack() {
                        @Override
                        public void onResponse(String response) {
                            BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                            if (baseBean.code == 0) {
                                Intent intent = new Intent(GoodsDetailsActivity.this, OrderActivity.class);
                                intent.putExtra("info", goodsDetailsBean);
                                intent.putExtra("num", num);
                                startActivity(intent);
                            } else {
                                ToastUtils.getBottomToast(getApplicationContext(), baseBean.msg);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }


                break;
            case R.id.jia:
                // Pre-increment, then clamp to stock. Example: with kucun 3 and size 3, a press
                // gives 4, so size, num and the shown text are set back to 3.
                jiaStr = ++size;
                if (jiaStr >= kucun) {
                    size=kucun;
                    tx_num.setText(kucun + "");
                    num=kucun;
                } else {
                    tx_num.setText(jiaStr + "");
                    num=jiaStr;
                }

                break;
            case R.id.jian:
                // Pre-decrement. From size 1 this keeps size at 1, shows "1" and leaves num
                // unchanged.
                jianStr = --size;

                if (jianStr >= 1) {
                    tx_num.setText(jianStr + "");
                    num=jianStr;
                } else {
                    size = 1;
                    tx_num.setText("1");
                }
                break;
            case R.id.tx_share:
                // Shows the share layout in a dialog from MyDialog; copy passes the content text
                // to CopyUtil, then closes the dialog and toasts, while cancel only closes it.
                View inflate = LayoutInflater.from(this).inflate(R.layout.popu_goods_share, null, false);
                dialog = MyDialog.showDialog(this, inflate);
                dialog.show();
                TextView tx_copy = (TextView) inflate.findViewById(R.id.copy);
                TextView tx_cancel = (TextView) inflate.findViewById(R.id.cancel);
                // The text is read once, when the dialog opens, and the copy listener uses that
                // value.
                final String txContent = ((TextView) inflate.findViewById(R.id.content)).getText().toString();
                tx_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CopyUtil.copyPath(GoodsDetailsActivity.this, "</body></html>", txContent);
                        dialog.dismiss();
                        ToastUtils.getBottomToast(getApplicationContext(), "复制成功");
                    }
                });
                tx_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Quantity passed to OrderActivity and to checkBuy; it starts at 1, like size.
     */
    private int num=1;
    /**
     * Kept in a field so the copy and cancel listeners can dismiss the share dialog.
     */
    AlertDialog dialog;
}
