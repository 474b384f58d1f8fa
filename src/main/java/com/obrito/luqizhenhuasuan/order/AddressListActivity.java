/*
 * Shows the user's saved addresses in a one-column list and reloads them from
 * /front/address/getAddressList on every onResume, so an address added in AddAddressActivity
 * appears on return. Tapping a row stores its position under addressIndex through SpUtils and
 * closes the screen. The adapter is built once over the list field. Each reload replaces that
 * list's contents in place, so the adapter keeps reading the same object.
 */
package com.obrito.luqizhenhuasuan.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.AddressBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's addresses; tapping one makes it the order's address ("addressIndex") and returns.
 */
public class AddressListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter<AddressBean.ObjBean> adapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled, never reassigned, because
     * a new list would not be seen by the adapter.
     */
    private List<AddressBean.ObjBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // A GridLayoutManager with one span lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new CommonAdapter<AddressBean.ObjBean>(this, R.layout.item_address, list) {
            @Override
            protected void convert(ViewHolder holder, AddressBean.ObjBean objBean, int position) {
                TextView name = holder.getView(R.id.name);
                TextView phone = holder.getView(R.id.phone);
                TextView fullName = holder.getView(R.id.full_name);
                name.setText(objBean.name);
                phone.setText(objBean.phone);
                fullName.setText(objBean.fullName);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stores the adapter position, not an address id; tapping the third row stores 2.
                // Whatever reads addressIndex has to index the same ordering the server returned.
                SpUtils.putInteger(AddressListActivity.this, "addressIndex", position);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers the first display as well as every return
        // from AddAddressActivity.
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SpUtils.getString(this, "token", ""));
        HttpBusiness.PostMapHttp(this, "/front/address/getAddressList", params, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                AddressBean bean = new Gson().fromJson(s, AddressBean.class);
                if (bean.code == 0) {
                    // Clear then add replaces all rows; a code 0 response with an empty obj leaves
                    // the list empty.
                    list.clear();
                    list.addAll(bean.obj);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @OnClick({R.id.back, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                // No result is awaited; a new address appears through the onResume reload.
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
        }
    }
}
