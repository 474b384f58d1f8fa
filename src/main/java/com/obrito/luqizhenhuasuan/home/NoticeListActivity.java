/*
 * Lists notice titles that the caller already loaded and passed in. Nothing is fetched here, so
 * refresh and load-more are switched off. Tapping a row opens NoticeDetailsActivity with that
 * notice's id, and the back button finishes the activity.
 */
package com.obrito.luqizhenhuasuan.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.HomeInfoBean;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 公告: the notices handed over in extra "info"; a tap opens the notice.
 */
public class NoticeListActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    /**
     * Points at the list inside the passed object; the adapter and the tap handler both read this
     * same list.
     */
    private List<HomeInfoBean.ObjBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_head);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        title.setText("公告");
        // The extra "info" must be a serialized HomeInfoBean.ObjBean. Any other type fails the
        // cast, and a missing extra makes this line throw when .list is read.
        list = ((HomeInfoBean.ObjBean) getIntent().getSerializableExtra("info")).list;
        smart.setEnableRefresh(false);
        smart.setEnableLoadMore(false);
        // A grid of one column lays the titles out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        CommonAdapter<HomeInfoBean.ObjBean.ListBean> adapter = new CommonAdapter<HomeInfoBean.ObjBean.ListBean>(this, R.layout.item_notice, list) {
            @Override
            protected void convert(ViewHolder holder, HomeInfoBean.ObjBean.ListBean listBean, int position) {
                TextView noticeTitle = holder.getView(R.id.notice_title);
                noticeTitle.setText(listBean.title);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailsActivity.class);
                // position matches list because the adapter was built on it.
                intent.putExtra("id", list.get(position).id);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
