/*
 * Shows the outcome of a signing or payment passed as the "result_info" extra and reports it back
 * to the caller. The from flag picks the layout: 1 is a signing failure whose continue button
 * restarts at CardNoActivity with result 1003, and 0 is a payment outcome chosen by result code.
 * Both the return button and system back go through returnResult, which copies the result fields
 * into an Intent and finishes with result code 1002.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import config.AppConfig;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrafen.mobile.agreepayment.R;
import com.melrafen.mobile.agreepayment.ui.bean.PayContractResult;

import util.ColorUtils;
import app.util.DrawableUtils;

public class ResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the activity is opened without "result_info"; onContentReady then leaves the views
     * as laid out.
     */
    private PayContractResult result;

    private void loadResult() {
        result = (PayContractResult) getIntent().getSerializableExtra("result_info");
    }

    /**
     * Sets result 1003, opens CardNoActivity with the same order_info extra this screen received,
     * then finishes this screen.
     */
    private void goToCardNo() {
        setResult(1003, new Intent());
        startActivity(new Intent(this, CardNoActivity.class)
                .putExtra("order_info", getIntent().getSerializableExtra("order_info")));
        finish();
    }

    private void returnResult() {
        Intent intent = new Intent();
        // Opened without result_info (see onContentReady), the caller gets 1002 with empty fields.
        if (result == null) result = new PayContractResult();
        intent.putExtra("merchant_id", result.getMerchantId());
        intent.putExtra("member_id", result.getMemberId());
        intent.putExtra("total_fee", result.getTotalFee());
        intent.putExtra("order_no", result.getOrderNo());
        intent.putExtra("sign_no", result.getSignNo());
        intent.putExtra("result_code", result.getResultCode());
        intent.putExtra("result_msg", result.getResultMsg());
        // service_money is added only when non-empty, so callers find it absent rather than empty.
        if (!TextUtils.isEmpty(result.getServerMoney())) {
            intent.putExtra("service_money", result.getServerMoney());
        }
        setResult(1002, intent);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        setShowTitleBar(false);
        setShowNextButton(false);
        return R.layout.melrafen_activity_result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onContentReady(View contentView) {
        loadResult();
        ImageView resultIcon = (ImageView) findViewById(R.id.iv_result_icon);
        TextView hintText = (TextView) findViewById(R.id.tv_result_hint);
        TextView fee = (TextView) findViewById(R.id.tv_skip_hint);
        TextView serviceFee = (TextView) findViewById(R.id.tv_service_money);
        TextView commodityText = (TextView) findViewById(R.id.tv_commodity);
        TextView commodityNameText = (TextView) findViewById(R.id.tv_commodity_name);
        Button continueButton = (Button) findViewById(R.id.btn_result_continue);
        Button returnButton = (Button) findViewById(R.id.btn_result_return);
        hintText.setTextColor(Color.parseColor(AppConfig.themeColor));

        continueButton.setTextColor(Color.parseColor(AppConfig.themeColor));
        returnButton.setTextColor(Color.parseColor(AppConfig.themeColor));
        // setBackground exists from API 16 (Jelly Bean); older devices get the same stroked
        // drawable through setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            continueButton.setBackground(DrawableUtils.createStrokedBackground(this));
            returnButton.setBackground(DrawableUtils.createStrokedBackground(this));
        } else {
            continueButton.setBackgroundDrawable(DrawableUtils.createStrokedBackground(this));
            returnButton.setBackgroundDrawable(DrawableUtils.createStrokedBackground(this));
        }
        continueButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        if (result != null) {
            String serverMoney = result.getServerMoney();
            // The fee row is shown only for a non-empty server money; "1.00" is shown as "手续费：¥
            // 1.00".
            if (!TextUtils.isEmpty(serverMoney)) {
                serviceFee.setVisibility(View.VISIBLE);
                StringBuffer buffer = new StringBuffer("手续费：¥ ");
                buffer.append(serverMoney);
                serviceFee.setText(buffer);
            } else {
                serviceFee.setVisibility(View.GONE);
            }
            // From 1 comes from InputVCodeActivity's signing-failure path, so the commodity rows
            // are hidden and the continue button is shown.
            if (1 == result.getFrom()) {
                resultIcon.setImageResource(R.drawable.melrafen_result_failed);
                hintText.setText("签约失败:" + result.getResultMsg());
                fee.setText("¥" + result.getTotalFee());
                fee.setTextColor(ColorUtils.getColor(this, R.color.melrafen_result_describe_color));
                commodityText.setVisibility(View.GONE);
                commodityNameText.setVisibility(View.GONE);
                continueButton.setVisibility(View.VISIBLE);

            } else if (result.getFrom() == 0) {
                String resultCode = result.getResultCode();
                // 0002 means success and 0004 processing. 3211 comes from InputVCodeActivity's
                // cancel path and shows a text instead of the amount. Any other code is a failure,
                // with "其他" when the message is empty.
                if ("0002".equals(resultCode)) {
                    resultIcon.setImageResource(R.drawable.melrafen_result_success);
                    hintText.setText("支付成功");
                    fee.setText("¥" + result.getTotalFee());
                    fee.setTextColor(ColorUtils.getColor(this, R.color.melrafen_result_amount_color));

                } else if ("0004".equals(resultCode)) {
                    resultIcon.setImageResource(R.drawable.melrafen_result_wait);
                    hintText.setText("支付处理中");
                    fee.setText("¥" + result.getTotalFee());
                    fee.setTextColor(ColorUtils.getColor(this, R.color.melrafen_result_amount_color));
                } else if ("3211".equals(resultCode)) {
                    resultIcon.setImageResource(R.drawable.melrafen_result_success);
                    hintText.setText("取消支付");
                    fee.setText("您已成功取消该笔订单！");
                    fee.setTextColor(ColorUtils.getColor(this, R.color.melrafen_result_amount_color));
                } else {
                    resultIcon.setImageResource(R.drawable.melrafen_result_failed);
                    String msg = result.getResultMsg();
                    hintText.setText(TextUtils.isEmpty(msg) ? "支付失败：其他" : "支付失败：" + msg);
                    fee.setText("¥" + result.getTotalFee());
                    fee.setTextColor(ColorUtils.getColor(this, R.color.melrafen_result_describe_color));
                }
                // Every payment outcome shows the commodity name and hides the continue button.
                commodityText.setVisibility(View.VISIBLE);
                commodityNameText.setVisibility(View.VISIBLE);
                commodityNameText.setText(result.getCommodityName());
                continueButton.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Title-bar back does nothing; the title bar is hidden in getLayoutResId, and leaving goes
     * through the buttons or system back.
     */
    @Override
    protected void onTitleBackClicked() {

    }

    @Override
    protected void onNextClicked() {

    }

    /**
     * System back reports the result like the return button, so the caller always gets code 1002.
     */
    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_result_continue) {
            goToCardNo();
        } else if (view.getId() == R.id.btn_result_return) {
            returnResult();
        }
    }
}
