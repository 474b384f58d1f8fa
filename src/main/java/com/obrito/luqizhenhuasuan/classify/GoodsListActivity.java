/*
 * Shows the subtypes of the "pid" extra as tabs, with one GoodsItemFragment page per subtype, plus
 * a search box. onCreate reads the extras and requests the subtype list. Its response fills the
 * titles and fragments in the same order, attaches the pager and selects the starting tab. Each
 * fragment gets its subtype's id as "pid", plus the activity's "id" and "index". Submitting the
 * search box opens SearchResultActivity with the typed text as "content".
 */
package com.obrito.luqizhenhuasuan.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.bean.ClassifyListBean;
import com.obrito.luqizhenhuasuan.home.SearchResultActivity;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.FmPagerAdapter;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.password)
    EditText password;
    /**
     * Tab titles, kept in the same order as beanList and fragments.
     */
    public List<String> list = new ArrayList<>();
    private List<ClassifyListBean.ObjBean> beanList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int id;
    private int index;
    private int pid;
    private String keytag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Extras missing from the intent read as 0.
        id=getIntent().getIntExtra("id",0);
        index=getIntent().getIntExtra("index",0);
        pid=getIntent().getIntExtra("pid",0);
        getDataHead();
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers Enter from a hardware keyboard (its key down only, as the key up
                // calls back too). The trimmed text is sent even when empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    keytag = password.getText().toString().trim();
                    Intent intent = new Intent(GoodsListActivity.this, SearchResultActivity.class);
                    intent.putExtra("content", keytag);
                    startActivity(intent);
                    closeKeyboard();
                    return true;
                }
                return false;
            }
        });
    }
    private void getDataHead() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", pid);
        HttpBusiness.PostMapHttp(GoodsListActivity.this, "/search/typeList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                ClassifyListBean bean = new Gson().fromJson(result, ClassifyListBean.class);
                if (bean.code == 0) {
                    beanList = bean.obj;
                    for (int i = 0; i < beanList.size(); i++) {
                        list.add(beanList.get(i).name);
                        GoodsItemFragment fragment = GoodsItemFragment.newInstance();
                        Bundle bundle = new Bundle();
                        // Every page gets the same "id", so each page preselects the matching
                        // child type if its own list has it.
                        bundle.putInt("id", id);
                        // The subtype's id becomes the page's parent, so each page lists that
                        // subtype's children.
                        bundle.putInt("pid", beanList.get(i).id);
                        bundle.putInt("index", index);
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                    tablayout.addTab(tablayout.newTab());
                    // Pages follow the order of fragments, which matches list and beanList.
                    viewpager.setAdapter(new FmPagerAdapter(fragments, getSupportFragmentManager()));
                    tablayout.setupWithViewPager(viewpager);
                    tablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(XTabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabUnselected(XTabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(XTabLayout.Tab tab) {
                        }
                    });
                    // Titles are set after setupWithViewPager. This assumes there is a tab for
                    // every subtype name. The tab whose id is "id", if any, replaces index.
                    for (int i = 0; i < list.size(); i++) {
                        tablayout.getTabAt(i).setText(list.get(i));
                        if (beanList.get(i).id == id) {
                            // Example: index 0 with subtypes 3, 8 and 12 and id 8 selects tab 1.
                            index = i;
                        }
                    }
                    // A failure to select is printed, and the pager stays on its current tab.
                    try {
                        tablayout.getTabAt(index).select();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getApplicationContext(), bean.msg);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view has a window.
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
