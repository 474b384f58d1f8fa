/*
 * Shows a three-step upgrade progress screen and lets the user pick one image from the gallery and
 * upload it. On creation the stored token is read and the server is asked for the upgrade status,
 * and the returned value decides which step marker, line colours, submit controls and review texts
 * are visible. Tapping the card image opens the gallery. The picked image is halved in each
 * dimension, saved as a JPEG file and kept in the file field, and submit uploads that file with
 * the token. A retry tap restores the first-step layout locally so a new image can be sent.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.bean.UpgradeStuatsBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class UpgradeActivity extends BaseActivity {
    /**
     * Login token read from shared preferences, or an empty string if none was stored; it is sent
     * with both the status query and the upload.
     */
    private String token;
    /**
     * Request code given to the gallery pick and matched in onActivityResult; results carrying any
     * other code are passed to super and otherwise ignored.
     */
    private final int IMAGE_REQUEST_CODE = 101;
    /**
     * Filesystem path of the last picked image as read from the media store column; both the
     * decode and the preview read from it.
     */
    private String path;
    /**
     * Scaled copy of the picked image. It stays null until a pick has been written, and
     * submit refuses to upload while it is null.
     */
    private File file;
    /**
     * Preview of the picked image, which also acts as the button that opens the gallery.
     */
    @BindView(R.id.img_card)
    ImageView img_card;
    @BindView(R.id.add_img2)
    ImageView add_img2;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    /**
     * In every state set below, each imgNun is shown exactly when imgN is hidden, so each step
     * shows one of its two markers.
     */
    @BindView(R.id.img1un)
    View img1un;
    @BindView(R.id.img2un)
    View img2un;
    @BindView(R.id.img3un)
    View img3un;
    /**
     * Connectors between the steps, coloured black888 or black222 by the status switch and by
     * again().
     */
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tx_zhizhao)
    TextView tx_zhizhao;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.rl_submit)
    RelativeLayout rl_submit;

    @BindView(R.id.shenhezhong_img)
    ImageView shenhezhong_img;
    @BindView(R.id.shenhezhong_tx)
    TextView shenhezhong_tx;
    @BindView(R.id.dengdai_tx)
    TextView dengdai_tx;

    @BindView(R.id.tx_again)
    TextView tx_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // The token must be read before getStuats puts it in the request map, and binding must
        // come first because the callback writes to the bound views.
        token = SpUtils.getString(this, "token", "");
        getStuats();
    }
    //获取升级状态
    private void getStuats() {
        // Only the token is posted; the reply is parsed as UpgradeStuatsBean, whose code and obj
        // drive the layout.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("token", token);
        HttpBusiness.PostMapHttp(UpgradeActivity.this, "/front/user1/getUpgrade", mMap, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                UpgradeStuatsBean bean = new Gson().fromJson(response, UpgradeStuatsBean.class);
                // A non-zero code shows the server's msg in a toast and leaves the layout as
                // inflated.
                if (bean.code == 0) {
                    // obj selects the layout: -1 shows step one with submit, 0 shows step two with
                    // the status image and texts, 1 marks step three, and 2 marks step three with
                    // fixed texts and the retry button. Any other value changes nothing.
                    switch (bean.obj) {
                        case -1:
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.INVISIBLE);
                            img3.setVisibility(View.INVISIBLE);
                            img1un.setVisibility(View.INVISIBLE);
                            img2un.setVisibility(View.VISIBLE);
                            img3un.setVisibility(View.VISIBLE);
                            line1.setBackgroundResource(R.color.black888);
                            line2.setBackgroundResource(R.color.black888);
                            submit.setVisibility(View.VISIBLE);
                            rl_submit.setVisibility(View.VISIBLE);
                            shenhezhong_img.setVisibility(View.GONE);
                            shenhezhong_tx.setVisibility(View.GONE);
                            dengdai_tx.setVisibility(View.GONE);
                            tx_again.setVisibility(View.GONE);
                            break;
                        case 0:
                            img1.setVisibility(View.INVISIBLE);
                            img2.setVisibility(View.VISIBLE);
                            img3.setVisibility(View.INVISIBLE);
                            img1un.setVisibility(View.VISIBLE);
                            img2un.setVisibility(View.INVISIBLE);
                            img3un.setVisibility(View.VISIBLE);
                            line1.setBackgroundResource(R.color.black222);
                            line2.setBackgroundResource(R.color.black888);
                            submit.setVisibility(View.GONE);
                            rl_submit.setVisibility(View.GONE);
                            shenhezhong_img.setVisibility(View.VISIBLE);
                            shenhezhong_tx.setVisibility(View.VISIBLE);
                            dengdai_tx.setVisibility(View.VISIBLE);
                            tx_again.setVisibility(View.GONE);
                            break;
                        // Only the step markers and lines change here; submit, the status image
                        // and texts, and retry keep whatever visibility they already had.
                        case 1:
                            img1.setVisibility(View.INVISIBLE);
                            img2.setVisibility(View.INVISIBLE);
                            img3.setVisibility(View.VISIBLE);
                            img1un.setVisibility(View.VISIBLE);
                            img2un.setVisibility(View.VISIBLE);
                            img3un.setVisibility(View.INVISIBLE);
                            line1.setBackgroundResource(R.color.black222);
                            line2.setBackgroundResource(R.color.black222);
                            break;
                        case 2:
                            img1.setVisibility(View.INVISIBLE);
                            img2.setVisibility(View.INVISIBLE);
                            img3.setVisibility(View.VISIBLE);
                            img1un.setVisibility(View.VISIBLE);
                            img2un.setVisibility(View.VISIBLE);
                            img3un.setVisibility(View.INVISIBLE);
                            line1.setBackgroundResource(R.color.black222);
                            line2.setBackgroundResource(R.color.black222);
                            submit.setVisibility(View.GONE);
                            rl_submit.setVisibility(View.GONE);
                            shenhezhong_img.setVisibility(View.VISIBLE);
                            shenhezhong_tx.setVisibility(View.VISIBLE);
                            // Fixed strings replace the layout's text in both views for the
                            // failure state.
                            shenhezhong_tx.setText("审核失败");
                            dengdai_tx.setVisibility(View.VISIBLE);
                            dengdai_tx.setText("后台操作该用户审核失败时，填写的内容");
                            tx_again.setVisibility(View.VISIBLE);
                            break;
                    }

                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);

                }
            }

            // A failed request leaves the layout in its inflated state and shows no message.
            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE) {
            try {
                // A cancelled pick leaves path and file unchanged.
                if (resultCode == RESULT_OK) {
                    // data is read only after RESULT_OK, since a cancelled pick may deliver no
                    // intent.
                    final Uri uri = data.getData();
                    String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                    // Asks the media store for the DATA column of the picked content uri to get a
                    // file path; the cursor is closed in finally even if reading the row throws.
                    Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                    try {
                        cursor.moveToFirst();
                        path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    } finally {
                        cursor.close();
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // The target is half the size in each dimension, and integer division rounds
                    // down, so 4001x3001 becomes 2000x1500.
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth() / 2, bitmap.getHeight() / 2, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(newBitmap);
                    Rect src = new Rect(0, 0, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    // With a null source rect the whole original is drawn scaled into the
                    // destination rect, so the copy is shrunk rather than cropped.
                    canvas.drawBitmap(bitmap, null, src, null);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // Encodes as JPEG at quality 60 into memory before anything is written to
                    // disk.
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
                    // A fixed name in the external storage root, so each pick overwrites the
                    // previous copy; opening the output stream truncates any existing file.
                    File picked = new File(Environment.getExternalStorageDirectory(), "temp.png");
                    picked.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(picked);
                    outputStream.write(output.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                    // Set only after the write finishes; an exception anywhere above skips this
                    // and the preview update, leaving any earlier pick in file.
                    file = picked;
                    // The preview shows the pick only once file holds it, so submit sends what is
                    // shown.
                    img_card.requestFocus();
                    // Glide loads the original path, while the upload uses the scaled copy.
                    Glide.with(this)
                            .load(path)
                            .into(img_card);
                    // Hides the add icon and hint once an image is shown in the preview.
                    add_img2.setVisibility(View.GONE);
                    tx_zhizhao.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Failures are only logged; the user sees no message and the preview stays as it
                // was.
                e.printStackTrace();
            }
        }
    }

    //上传证件
    private void putImg() {
        // The map carries the token and the File object itself; how the file is encoded in the
        // request is decided by HttpBusiness.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("token", token);
        mMap.put("file", file);
        HttpBusiness.PostMapHttp(UpgradeActivity.this, "/front/user1/upgrade", mMap, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                // Success shows a toast only; the layout is not switched to the review state until
                // the status is fetched again.
                if (bean.code == 0) {
                    ToastUtils.getBottomToast(getApplicationContext(), "上传成功");
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * One handler for the four clickable views, wired to them by the generated binding class.
     */
    @OnClick({R.id.back, R.id.img_card, R.id.submit,R.id.tx_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_card:
                chooseImg();
                break;
            case R.id.submit:
                if (file == null) {
                    ToastUtils.getBottomToast(getApplicationContext(), "请选择图片");

                    return;
                }
                putImg();
                break;
            case R.id.tx_again:
                again();
                break;
        }
    }

    /**
     * Restores the same views as status -1 without asking the server again, so the user can pick
     * and submit a new image; file keeps any earlier pick.
     */
    private void again() {
        img1.setVisibility(View.VISIBLE);
        img2.setVisibility(View.INVISIBLE);
        img3.setVisibility(View.INVISIBLE);
        img1un.setVisibility(View.INVISIBLE);
        img2un.setVisibility(View.VISIBLE);
        img3un.setVisibility(View.VISIBLE);
        line1.setBackgroundResource(R.color.black888);
        line2.setBackgroundResource(R.color.black888);
        submit.setVisibility(View.VISIBLE);
        rl_submit.setVisibility(View.VISIBLE);
        shenhezhong_img.setVisibility(View.GONE);
        shenhezhong_tx.setVisibility(View.GONE);
        dengdai_tx.setVisibility(View.GONE);
        tx_again.setVisibility(View.GONE);
    }

    private void chooseImg() {
        //图库
        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back through onActivityResult under IMAGE_REQUEST_CODE.
        startActivityForResult(albumIntent, IMAGE_REQUEST_CODE);
    }
}
