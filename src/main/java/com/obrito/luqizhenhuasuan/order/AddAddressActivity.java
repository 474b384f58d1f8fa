/*
 * Collects a new delivery address and posts it to /front/address/add together with the saved login
 * token. The name, phone and street fields are typed. The region field comes from a province
 * wheel, which is built from the bundled province.json asset on the first tap. The save tap checks
 * the four fields in order and stops at the first empty one with a toast. A response with code 0
 * closes the screen, and the address list, which reloads in its onResume, then shows the new
 * entry.
 */
package com.obrito.luqizhenhuasuan.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.province.ItemProvince;
import com.obrito.luqizhenhuasuan.province.WheelProvince;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * New delivery address: name, phone, region from the province wheel, and the street address.
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.address)
    EditText address;
    /**
     * Null until the region view is first tapped and reused afterwards, so province.json is read
     * at most once per activity instance.
     */
    private WheelProvince wheelProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @OnClick({R.id.back, R.id.region, R.id.save})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.region:
                if (wheelProvince == null) {
                    // The first tap constructs the wheel, passing the region view along; later
                    // taps call show on that same instance.
                    wheelProvince = new WheelProvince(readProvinces().getList(), region, this);
                } else {
                    wheelProvince.show();
                }
                break;
            case R.id.save:
                // Checks run in screen order and stop at the first empty field. With name filled
                // and phone empty, only the phone toast shows, and region and address are not
                // checked. Only emptiness is tested, so text of any length or content passes.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入收货人");
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(region.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请选择所在地区");
                    return;
                }
                if (TextUtils.isEmpty(address.getText().toString())) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请输入详细地址");
                    return;
                }
                save();
                break;
        }
    }

    private ItemProvince readProvinces() {
        // try-with-resources closes the asset stream whether parsing succeeds or not. A read
        // failure becomes an IllegalStateException that the click handler does not catch.
        try (InputStream in = getAssets().open("province.json")) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            // The bytes are decoded as UTF-8 before Gson maps them onto ItemProvince, whose
            // getList feeds the wheel.
            return new Gson().fromJson(new String(bytes, "UTF-8"), ItemProvince.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save() {
        HashMap<String, Object> map = new HashMap<>();
        // Without a stored token the request sends an empty string under "token"; the key is not
        // left out.
        map.put("token", SpUtils.getString(this, "token", ""));
        map.put("name", name.getText().toString());
        map.put("phone", phone.getText().toString());
        // region is sent as whatever text the region view currently displays.
        map.put("region", region.getText().toString());
        map.put("address", address.getText().toString());
        HttpBusiness.PostMapHttp(this, "/front/address/add", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String s) {
                BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                // Only code 0 closes the screen; otherwise the entered values stay for another try
                // and the server's msg is shown.
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "保存成功");
                    finish();
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
