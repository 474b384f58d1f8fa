/*
 * Collects both sides of an ID card and uploads them for real-name review. Each side's area starts
 * a gallery pick with its own request code. onActivityResult turns the returned content URI into a
 * file path through MediaStore, keeps it as fileZheng or fileFan, previews it with Glide and hides
 * that side's placeholder icon and text. submit requires both files and posts them with the stored
 * token to /front/user1/approve, closing the screen on code 0.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证: both sides of the ID card picked from the gallery and sent for review.
 */
public class AttestationActivity extends BaseActivity {
    /**
     * The two request codes send a picked image to the front (101) or the back (102) slot in
     * onActivityResult.
     */
    private final int ZHENG_REQUEST_CODE = 101;
    private final int FAN_REQUEST_CODE = 102;
    @BindView(R.id.img_zheng)
    ImageView img_zheng;
    @BindView(R.id.img_fan)
    ImageView img_fan;
    @BindView(R.id.add_imgzheng)
    ImageView add_imgzheng;
    @BindView(R.id.add_imgfan)
    ImageView add_imgfan;
    @BindView(R.id.tx_zheng)
    TextView tx_zheng;
    @BindView(R.id.tx_fan)
    TextView tx_fan;
    private String token;
    /**
     * Null until that side is picked; submit refuses to send while either one is null.
     */
    private File fileZheng, fileFan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        token = SpUtils.getString(this, "token", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here, so any earlier choice for that side stays in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // MediaStore.Images.Media.DATA is the column that holds the image's file path on the
        // device.
        String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
        // When the query yields no cursor, the pick is ignored and neither side changes.
        if (cursor == null) {
            return;
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        // Picking the same side again replaces both its file and its preview.
        if (requestCode == ZHENG_REQUEST_CODE) {
            fileZheng = new File(path);
            Glide.with(this).load(path).into(img_zheng);
            add_imgzheng.setVisibility(View.GONE);
            tx_zheng.setVisibility(View.GONE);
        } else if (requestCode == FAN_REQUEST_CODE) {
            fileFan = new File(path);
            Glide.with(this).load(path).into(img_fan);
            add_imgfan.setVisibility(View.GONE);
            tx_fan.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.rl_zheng, R.id.ll_fan, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_zheng:
                chooseImg(ZHENG_REQUEST_CODE);
                break;
            case R.id.ll_fan:
                chooseImg(FAN_REQUEST_CODE);
                break;
            case R.id.submit:
                if (fileZheng == null) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请选择身份证正面");
                    return;
                }
                if (fileFan == null) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请选择身份证反面");
                    return;
                }
                putImg();
                break;
        }
    }

    private void putImg() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("token", token);
        // The map mixes value types: the token is a String, while front and back are File objects.
        mMap.put("front", fileZheng);
        mMap.put("back", fileFan);
        HttpBusiness.PostMapHttp(AttestationActivity.this, "/front/user1/approve", mMap, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "提交成功,等待审核");
                    finish();
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

            // A network failure leaves the screen open with no message, so the picked files stay
            // selected.
            @Override
            public void onError() {
            }
        });
    }

    private void chooseImg(int requestCode) {
        // ACTION_PICK on the external images URI asks a gallery app for one image; the result
        // comes back to onActivityResult with the given request code.
        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(albumIntent, requestCode);
    }
}
