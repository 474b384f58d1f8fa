/*
 * Shows the member's bound bank cards and hands the chosen card back to the caller as the activity
 * result. Reading the intent starts a background sign-list request on the serial executor. The
 * main-thread handler parses the reply, builds the list with its add-card footer, and later
 * applies unbind results. The fields selectedPosition and deletePosition are shared between the
 * list rows, the confirm dialog and the handler, so a delete tap must set deletePosition before
 * the dialog runs the unbind request. Leaving through the back key, the title back button or a
 * card tap finishes with a result.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrafen.mobile.agreepayment.R;
import com.melrafen.mobile.agreepayment.ui.bean.AgreeNoList;
import com.melrafen.mobile.agreepayment.ui.bean.OrderInfoSerializable;
import com.melrafen.mobile.agreepayment.ui.widget.DialogHelper;
import com.melrafen.mobile.agreepayment.ui.widget.SwipeMenuLayout;
import com.melrafen.mobile.agreepayment.ui.widget.ViewHolder;

import config.AppConfig;
import adapter.BaseListAdapter;
import app.thread.SerialTaskExecutor;
import app.util.BankIconLoader;
import app.util.DeliveryApi;
import app.util.DensityUtils;
import app.util.DialogUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已绑定的银行卡列表页
 */
public class BindCardListActivity extends BaseActivity {
    /**
     * Created only once a non-empty sign-list reply reaches the handler; it stays null otherwise,
     * which finishWithSelection treats as having no cards.
     */
    private CardAdapter adapter;

    /**
     * Index of the highlighted card; seeded from the caller's defaultPosition and shifted by the
     * unbind handling so it keeps pointing at the same card.
     */
    private int selectedPosition = 0;

    /**
     * Carries the merchant and member ids used by every request; it is read in readIntentExtras
     * before the first request is posted.
     */
    private OrderInfoSerializable orderInfo;

    /**
     * Starts empty so that a reply with a non-0000 result code still gives the adapter a list,
     * showing only the add-card footer.
     */
    private List<AgreeNoList.MerchantSignListBean> signList = new ArrayList<>();

    /**
     * Row chosen for unbinding, or -1 when none is pending; set by the delete tap and reset to -1
     * on cancel.
     */
    private int deletePosition = -1;

    @Override
    protected int getLayoutResId() {
        setShowNextButton(false);
        return R.layout.melrafen_activity_cardlist;
    }

    @Override
    protected void onContentReady(View container) {
        setTitleText("银行卡列表");
        // Reading the extras also starts the network request, so orderInfo is already set when the
        // background task reads it.
        readIntentExtras();
    }

    @Override
    protected void onTitleBackClicked() {
        finishWithSelection();
    }

    @Override
    protected void onNextClicked() {
    }

    @Override
    public void onBackPressed() {
        finishWithSelection();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any progress dialog and toast when the screen is hidden so they do not stay over
        // the next screen.
        DialogUtils.dismissDialog();
        ToastUtils.cancelToast();
    }

    /**
     * Builds a label from bank name, card kind and the last four characters of the masked number;
     * for a number ending 1234 with type "0" it gives the name, the savings-card word and (1234).
     * Any type other than "0", null included, is labelled as a credit card.
     */
    private String buildCardTitle(AgreeNoList.MerchantSignListBean item) {
        String bankName = item.getBankName();
        String cardNumber = item.getCardNoX();
        int length = cardNumber.length();
        // Needs a card number of at least four characters; a shorter one makes substring throw.
        String last4 = cardNumber.substring(length - 4, length);
        String prefix;
        if ("0".equals(item.getBankCardType())) {
            prefix = bankName + " 储蓄卡(";
        } else {
            prefix = bankName + " 信用卡(";
        }
        return prefix + last4 + ")";
    }

    /**
     * Builds the adapter over signList and adds a footer row that opens card entry; the footer is
     * added to the ListView, not to the adapter's items, so it is not part of the positions used
     * for selection and deletion.
     */
    private void initListView() {
        ListView listView = (ListView) findViewById(R.id.lv_bindCard_list);
        adapter = new CardAdapter();
        listView.setAdapter(adapter);

        TextView textView = new TextView(this);
        textView.setText("+ 使用新卡");
        // The footer is full width and 44 dp tall with a 26 dp left inset, each converted to
        // pixels for this screen's density.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(this, 44));
        int leftMark = DensityUtils.dpToPx(this, 26);
        textView.setPadding(leftMark, 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor(AppConfig.themeColor));
        textView.setBackgroundColor(Color.WHITE);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BindCardListActivity.this, CardNoActivity.class);
                // Passes the same order info on so the card entry screen can send the merchant id.
                intent.putExtra("order_info", orderInfo);
                startActivityForResult(intent, 88888888);
            }
        });

        listView.addFooterView(textView);
    }

    /**
     * Result 1003 means there is no card to return, either because the list was never built or
     * every card was unbound. Otherwise this returns the selected card and its position with
     * result 200, or the first card when the list no longer reaches the selected position.
     */
    private void finishWithSelection() {
        if (adapter == null || adapter.getItems().size() == 0) {
            setResult(1003, new Intent());
        } else {
            Intent intent = new Intent();
            if (selectedPosition >= adapter.getItems().size()) selectedPosition = 0;
            intent.putExtra("defaultPosition", selectedPosition);
            intent.putExtra("bankNameAndType", (Serializable) adapter.getItems().get(selectedPosition));
            setResult(200, intent);
        }
        finish();
    }

    private void readIntentExtras() {
        orderInfo = (OrderInfoSerializable) getIntent().getSerializableExtra("order_info");
        selectedPosition = getIntent().getIntExtra("defaultPosition", 0);
        requestSignList();
    }

    /**
     * Shows progress and stops with a toast when the network type is -1. Otherwise it posts the
     * list query to the serial executor, and a non-null reply reaches the handler as message 100
     * with the JSON in its data bundle.
     */
    private void requestSignList() {
        DialogUtils.showProgress(this, false);
        if (NetworkUtil.getNetworkType(this) == -1) {
            DialogUtils.dismissProgress();
            ToastUtils.showToast(this, "网络异常，请检查网络设置");
            return;
        }
        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>(16);
                params.put("merchant_id", orderInfo.getMerchantId());
                params.put("member_id", orderInfo.getMemberId());
                params.put("service", "SDK");
                params.put("version", "1.0.0");

                String resJson = DeliveryApi.signNoList(params);
                if (resJson != null) {
                    Bundle b = new Bundle();
                    b.putString("resJson", resJson);
                    Message m = new Message();
                    m.setData(b);
                    m.what = 100;
                    handler.sendMessage(m);
                } else {
                    // A null reply only closes the progress dialog, so no list or footer is built
                    // and back returns result 1003.
                    DialogUtils.dismissProgress();
                }
            }
        });
    }

    /**
     * Asks for confirmation; confirming sends the unbind request for deletePosition, and
     * cancelling clears it back to -1.
     */
    private void showUnbindDialog() {
        DialogUtils.showConfirmCancel(BindCardListActivity.this,
                "是否解除该银行卡绑定",
                null,
                null,
                new DialogHelper.ClickListener() {
                    @Override
                    public void onClick() {
                        unbindCard();
                    }
                },
                new DialogHelper.CancelListener() {
                    @Override
                    public void onCancel() {
                        deletePosition = -1;
                    }
                });
    }

    /**
     * Reads the sign number on the UI thread before handing off, so deletePosition must still
     * point at a row of signList. The reply becomes message 300 on result code 0000, or 400
     * carrying the server's result_msg.
     */
    private void unbindCard() {
        DialogUtils.showProgress(BindCardListActivity.this, false);
        if (NetworkUtil.getNetworkType(BindCardListActivity.this) == -1) {
            DialogUtils.dismissProgress();
            ToastUtils.showToast(BindCardListActivity.this, "网络异常，请检查网络设置");
            return;
        }

        final HashMap<String, String> params = new HashMap<>(16);
        params.put("merchant_id", orderInfo.getMerchantId());
        params.put("member_id", orderInfo.getMemberId());
        params.put("sign_no", signList.get(deletePosition).getSignNo());
        params.put("version", "1.0.0");
        params.put("service", "SDK");

        SerialTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = DeliveryApi.cancelContract(params);
                    JSONObject jsonObject = JSON.parseObject(result);
                    Message message = Message.obtain();
                    if ("0000".equals(jsonObject.get("result_code"))) {
                        message.what = 300;
                    } else {
                        message.what = 400;
                        message.obj = jsonObject.get("result_msg");
                    }
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including from a null or unparsable reply, is reported as
                    // message 400 with a retry text, which the handler shows as a toast.
                    handler.sendMessage(handler.obtainMessage(400, "网络请求失败，请重试"));
                }
            }
        });
    }

    /**
     * Bound to the main looper so list and dialog changes happen on the UI thread; every message
     * first closes the progress dialog.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.dismissProgress();
            if (msg.what == 100) {
                Bundle b = msg.getData();
                String resJson = b.getString("resJson");
                // An empty reply leaves the list unbuilt; a non-0000 result still builds it from
                // the empty starting list so the add-card footer shows.
                if (!TextUtils.isEmpty(resJson)) {
                    AgreeNoList result = JSON.parseObject(resJson, AgreeNoList.class);
                    if ("0000".equals(result.getResultCode())) {
                        signList = result.getMerchantSignList();
                    }
                    initListView();
                }
            } else if (msg.what == 300) {
                adapter.getItems().remove(deletePosition);
                // The selection stays on its card; unbinding the selected card selects the first.
                if (deletePosition < selectedPosition) {
                    // Example: with the selection at 3 and the card at 1 removed, the selected
                    // card now sits at index 2.
                    selectedPosition--;
                } else if (deletePosition == selectedPosition) {
                    selectedPosition = 0;
                }
                adapter.notifyDataSetChanged();
            } else if (msg.what == 400) {
                String resultMsg = (String) msg.obj;
                ToastUtils.showToast(BindCardListActivity.this, resultMsg);
            }
        }
    };

    /**
     * Binds each sign-list entry to a row; each row view is a SwipeMenuLayout whose menu holds the
     * delete button.
     */
    private class CardAdapter extends BaseListAdapter<AgreeNoList.MerchantSignListBean> {
        private CardAdapter() {
            super(BindCardListActivity.this, signList, R.layout.melrafen_item_cardlist);
        }

        @Override
        public void bindView(final ViewHolder holder, final AgreeNoList.MerchantSignListBean item, final int position) {
            holder.setTextColor(R.id.tv_select_bank, Color.parseColor(AppConfig.themeColor));
            // Only the row whose position equals selectedPosition shows as selected; a change to
            // the field shows on the next notifyDataSetChanged.
            holder.setSelected(R.id.tv_select_bank, selectedPosition == position);

            String bankTypeAndSelected = buildCardTitle(item);
            holder.setText(R.id.tv_bindCard_list_item, bankTypeAndSelected);
            holder.setImageDrawable(R.id.iv_bindCard_list_item,
                    BankIconLoader.getBankIcon(BindCardListActivity.this,
                            signList.get(position).getBankName()));

            // Tapping a card returns it at once with result 200 and its index, without going
            // through finishWithSelection.
            holder.setOnClickListener(R.id.tv_bindCard_list_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    selectedPosition = position;
                    intent.putExtra("defaultPosition", selectedPosition);
                    intent.putExtra("bankNameAndType", item);
                    setResult(200, intent);
                    finish();
                }
            });

            holder.setOnClickListener(R.id.tv_item_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePosition = position;
                    ((SwipeMenuLayout) holder.getItemView()).closeMenu();
                    showUnbindDialog();
                }
            });
        }
    }
}
