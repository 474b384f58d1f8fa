/*
 * Fetches app version data and, when the server answers with code 0, draws a QR code for a fixed
 * link into img, while the appAddress from the answer is only kept in url. getData runs once from
 * onCreate, and its callback hands the link to getImg. Any other code shows the server's msg as a
 * toast.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.VersionsBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.QrCodeGenerator;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.util.HashMap;

/**
 * 落地页
 * */
public class FiveSevenActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_seven);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        token = SpUtils.getString(this, "token", "");
        getData();
    }



    private String url;
    private void getData() {
        HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("type", 0);
        HttpBusiness.PostMapHttp(this, "/front/appVersion", requestBody, "", new HttpCallBack() {
            @Override
            public void onResponse(String values) {
                VersionsBean bean = new Gson().fromJson(values, VersionsBean.class);
                if (bean.code == 0) {
                   getImg("https://mall.example/search/app/tvyytx");
                   url = bean.obj.appAddress;
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }
            @Override
            public void onError() {
            }
        });
    }


    private void getImg( String qrContent){
        // The bitmap is 256 by 256 pixels; a null result leaves img showing whatever it had.
        Bitmap qrBitmap = QrCodeGenerator.generateBitmap(qrContent, 256, 256, true);
        if (qrBitmap != null) {
            img.setImageBitmap(qrBitmap);
        }
    }


    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        // The back view is the only bound click, and it closes the page.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
