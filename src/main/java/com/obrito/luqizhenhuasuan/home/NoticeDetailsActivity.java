/*
 * Shows one notice. onCreate binds the views and titles the page, then posts the extra "id" to
 * /search/contentDetail and fills the title and content views from the reply. The back button only
 * finishes the activity.
 */
package com.obrito.luqizhenhuasuan.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.NoticeDetailsBean;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.util.HashMap;

/**
 * 公告详情: title and content of the notice with extra "id".
 */
public class NoticeDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.notice_title)
    TextView notice_title;
    @BindView(R.id.notice_content)
    TextView notice_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("公告详情");
        HashMap<String, Object> map = new HashMap<>();
        // The id is read as a String extra; NoticeListActivity, which opens this page, puts the
        // notice's id under the same key.
        map.put("id", getIntent().getStringExtra("id"));
        HttpBusiness.PostMapHttp(this, "/search/contentDetail", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                NoticeDetailsBean bean = new Gson().fromJson(result, NoticeDetailsBean.class);
                // Only code 0 counts as success. Any other code shows the server's msg as a toast
                // and leaves both text views as the layout had them.
                if (bean.code == 0) {
                    notice_title.setText(bean.obj.title);
                    notice_content.setText(bean.obj.content);
                } else {
                    ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                }
            }

            // A network failure is ignored: no toast appears, and the page stays empty.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * Bound to the back button only, so the switch has a single case.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
