/*
 * Builds the home screen from five separate POST requests through HttpBusiness: tabbed goods
 * pages, a scrolling text marquee, a top slide banner, a grid of quick categories and an advert
 * banner. initView binds the views, registers with EventBus and fires all five requests, and
 * pulling to refresh repeats them and posts a sticky ChangeMessageEvent of type 2. Each response
 * is parsed with Gson; a code of 0 rebuilds its section from the bean, and any other code shows
 * the server message as a toast when there is one. Only the advert request ends the refresh
 * animation, so its outcome decides when the pull indicator closes.
 */
package com.obrito.luqizhenhuasuan.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.WebViewActivity;
import com.obrito.luqizhenhuasuan.base.BaseFragment;
import com.obrito.luqizhenhuasuan.bean.HomeBannerBean;
import com.obrito.luqizhenhuasuan.bean.HomeFragmentBean;
import com.obrito.luqizhenhuasuan.bean.HomeImgHeadBean;
import com.obrito.luqizhenhuasuan.bean.HomeInfoBean;
import com.obrito.luqizhenhuasuan.bean.HomeKindBean;
import com.obrito.luqizhenhuasuan.classify.GoodsListActivity;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.FmPagerAdapter;
import com.obrito.luqizhenhuasuan.utils.GlideRoundTransform;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.rl_kind)
    RecyclerView rl_kind;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.banner_adv)
    BGABanner banner_adv;
    /**
     * Last search text, trimmed; it is set just before the search results screen is opened.
     */
    private String keytag;

    /**
     * Pages for the view pager, one per entry of the tab list; cleared and refilled on each
     * successful tab response.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<HomeKindBean.ObjBean> listKind = new ArrayList<>();

    /**
     * Marquee titles, refilled in response order from the notice list.
     */
    List<String> info = new ArrayList<>();
    /**
     * Top slide image paths, filled in the same order as headBeansList, so a slide's position
     * indexes its bean there.
     */
    private List<String> headBeans = new ArrayList<>();
    /**
     * Advert image paths; bannerBeansLink is filled in the same loop, so index i of both lists
     * describes the same advert and the click handler relies on that.
     */
    private List<String> bannerBeans = new ArrayList<>();
    private List<String> bannerBeansLink = new ArrayList<>();
    private List<HomeImgHeadBean.ObjBean> headBeansList = new ArrayList<>();
    /**
     * Adapter for the quick-category grid, rebuilt on each successful category response.
     */
    private CommonAdapter<HomeKindBean.ObjBean> adapter;

    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Binding comes first, as the listeners and every request callback below use the bound
        // views.
        ButterKnife.bind(this, rootView);
        // EventBus throws when an object registers twice, so the check keeps a repeated initView
        // on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only pull-to-refresh is used; load-more and over-scroll dragging are turned off.
        smart.setEnableOverScrollDrag(false);
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setFragment();
                setInfor();
                setHeadImg();
                setHeadData();
                setBannerImg();
                // A sticky event stays stored for subscribers that register later; getChange in
                // this fragment receives it but takes no action for type 2.
                EventBus.getDefault().postSticky(new ChangeMessageEvent(2));
            }
        });
        // The same five requests run once on start-up; they do not depend on each other and their
        // responses may arrive in any order.
        setFragment();
        setInfor();
        setHeadImg();
        setHeadData();
        setBannerImg();
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key on a hardware keyboard (its key down only, as the
                // key up calls back too), as well as the soft keyboard's search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //搜索功能
                    keytag = password.getText().toString().trim();

                    // The trimmed text is sent as the "content" extra even when it is empty;
                    // returning true then marks the action as handled so it is not processed
                    // further.
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("content", keytag);
                    startActivity(intent);
                    closeKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loads the tab list, builds one HomeListFragment per entry with the entry's id under "id" in
     * its arguments, and installs the pages with the entry names as tab titles. The map holds a
     * single empty key and value, the form used here for requests without parameters.
     */
    private void setFragment() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", "");
        HttpBusiness.PostMapHttp(getActivity(), "/search/getTable", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                HomeFragmentBean bean = new Gson().fromJson(response, HomeFragmentBean.class);
                if (bean.code == 0) {
                    fragments.clear();
                    for (int i = 0; i < bean.obj.size(); i++) {
                        HomeListFragment fragment = HomeListFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", bean.obj.get(i).id);
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                    tablayout.addTab(tablayout.newTab());
                    // Pages are kept by their tab's id, so after a pull each tab shows its own goods.
                    viewpager.setAdapter(new FmPagerAdapter(fragments, getChildFragmentManager()) {
                        @Override
                        public long getItemId(int position) {
                            return bean.obj.get(position).id;
                        }
                    });
                    // Links the tab layout to the pager so tabs and pages follow each other.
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
                    // Titles are set by index, so tab i shows the name of entry i, matching the
                    // page built from that entry.
                    for (int i = 0; i < bean.obj.size(); i++) {
                        tablayout.getTabAt(i).setText(bean.obj.get(i).name);
                    }
                    try {
                        // Selecting tab 1 and then tab 0 forces a change of selection, so the
                        // first tab ends up selected with its selection handling run even if it
                        // was selected before. Any failure here, as can occur when there are fewer
                        // than two tabs, is printed and otherwise ignored.
                        tablayout.getTabAt(1).select();
                        tablayout.getTabAt(0).select();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(), bean.msg);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setBannerImg() {
        // The lists are emptied only when the new adverts arrive, so the banner's earlier data
        // and its links stay in step until setBanner runs again.
        banner_adv.stopAutoPlay();
        HashMap<String, Object> map = new HashMap<>();
        map.put("", "");
        // This request's callbacks are the only ones in the fragment that end the pull animation,
        // whatever happens to the other four.
        HttpBusiness.PostMapHttp(getActivity(), "/search/advierList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                HomeBannerBean bean = new Gson().fromJson(response, HomeBannerBean.class);
                if (bean.code == 0) {
                    bannerBeans.clear();
                    bannerBeansLink.clear();
                    for (int i = 0; i < bean.obj.advierList.size(); i++) {
                        bannerBeans.add(bean.obj.advierList.get(i).path);
                        bannerBeansLink.add(bean.obj.advierList.get(i).link);
                    }
                    setBanner();
                    // The refresh ends only after setBanner has rebound the banner, so the
                    // indicator closes with the new adverts in place.
                    smart.finishRefresh();
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(), bean.msg);
                    }
                    // Passing false marks the refresh as failed, both for a non-zero code here and
                    // for a network error below.
                    smart.finishRefresh(false);
                }
            }

            @Override
            public void onError() {
                smart.finishRefresh(false);
            }
        });
    }

    /**
     * Copies the advert paths into a new list, hands it to the banner with three empty tip
     * strings, and sets the image adapter and the click delegate again on each call.
     */
    private void setBanner() {
        List<String> headlist = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            headlist.add(bannerBeans.get(i));
        }
        banner_adv.setData(headlist, Arrays.asList("", "", ""));
        banner_adv.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                //创建请求选项对象
                RequestOptions options = new RequestOptions();
                //加载中图片
                options.placeholder(R.mipmap.ic_launcher);
                // Two option sets are applied in turn to each item: the launcher-icon placeholder,
                // then the project's GlideRoundTransform with argument 5.
                RequestOptions transform = new RequestOptions().transform(new GlideRoundTransform(5));

                //调用Glide加载图片
                Glide.with(getActivity())
                        .load(model)
                        .apply(options)
                        .apply(transform)
                        .into(itemView);
            }
        });
        banner_adv.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // The tapped position indexes bannerBeansLink, which is filled alongside the image
                // paths, so it yields that advert's link; an empty or null link leaves the tap
                // without effect.
                if (!TextUtils.isEmpty(bannerBeansLink.get(position))) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", bannerBeansLink.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void setHeadImg() {
        // Autoplay of the top banner is stopped while the new slides are requested; setAdv then
        // rebinds the banner with the response's paths.
        banner.stopAutoPlay();
        HashMap<String, Object> map = new HashMap<>();
        map.put("", "");
        HttpBusiness.PostMapHttp(getActivity(), "/search/indexSlides", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                //轮播图
                HomeImgHeadBean bean = new Gson().fromJson(response, HomeImgHeadBean.class);
                if (bean.code == 0) {
                    // Cleared only when the new slides arrive, so a tap while the request is
                    // pending still finds the slide shown. The list is then replaced by the
                    // response's list rather than refilled.
                    headBeansList.clear();
                    headBeans.clear();
                    headBeansList = bean.obj;
                    for (int i = 0; i < bean.obj.size(); i++) {
                        // Only the path of each slide goes to the banner; the other fields stay in
                        // headBeansList for the click handler.
                        headBeans.add(bean.obj.get(i).path);
                    }
                    setAdv();
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(), bean.msg);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Binds the top banner to the slide paths with the same image loading as the advert banner;
     * clicks are resolved against headBeansList by position.
     */
    private void setAdv() {
        List<String> headlist = new ArrayList<>();
        for (int i = 0; i < headBeans.size(); i++) {
            headlist.add(headBeans.get(i));
        }
        banner.setData(headlist, Arrays.asList("", "", ""));
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                //创建请求选项对象
                RequestOptions options = new RequestOptions();
                //加载中图片
                options.placeholder(R.mipmap.ic_launcher);
                RequestOptions transform = new RequestOptions().transform(new GlideRoundTransform(5));

                //调用Glide加载图片
                Glide.with(getActivity())
                        .load(model)
                        .apply(options)
                        .apply(transform)
                        .into(itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // outHref decides the tap: 2 opens NoticeDetailsActivity with that slide's
                // hrefPath as the "id" extra, while 0, 1 and any other value do nothing.
                switch (headBeansList.get(position).outHref) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                        intent.putExtra("id", headBeansList.get(position).hrefPath);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Fetches page 1 with 20 notices per page and shows their titles in the marquee.
     */
    private void setInfor() {
        // The titles are emptied when the request is sent, before any response, so a refresh
        // starts the list afresh instead of appending to the old titles.
        info.clear();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "20");
        HttpBusiness.PostMapHttp(getActivity(), "/search/getContent", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                //滚动视图
                HomeInfoBean bean = new Gson().fromJson(response, HomeInfoBean.class);
                if (bean.code==0){
                    for (int i = 0; i < bean.obj.list.size(); i++) {
                        info.add(bean.obj.list.get(i).title);
                    }
                    marqueeView.startWithList(info);
                    marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                            // Any tapped title opens NoticeListActivity with the whole parsed page
                            // as the "info" extra, so position is not used; putExtra needs that
                            // page object to be Serializable or Parcelable.
                            intent.putExtra("info", bean.obj);
                            startActivity(intent);
                        }
                    });
                }else{
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(), bean.msg);
                    }
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the quick categories, replaces listKind with the response list and rebuilds the grid
     * from it.
     */
    private void setHeadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", "");
        HttpBusiness.PostMapHttp(getActivity(), "/search/recommendList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                //快速分类
                HomeKindBean bean = new Gson().fromJson(response, HomeKindBean.class);
                if (bean.code == 0) {
                    listKind = bean.obj;
                    setKindList();
                } else {
                    if (!TextUtils.isEmpty(bean.msg)) {
                        ToastUtils.getBottomToast(getActivity(), bean.msg);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setKindList() {
        // The grid, the adapter and the Glide calls all need the activity, so nothing is rebuilt
        // when the fragment is no longer attached.
        if (getActivity() != null) {
            // Five categories per row.
            rl_kind.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            adapter = new CommonAdapter<HomeKindBean.ObjBean>(getActivity(), R.layout.item_kind, listKind) {
                @Override
                protected void convert(ViewHolder holder, HomeKindBean.ObjBean objBean, int position) {
                    TextView t_kind = holder.getView(R.id.text_kind);
                    ImageView img_kind = holder.getView(R.id.img_kind);
                    // The name and image come from listKind by position; the adapter was built on
                    // that same list, so they match the bound item.
                    t_kind.setText(listKind.get(position).sname);
                    //创建请求选项对象
                    RequestOptions options = new RequestOptions();
                    //加载中图片
                    options.placeholder(R.mipmap.ic_launcher);
                    Glide.with(getActivity())
                            .load(listKind.get(position).image)
                            .apply(options)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(img_kind);
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The category's id and pid go to GoodsListActivity, with index fixed at 0.
                    Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                    intent.putExtra("id", listKind.get(position).id);
                    intent.putExtra("index", 0);
                    intent.putExtra("pid", listKind.get(position).pid);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rl_kind.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives ChangeMessageEvent on the main thread, including the sticky type 2 posted by a
     * refresh; the cases for types 0, 1 and 2 take no action, and a null message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChange(ChangeMessageEvent message) {
        if (message != null) {
            switch (message.getType()) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
        }
    }
    //收起键盘
    private void closeKeyboard() {
        // Hides the soft keyboard from the activity's focused view, and does nothing when the
        // input method is inactive, no view has focus or the focused view has no window token;
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open showing.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
