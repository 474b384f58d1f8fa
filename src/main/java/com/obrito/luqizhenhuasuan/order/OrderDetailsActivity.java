/*
 * Shows one order's details screen. It posts the order id from the Intent to
 * "/front/order/detail", fills the bound views from the reply, and shows or hides the write,
 * cancel and collect rows according to the order status and the "type" extra. In parallel,
 * getExpress loads the courier list that the shipping dialog later offers for selection. getData
 * stores phoneNum, orderId and wuliuStuat for the click handlers and the logistics list. The
 * picker stores expressName and expressType for shipmentsData. Cancel, confirm-receipt and ship
 * each post the same numeric order id with the token, dismiss their dialog, and close the screen
 * on success.
 */
package com.obrito.luqizhenhuasuan.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.bean.ExpressBean;
import com.obrito.luqizhenhuasuan.bean.OrderDetailsBean;
import com.obrito.luqizhenhuasuan.bean.SendExpressBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.CopyUtil;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.obrito.luqizhenhuasuan.view.MyDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @function 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.order_state)
    TextView order_state;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.give)
    TextView give;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_phone)
    TextView user_phone;
    @BindView(R.id.user_addressinfo)
    TextView user_addressinfo;
    @BindView(R.id.goods_img)
    ImageView goods_img;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.goods_price)
    TextView goods_price;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.wuliu)
    TextView wuliu;
    @BindView(R.id.yundan)
    TextView yundan;
    @BindView(R.id.rl_write)
    RelativeLayout rl_write;
    @BindView(R.id.rl_cancel)
    RelativeLayout rl_cancel;
    @BindView(R.id.rl_collect)
    RelativeLayout rl_collect;
    @BindView(R.id.rl_wuliu)
    RecyclerView rl_wuliu;
    @BindView(R.id.order_id)
    TextView order_id;
    @BindView(R.id.phone_num)
    TextView phone_num;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.specification)
    TextView specification;
    @BindView(R.id.phone)
    TextView phone;

    /**
     * Order id read from the "id" extra in onCreate; it defaults to 0 when the extra is absent.
     * Every request in this class sends it as "orderId".
     */
    private int id;
    /**
     * Value of the "type" extra, default 0. Only the values 1 and 2 change which action rows are
     * shown; any other value leaves them as laid out.
     */
    private int userType;
    /**
     * Session token read from SpUtils, with "" when nothing is stored. Each request sends it as
     * "token".
     */
    private String token;
    /**
     * Logistics entries shown in rl_wuliu. It starts as an empty list, so setList never receives
     * null even when the reply has no list.
     */
    private List<OrderDetailsBean.ObjBean.ListBean> list = new ArrayList<>();
    /**
     * Copied from the reply's isCancel. For status 1 or 2 with type 1, it decides whether
     * rl_cancel is shown.
     */
    private boolean isCancel;
    private CommonAdapter<OrderDetailsBean.ObjBean.ListBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);//状态栏颜色
        // getIntExtra returns 0 when the launcher omits the extra, so the detail request would
        // then ask for order 0.
        id = getIntent().getIntExtra("id", 0);
        userType = getIntent().getIntExtra("type", 0);
        token = SpUtils.getString(this, "token", "");
        phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // The two requests run independently, so the courier list may still be empty if the user
        // opens the picker before getExpress answers.
        getData();
        getExpress();
    }

    /**
     * Starts empty and is replaced as a whole by getExpress on success. The picker builds its
     * adapter from whatever this field holds at the moment it opens.
     */
    private List<ExpressBean.ObjBean> listExpress = new ArrayList<>();
    private CommonAdapter<ExpressBean.ObjBean> adapterExpress;

    //获取所有物流
    private void getExpress() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(OrderDetailsActivity.this, "/search/getLogistics", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                ExpressBean expressBean = new Gson().fromJson(s, ExpressBean.class);
                if (expressBean.code == 0) {
                    listExpress = expressBean.obj;
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), expressBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Fetches the order and, on code 0, fills every view. It also records phoneNum, orderId and
     * wuliuStuat for later use by the click handlers and the logistics rows. Any other code only
     * shows the server's msg.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", id);
        HttpBusiness.PostMapHttp(OrderDetailsActivity.this, "/front/order/detail", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                OrderDetailsBean orderDetailsBean = new Gson().fromJson(s, OrderDetailsBean.class);
                if (orderDetailsBean.code == 0) {
                    // consignmentName fills both phone_num and phoneNum, and phoneNum is the
                    // number the phone click dials.
                    phone_num.setText(orderDetailsBean.obj.consignmentName);
                    phoneNum = orderDetailsBean.obj.consignmentName;
                    isCancel = orderDetailsBean.obj.isCancel;//是否显示取消按钮
                    // A missing list keeps the current empty list, so the adapter below still gets
                    // a non-null source.
                    if (orderDetailsBean.obj.list != null) {
                        list = orderDetailsBean.obj.list;
                    }
                    // convert reads wuliuStuat when rows are bound, not when the adapter is built,
                    // so the assignment on the next line is still seen by rows drawn after this
                    // callback.
                    setList();
                    wuliuStuat = orderDetailsBean.obj.delivery;
                    order_id.setText(orderDetailsBean.obj.orderno);
                    // orderno is the display number used by the copy action. The requests keep
                    // using the numeric id.
                    orderId = orderDetailsBean.obj.orderno;
                    if (userType == 1) {
                        order_state.setText("卖家" + orderDetailsBean.obj.statusStr);
                    } else if (userType == 2) {
                        order_state.setText(orderDetailsBean.obj.statusStr);
                    }

                    order_state.setText(orderDetailsBean.obj.statusStr);
                    time.setText(orderDetailsBean.obj.createTime);
                    // Formats to two decimals in the default locale; for example, a totalPrice of
                    // 12.5 shows as "¥12.50", and give uses the same rule with a "赠" prefix.
                    price.setText("¥" + String.format("%.2f", orderDetailsBean.obj.totalPrice));
                    give.setText("赠" + String.format("%.2f", orderDetailsBean.obj.quota));
                    user_name.setText(orderDetailsBean.obj.receiverRealName);//收货人
                    user_phone.setText(orderDetailsBean.obj.receiverName);//电话
                    name.setText(orderDetailsBean.obj.userName);//姓名
                    user_addressinfo.setText(orderDetailsBean.obj.fullName);//地址
                    title.setText(orderDetailsBean.obj.productName);//标题
                    goods_price.setText("¥" + String.format("%.2f", orderDetailsBean.obj.price));//商品价格
                    // A quantity of 3 shows as "x3".
                    num.setText("x" + orderDetailsBean.obj.quantity);//数量
                    specification.setText(orderDetailsBean.obj.standard);//规格
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.ic_launcher);
                    Glide.with(OrderDetailsActivity.this).load(orderDetailsBean.obj.productImage).apply(options).into(goods_img);
                    // The same product image is loaded into both goods_img and user_img, with the
                    // launcher icon as placeholder until it arrives.
                    Glide.with(OrderDetailsActivity.this).load(orderDetailsBean.obj.productImage).apply(options).into(user_img);
                    yundan.setText(orderDetailsBean.obj.shipmentNumber);//运单号
                    wuliu.setText(orderDetailsBean.obj.logisticsName);//物流名称
                    //按订单状态和用户类型显示操作按钮
                    switch (orderDetailsBean.obj.status) {
                        // Only statuses 1 and 2 are handled; any other status leaves rl_write,
                        // rl_cancel and rl_collect at their layout visibility. With status 1, type
                        // 1 shows only rl_cancel and only when isCancel is true, while type 2
                        // shows only rl_write.
                        case 1:
                            if (userType == 1) {
                                if (isCancel) {
                                    rl_write.setVisibility(View.GONE);
                                    rl_collect.setVisibility(View.GONE);
                                    rl_cancel.setVisibility(View.VISIBLE);
                                } else {
                                    rl_write.setVisibility(View.GONE);
                                    rl_collect.setVisibility(View.GONE);
                                    rl_cancel.setVisibility(View.GONE);
                                }

                            } else if (userType == 2) {
                                rl_write.setVisibility(View.VISIBLE);
                                rl_collect.setVisibility(View.GONE);
                                rl_cancel.setVisibility(View.GONE);
                            }

                            break;
                        case 2:

                            // With status 2 and type 1, rl_collect is shown and rl_cancel follows
                            // isCancel; type 2 hides all three rows.
                            if (userType == 1) {
                                if (isCancel) {
                                    rl_cancel.setVisibility(View.VISIBLE);
                                    rl_collect.setVisibility(View.VISIBLE);
                                    rl_write.setVisibility(View.GONE);
                                } else {
                                    rl_cancel.setVisibility(View.GONE);
                                    rl_collect.setVisibility(View.VISIBLE);
                                    rl_write.setVisibility(View.GONE);
                                }

                            } else if (userType == 2) {
                                rl_collect.setVisibility(View.GONE);
                                rl_write.setVisibility(View.GONE);
                                rl_cancel.setVisibility(View.GONE);
                            }

                            break;

                    }


                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), orderDetailsBean.msg);

                }

            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Builds a new adapter over the current list each time it is called. A GridLayoutManager with
     * one span lays the rows out as a single vertical column.
     */
    private void setList() {
        rl_wuliu.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<OrderDetailsBean.ObjBean.ListBean>(this, R.layout.item_order_logistics, list) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailsBean.ObjBean.ListBean listBean, int position) {
                TextView state = holder.getView(R.id.state);
                TextView tx_address = holder.getView(R.id.tx_address);
                TextView time = holder.getView(R.id.time);
                // Reads from list by position instead of the listBean argument; both name the same
                // element because the adapter was built on this list. Each row shows its own
                // status and time, and the shared wuliuStuat text.
                tx_address.setText(list.get(position).status);
                time.setText(list.get(position).time);
                state.setText(wuliuStuat);


            }
        };
        rl_wuliu.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * ButterKnife routes taps on these six ids here. Each dialog it opens is kept in a field so
     * the matching request callback can dismiss it.
     */
    @OnClick({R.id.back, R.id.cancel, R.id.copy, R.id.phone, R.id.write, R.id.collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.phone:
                // phoneNum is null until getData succeeds, so taps before then are ignored.
                // ACTION_DIAL only opens the dialer with the number filled in.
                if (!TextUtils.isEmpty(phoneNum)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                }
                break;
            case R.id.cancel:
                //取消订单
                View popView = LayoutInflater.from(this).inflate(R.layout.popu_collect, null);
                dialogCancel = MyDialog.showDialog(this, popView);
                dialogCancel.show();
                TextView no = popView.findViewById(R.id.no);
                TextView yes = popView.findViewById(R.id.yes);
                TextView head = popView.findViewById(R.id.head);
                TextView tx_head = popView.findViewById(R.id.tx_head);
                head.setText("取消订单");
                tx_head.setText("要不再等等？");
                no.setText("不等了");
                yes.setText("等等看");
                // In this dialog the "no" button, labelled "不等了", sends the cancel request, and
                // the "yes" button only closes the dialog.
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCancel();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCancel.dismiss();

                    }
                });

                break;
            case R.id.write:
                //填写物流
                View popwiew = LayoutInflater.from(this).inflate(R.layout.popu_write_logistics, null);
                dialog = MyDialog.showDialog(this, popwiew);
                dialog.show();
                TextView sure = popwiew.findViewById(R.id.sure);
                TextView tx_name = popwiew.findViewById(R.id.tx_name);
                // This local phone is the popup's TextView and hides the bound field of the same
                // name. The picker writes the courier's tel into it.
                TextView phone = popwiew.findViewById(R.id.phone);
                TextView quxiao = popwiew.findViewById(R.id.quxiao);
                LinearLayout ll_shoukuan = popwiew.findViewById(R.id.ll_shoukuan);
                EditText tx_orderid = popwiew.findViewById(R.id.tx_orderid);
                // Tapping this row opens the courier picker over the shipping dialog. If
                // getExpress has not succeeded yet, listExpress is still the empty starting list
                // and the picker shows no rows.
                ll_shoukuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择快递公司
                        View popView = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.popu_express_company, null);
                        dialogwuliu = MyDialog.showVideoGold(OrderDetailsActivity.this, popView);
                        dialogwuliu.show();
                        RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(OrderDetailsActivity.this, 1));
                        adapterExpress = new CommonAdapter<ExpressBean.ObjBean>(OrderDetailsActivity.this, R.layout.item_express, listExpress) {
                            @Override
                            protected void convert(ViewHolder holder, ExpressBean.ObjBean objBean, int position) {
                                TextView name = holder.getView(R.id.name);
                                name.setText(listExpress.get(position).name);
                            }
                        };

                        adapterExpress.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // Choosing a courier stores its name and type for shipmentsData,
                                // shows the name and tel in the shipping dialog, and closes the
                                // picker.
                                expressName = listExpress.get(position).name;
                                expressType = listExpress.get(position).type;
                                tx_name.setText(expressName);
                                phone.setText(listExpress.get(position).tel);
                                dialogwuliu.dismiss();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        recyclerView.setAdapter(adapterExpress);
                        adapterExpress.notifyDataSetChanged();

                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发货
                        shipmentsData(tx_orderid.getText().toString());
                    }
                });
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.collect:
                //确认收货
                View popVie = LayoutInflater.from(this).inflate(R.layout.popu_collect, null);
                dialogShou = MyDialog.showDialog(this, popVie);
                dialogShou.show();
                TextView no1 = popVie.findViewById(R.id.no);
                TextView yes1 = popVie.findViewById(R.id.yes);
                // This dialog reuses the cancel layout but keeps its default texts. Here "no" only
                // closes the dialog and "yes" sends the receipt request.
                no1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShou.dismiss();

                    }
                });
                yes1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getShou();
                    }
                });
                break;
            case R.id.copy:
                // Copies orderId, the orderno from the detail reply, which is still null if
                // details have not loaded.
                CopyUtil.copyPath(this, "</body></html>", orderId);
                ToastUtils.getBottomToast(this, "复制成功");
                break;
        }
    }

    AlertDialog dialogCancel;
    AlertDialog dialogShou;
    /**
     * Order-level delivery text from the detail reply, shown in the state view of every logistics
     * row.
     */
    public String wuliuStuat;
    private String phoneNum;
    private String orderId;

    /**
     * Posts the numeric id to "/front/order/cancel". It is called only from the cancel dialog, so
     * dialogCancel is set by then. Either outcome dismisses the dialog; code 0 also closes this
     * screen.
     */
    private void getCancel() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", id);
        HttpBusiness.PostMapHttp(OrderDetailsActivity.this, "/front/order/cancel", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.code == 0) {
                    dialogCancel.dismiss();
                    ToastUtils.getBottomToast(getApplicationContext(), "取消成功");
                    finish();
                } else {
                    dialogCancel.dismiss();
                    ToastUtils.getBottomToast(getApplicationContext(), baseBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same flow as getCancel but against "/front/order/received", with dialogShou as the dialog
     * that was opened from collect.
     */
    private void getShou() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", id);
        HttpBusiness.PostMapHttp(OrderDetailsActivity.this, "/front/order/received", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.code == 0) {
                    dialogShou.dismiss();
                    ToastUtils.getBottomToast(getApplicationContext(), "收货成功");
                    finish();
                } else {
                    dialogShou.dismiss();
                    ToastUtils.getBottomToast(getApplicationContext(), baseBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });

    }


    AlertDialog dialog;
    AlertDialog dialogwuliu;
    /**
     * Set only by the courier picker and not cleared here, so a choice stays in effect for later
     * shipping attempts on this screen.
     */
    private String expressName;
    private String expressType;

    //发货
    private void shipmentsData(String tranNumber) {
        if (TextUtils.isEmpty(expressName)) {
            ToastUtils.getBottomToast(getApplicationContext(), "请选择快递公司");
            return;
        }
        if (TextUtils.isEmpty(tranNumber)) {
            ToastUtils.getBottomToast(getApplicationContext(), "请输入运单号");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", id);
        map.put("logisticsName", expressName);
        map.put("shipmentNumber", tranNumber);
        map.put("type", expressType);
        HttpBusiness.PostMapHttp(OrderDetailsActivity.this, "/front/order/send", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                // The reply is parsed as SendExpressBean, but only its code and msg are read.
                // dialog is the shipping popup this call was started from.
                SendExpressBean sendExpressBean = new Gson().fromJson(s, SendExpressBean.class);
                if (sendExpressBean.code == 0) {
                    dialog.dismiss();
                    ToastUtils.getBottomToast(getApplicationContext(), "发货成功");
                    finish();
                } else {
                    dialog.dismiss();
                    ToastUtils.getBottomToast(getApplicationContext(), sendExpressBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });

    }

}
