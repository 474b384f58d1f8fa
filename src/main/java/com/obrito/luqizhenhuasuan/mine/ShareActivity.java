/*
 * Fetches the app's download address from /front/appVersion when the screen opens, then shows it
 * as text and as a 256 by 256 QR code. The user can send it through the system share chooser.
 * onCreate calls getData, and its callback fills the url field that the share button reads. Until
 * a response with code 0 arrives, url stays null and a share tap does nothing.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.util.HashMap;

/**
 * 分享: the app's download address as a QR code, and a share action that sends the address.
 */
public class ShareActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tx_address)
    TextView tx_address;
    /**
     * Null until the version request succeeds; the share case checks it before building the
     * intent.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Must run after ButterKnife.bind, because the response callback writes into img and
        // tx_address.
        getData();
    }

    private void getData() {
        HashMap<String, Object> requestBody = new HashMap<>();
        requestBody.put("type", 0);
        HttpBusiness.PostMapHttp(this, "/front/appVersion", requestBody, "", new HttpCallBack() {
            @Override
            public void onResponse(String values) {
                VersionsBean bean = new Gson().fromJson(values, VersionsBean.class);
                // Only code 0 counts as success; any other code shows the server's msg as a toast
                // and leaves url, the text and the image as they were.
                if (bean.code == 0) {
                    url = bean.obj.appAddress;
                    tx_address.setText(url);
                    Bitmap qrBitmap = QrCodeGenerator.generateBitmap(url, 256, 256, true);
                    // If the generator returns null, the image view keeps whatever it showed
                    // before.
                    if (qrBitmap != null) {
                        img.setImageBitmap(qrBitmap);
                    }
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @OnClick({R.id.back, R.id.tx_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tx_share:
                // Ignores the tap while the address is still unknown, so no empty text is shared.
                if (url == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                // createChooser wraps the send intent so the system shows its app picker titled 分享
                // instead of going straight to a default app.
                startActivity(Intent.createChooser(intent, "分享"));
                break;
        }
    }
}
