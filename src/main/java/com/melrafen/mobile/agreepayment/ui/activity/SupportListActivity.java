/*
 * Lists supported banks from the "debits" and "credits" string-list extras under two tabs,
 * starting on debit. switchTab records the mode, recolors the tab underlines and button text, and
 * feeds the chosen list to one shared adapter. That adapter is created on first use and afterwards
 * only refilled.
 */
package com.melrafen.mobile.agreepayment.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melrafen.mobile.agreepayment.R;

import adapter.BankListAdapter;

import util.ColorUtils;

import java.util.ArrayList;

public class SupportListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 储蓄卡-0  信用卡-1
     */
    private int mode;
    //储蓄卡银行列表
    private ArrayList<String> debitList;
    //信用卡银行列表
    private ArrayList<String> creditList;
    /**
     * Created on the first switchTab call and reused after that.
     */
    private BankListAdapter adapter;
    //银行列表
    private ListView listView;
    //储蓄卡银行按钮
    private Button debitButton;
    //信用卡银行按钮
    private Button creditButton;
    //储蓄卡切换tab
    private View debitTab;
    //信用卡切换tab
    private View creditTab;

    @Override
    protected int getLayoutResId() {
        setShowNextButton(false);
        return R.layout.melrafen_activity_supportlist;
    }

    @Override
    protected void onContentReady(View contentView) {
        setTitleText("支持的银行卡");
        Intent intent = getIntent();
        debitList = intent.getStringArrayListExtra("debits");
        creditList = intent.getStringArrayListExtra("credits");
        listView = (ListView) findViewById(R.id.lv_list);
        debitButton = (Button) findViewById(R.id.btn_debit);
        debitButton.setOnClickListener(this);
        creditButton = (Button) findViewById(R.id.btn_credit);
        creditButton.setOnClickListener(this);
        debitTab = findViewById(R.id.view_debit);
        creditTab = findViewById(R.id.view_credit);
        // Opening on the debit tab also creates the adapter.
        switchTab(0);
    }

    /**
     * 页面tab切换
     *
     * @param mode
     */
    private void switchTab(int mode) {
        // Stored so onClick can skip re-selecting the tab already shown.
        this.mode = mode;
        ArrayList<String> datas;
        if (mode == 0) {
            datas = debitList;
            // The selected tab's underline and text use the theme color; the other tab gets the
            // divider and describe-text colors.
            debitTab.setBackgroundColor(ColorUtils.getColor(this, R.color.melrafen_common_theme));
            creditTab.setBackgroundColor(ColorUtils.getColor(this, R.color.melrafen_common_divider_color));
            debitButton.setTextColor(ColorUtils.getColor(this, R.color.melrafen_common_theme));
            creditButton.setTextColor(ColorUtils.getColor(this, R.color.melrafen_common_describe_text));
        } else {
            datas = creditList;
            creditTab.setBackgroundColor(ColorUtils.getColor(this, R.color.melrafen_common_theme));
            debitTab.setBackgroundColor(ColorUtils.getColor(this, R.color.melrafen_common_divider_color));
            creditButton.setTextColor(ColorUtils.getColor(this, R.color.melrafen_common_theme));
            debitButton.setTextColor(ColorUtils.getColor(this, R.color.melrafen_common_describe_text));
        }
        // The first call attaches the adapter to the ListView; later calls swap its items through
        // setItems.
        if (adapter == null) {
            adapter = new BankListAdapter(this, datas);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(datas);
        }
    }


    @Override
    protected void onTitleBackClicked() {
        finish();
    }

    @Override
    protected void onNextClicked() {

    }
    /**
     * 信用卡储蓄卡按钮、tab切换
     *
     */
    @Override
    public void onClick(View v) {
        // A tap on the tab already shown does nothing. Since mode is only ever 0 or 1, the credit
        // branch switches only from debit.
        if (v.getId() == R.id.btn_debit) {
            if (mode == 0) return;
            switchTab(0);
        } else if (v.getId() == R.id.btn_credit) {
            if (mode == 0) {
                switchTab(1);
            }
        }
    }
}
