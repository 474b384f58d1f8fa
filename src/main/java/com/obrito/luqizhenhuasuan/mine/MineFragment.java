/*
 * Shows the personal-center screen. It reads a saved token to choose between the logged-in and
 * logged-out panels, then sends independent POST requests whose callbacks parse JSON with Gson and
 * fill the text views, banner and avatar. The same batch of requests runs on first view setup, on
 * pull-to-refresh, and in part on ChangeMessageEvent login and logout events received through
 * EventBus. Most clicks go to another screen only when the token is non-empty. Picking a gallery
 * image scales it, writes it to a file and uploads it. Fields such as token, authStatus and
 * teamPerformance are set by callbacks and read later by click handling, so their values depend on
 * which responses have already arrived.
 */
package com.obrito.luqizhenhuasuan.mine;

import android.app.Activity;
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
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.WebViewActivity;
import com.obrito.luqizhenhuasuan.base.BaseFragment;
import com.obrito.luqizhenhuasuan.bean.BaseBean;
import com.obrito.luqizhenhuasuan.bean.CapitalInfoBean;
import com.obrito.luqizhenhuasuan.bean.HomeBannerBean;
import com.obrito.luqizhenhuasuan.bean.MyNumBean;
import com.obrito.luqizhenhuasuan.bean.StockBean;
import com.obrito.luqizhenhuasuan.bean.UpgradeStuatsBean;
import com.obrito.luqizhenhuasuan.bean.UserAttestationBean;
import com.obrito.luqizhenhuasuan.bean.UserInfoBean;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.utils.GlideRoundTransform;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment {

    /**
     * Panel shown when a token exists. rl_loginOut is its counterpart: every place that toggles
     * one also sets the other to the opposite visibility.
     */
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    @BindView(R.id.rl_loginOut)
    RelativeLayout rl_loginOut;
    @BindView(R.id.banner_adv)
    BGABanner banner_adv;//banner图片
    @BindView(R.id.phone)
    TextView phone;//用户电话
    @BindView(R.id.user_grade)
    TextView user_grade;//用户等级
    @BindView(R.id.gold)
    TextView gold;//平台币
    @BindView(R.id.limit)
    TextView limit;//额度
    @BindView(R.id.team_gold)
    TextView team_gold;//团队业绩
    @BindView(R.id.img_head)
    ImageView img_head;//头像
    @BindView(R.id.tx_loose)
    TextView tx_loose;//我卖出的
    @BindView(R.id.tx_time)
    TextView tx_time;//我买入的
    @BindView(R.id.tx_gold)
    TextView tx_gold;//我发布的
    @BindView(R.id.stock)
    TextView stock;//我的抵用券
    @BindView(R.id.smart)
    SmartRefreshLayout smart;//刷新
    @BindView(R.id.upgrade)
    TextView upgrade;//升级

    /**
     * Copy of the "token" preference. It is reread from SpUtils in initView, on each refresh and
     * on each login event, and sent as the "token" field of every user-specific request. An empty
     * string counts as logged out for most click checks.
     */
    private String token;
    /**
     * Set true when a token is found at setup or on a type 0 event. Only the upgrade click reads
     * it; other clicks test token directly.
     */
    private boolean isLogin = false;//是否登录
    /**
     * Filled from the approveInfo response. Until that response arrives it keeps the default 0, so
     * the real-name click opens the attestation screen.
     */
    private int authStatus;//认证状态
    /**
     * Last team performance read from capitalInfo, compared with 500000 by the upgrade click. It
     * starts at 0, so the upgrade is refused until the response has arrived.
     */
    private double teamPerformance;//团队业绩
    /**
     * Passed to startActivityForResult and checked in onActivityResult to recognise the gallery
     * result.
     */
    private final int IMAGE_REQUEST_CODE = 101;// 相册Code个
    /**
     * Filesystem path of the picked image, read from the MediaStore DATA column and then decoded
     * and shown as the new avatar.
     */
    private String path;// 相册路径
    /**
     * Scaled JPEG written to external storage, which putImg sends as the "file" field.
     */
    private File file;// 上传头像

    /**
     * Creates the fragment with an empty argument Bundle; no arguments are read back in this
     * class.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Binds views first, because every later step touches bound fields. It then reads the token,
     * registers for events, sets the panels, starts the requests and installs the refresh
     * listener.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        //判断当前账号是否登录
        token = SpUtils.getString(getActivity(), "token", "");
        // EventBus register throws if the subscriber is already registered, so a repeated initView
        // call must skip it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //判断是否登录，处理页面UI
        if (TextUtils.isEmpty(token)) {
            isLogin = false;
            rl_login.setVisibility(View.GONE);
            rl_loginOut.setVisibility(View.VISIBLE);
            // Logged out, both refresh and load-more are disabled, so pull-to-refresh cannot fire
            // until a login event enables it.
            smart.setEnableLoadMore(false);
            smart.setEnableRefresh(false);
        } else {
            isLogin = true;
            rl_login.setVisibility(View.VISIBLE);
            rl_loginOut.setVisibility(View.GONE);
            smart.setEnableRefresh(true);
        }
        // These six requests run without any ordering. Each callback updates only its own views,
        // so they may finish in any order.
        if (isLogin) {
            getUserInfo();//获取用户信息
            getGoldInfo();//用户资金信息
            getStuats();//升级状态
            getMyNum();//我的买入，卖出。。。
            getStock();//我的抵用券
            getAuthentication();//获取认证状态
        }
        //获取banner图片
        setBannerImg();
        //刷新配置
        smart.setEnableOverScrollDrag(false);
        // Load-more is turned off here for both login states; the logged-out branch above had
        // already done so.
        smart.setEnableLoadMore(false);
        // The token is reread on every refresh, so a login saved elsewhere is picked up. The
        // banner reloads whether or not a token exists.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                token = SpUtils.getString(getActivity(), "token", "");
                if (!TextUtils.isEmpty(token)) {
                    getUserInfo();//获取用户信息
                    getGoldInfo();//用户资金信息
                    getStuats();//升级状态
                    getMyNum();//我的买入，卖出。。。
                    getStock();//我的抵用券
                    getAuthentication();//获取认证状态
                }
                //获取banner图片
                setBannerImg();
            }
        });

    }

    /**
     * Empty on purpose: all loading happens in initView, on refresh and on login events.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取认证信息
     */
    private void getAuthentication() {
        // Posts the token to approveInfo. On code 0 it stores authStatus for the ll_real click;
        // otherwise it shows the server msg. Network errors are ignored, so the previous status
        // stays.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(getActivity(), "/front/user1/approveInfo", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                UserAttestationBean userAttestationBean = new Gson().fromJson(result, UserAttestationBean.class);
                if (userAttestationBean.code == 0) {
                    authStatus = userAttestationBean.obj.authStatus;
                } else {
                    ToastUtils.getBottomToast(getActivity(), userAttestationBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * 获取我的买入、卖出等信息
     */
    private void getMyNum() {
        // Text is the label, a space and the count; for example, a sellCount of 3 gives "我卖出的 3".
        // The logout event resets these views to the bare labels.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(getActivity(), "/front/user/buySell", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                MyNumBean myNumBean = new Gson().fromJson(result, MyNumBean.class);
                if (myNumBean.code == 0) {
                    tx_loose.setText("我卖出的 " + myNumBean.obj.sellCount);
                    tx_time.setText("我买入的 " + myNumBean.obj.buyCount);
                    tx_gold.setText("我发布的 " + myNumBean.obj.releaseCount);
                } else {
                    ToastUtils.getBottomToast(getActivity(), myNumBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取升级状态
     */
    private void getStuats() {
        // A response obj of 1 hides the upgrade button with INVISIBLE, which keeps its layout
        // space. Nothing in this class makes it visible again.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(getActivity(), "/front/user1/getUpgrade", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                UpgradeStuatsBean upgradeStuatsBean = new Gson().fromJson(result, UpgradeStuatsBean.class);
                // Any other obj value leaves the button as it is.
                if (upgradeStuatsBean.code == 0) {
                    if (upgradeStuatsBean.obj == 1) {
                        upgrade.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ToastUtils.getBottomToast(getActivity(), upgradeStuatsBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Parallel lists: index i holds the image URL and the link of the same advert entry, so a
     * banner click position maps straight to its link.
     */
    private List<String> bannerBeans = new ArrayList();// 轮播图片
    private List<String> bannerBeansLink = new ArrayList<>();

    /**
     * 设置banner
     */
    private void setBannerImg() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", "");
        HttpBusiness.PostMapHttp(getActivity(), "/search/advierList", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                HomeBannerBean homeBannerBean = new Gson().fromJson(result, HomeBannerBean.class);
                if (homeBannerBean.code == 0) {
                    // Clearing both lists before refilling keeps them the same length and stops
                    // each refresh from appending duplicates.
                    bannerBeans.clear();
                    bannerBeansLink.clear();
                    for (int i = 0; i < homeBannerBean.obj.advierList.size(); i++) {
                        bannerBeans.add(homeBannerBean.obj.advierList.get(i).path);
                        bannerBeansLink.add(homeBannerBean.obj.advierList.get(i).link);
                    }
                    setBanner();
                } else {
                    // On failure a toast appears only when the server sent a non-empty msg.
                    if (!TextUtils.isEmpty(homeBannerBean.msg)) {
                        ToastUtils.getBottomToast(getActivity(), homeBannerBean.msg);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Copies the URLs into a new list for the banner, so later clears of bannerBeans work on a
     * separate list. The tip list is fixed at three empty strings. The adapter loads each URL with
     * Glide, and the delegate handles clicks.
     */
    private void setBanner() {
        List<String> bannerBeanList = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            bannerBeanList.add(bannerBeans.get(i));
        }
        banner_adv.setData(bannerBeanList, Arrays.asList("", "", ""));
        banner_adv.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Two RequestOptions are applied in turn: the first sets the launcher icon as
                // placeholder, the second applies GlideRoundTransform(5).
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.ic_launcher);
                RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundTransform(5));
                Glide.with(getActivity()).load(model).apply(options).apply(requestOptions).into(itemView);
            }
        });
        banner_adv.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // The position indexes bannerBeansLink, whose order matches bannerBeans from
                // setBannerImg. An empty link makes the item do nothing on click.
                if (!TextUtils.isEmpty(bannerBeansLink.get(position))) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", bannerBeansLink.get(position));
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 获取平台币金额
     */
    private void getGoldInfo() {
        // On code 0 it formats three amounts with two decimals; for example, 1234.5 becomes
        // "1234.50". String.format uses the default locale, so the decimal separator follows the
        // device. It also stores teamPerformance for the upgrade check.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(getActivity(), "/front/capital/capitalInfo", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                CapitalInfoBean capitalInfoBean = new Gson().fromJson(result, CapitalInfoBean.class);
                if (capitalInfoBean.code == 0) {
                    gold.setText(String.format("%.2f", capitalInfoBean.obj.using));//平台币
                    limit.setText(String.format("%.2f", capitalInfoBean.obj.quota));//额度
                    team_gold.setText(String.format("%.2f", capitalInfoBean.obj.teamPerformance));//团队业绩
                    teamPerformance = capitalInfoBean.obj.teamPerformance;
                } else {
                    ToastUtils.getBottomToast(getActivity(), capitalInfoBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // This is the only callback that ends the refresh spinner: finishRefresh() on success, and
        // finishRefresh(false) on a server error or network error. The other requests may still be
        // pending when the spinner stops.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(getActivity(), "/front/user/baseInfo", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                if (userInfoBean.code == 0) {
                    phone.setText(userInfoBean.obj.phone);
                    user_grade.setText(userInfoBean.obj.userLevelStr);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.mipmap.img_head);
                    // Shows the avatar with a placeholder while loading, and CircleCrop makes it
                    // round.
                    Glide.with(getActivity()).load(userInfoBean.obj.image).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
                    smart.finishRefresh();
                } else {
                    smart.finishRefresh(false);
                    ToastUtils.getBottomToast(getActivity(), userInfoBean.msg);
                }
            }

            @Override
            public void onError() {
                smart.finishRefresh(false);
            }
        });
    }

    /**
     * Most buttons open their screen when the token is non-empty and LoginActivity otherwise. The
     * exceptions: fl_head does nothing without a token, rl_loginOut always opens login, upgrade
     * checks isLogin and teamPerformance, and ll_real branches on authStatus.
     */
    @OnClick({R.id.rl_limit, R.id.rl_stock, R.id.rl_gold, R.id.ll_service, R.id.rl_loginOut, R.id.ll_send, R.id.ll_five,
            R.id.img_share, R.id.ll_buy, R.id.ll_sell, R.id.ll_distribution, R.id.ll_award, R.id.upgrade, R.id.ll_generalize,
            R.id.ll_setting, R.id.fl_head, R.id.ll_real})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //更换头像
            case R.id.fl_head:
                if (!TextUtils.isEmpty(token)) {
                    chooseImg();
                }
                break;

            //我的平台币
            case R.id.rl_gold:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), BalanceActivity.class));
                }
                break;
            //点击额度
            case R.id.rl_limit:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LimitActivity.class));
                }
                break;
            //我的抵用券
            case R.id.rl_stock:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StockActivity.class));
                }
                break;
            //联系客服
            case R.id.ll_service:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), WebConsultationActivity.class));
                }
                break;
            //登录按钮
            case R.id.rl_loginOut:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            //发送
            case R.id.ll_send:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SendActivity.class));
                }
                break;
            case R.id.ll_five:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), FiveSevenActivity.class));
                }
                break;
            //我要分享
            case R.id.img_share:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                }
                break;
            //我要买入
            case R.id.ll_buy:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), BuyActivity.class));
                }
                break;
            //我要卖出
            case R.id.ll_sell:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SellActivity.class));
                }
                break;
            //分销奖励
            case R.id.ll_distribution:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), DistributionAwardActivity.class));
                }
                break;
            //推广奖励
            case R.id.ll_award:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), GeneralizeAwardActivity.class));
                }
                break;
            //升级
            case R.id.upgrade:
                if (isLogin) {
                    // A value of 500000 or more opens UpgradeActivity. For example, 499999.99
                    // shows the toast instead.
                    if (teamPerformance >= 500000) {
                        startActivity(new Intent(getActivity(), UpgradeActivity.class));
                    } else {
                        ToastUtils.getBottomToast(getActivity(), "团队总业绩不足");
                    }
                }
                break;
            //我的推广
            case R.id.ll_generalize:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MemberGeneralizeActivity.class));
                }
                break;
            //设置
            case R.id.ll_setting:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AccountSettingActivity.class));
                }
                break;
            //认证
            case R.id.ll_real:
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Statuses 0 and 3 open AttestationActivity, 1 and 2 only show a toast, and
                    // any other value falls through and does nothing.
                    switch (authStatus) {
                        case 0:
                            startActivity(new Intent(getActivity(), AttestationActivity.class));
                            break;
                        case 1:
                            ToastUtils.getBottomToast(getActivity(), "认证中");
                            break;
                        case 2:
                            ToastUtils.getBottomToast(getActivity(), "已认证");
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), AttestationActivity.class));
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Opens the gallery picker for external images. The result comes back to onActivityResult
     * under IMAGE_REQUEST_CODE.
     */
    private void chooseImg() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 调用相册
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another code and is ignored.
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // 获取选中图片的路径
                Uri selectedImage = data.getData();
                // 通过内容解析器，解析图片路径
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Queries the DATA column to turn the content Uri into a file path, reading only
                // the first row.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                } finally {
                    // The cursor is closed in finally, so it is released even when reading the row
                    // throws.
                    cursor.close();
                }
                // The full image is decoded, then drawn onto a bitmap of half the width and
                // height. A 4000x3000 photo becomes 2000x1500 in ARGB_8888. With a null source
                // rect, drawBitmap scales the whole image into newRect.
                Bitmap bmp = BitmapFactory.decodeFile(path);
                // 创建缩放的图片
                Bitmap createBitmap = Bitmap.createBitmap(bmp.getWidth() / 2, bmp.getHeight() / 2, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                Rect newRect = new Rect(0, 0, bmp.getWidth() / 2, bmp.getHeight() / 2);
                canvas.drawBitmap(bmp, null, newRect, null);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses to JPEG at quality 60 in memory before the bytes are written to the
                // file below.
                createBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                file = new File(Environment.getExternalStorageDirectory(), "temp.png");
                // createNewFile returns false when the file already exists. FileOutputStream then
                // overwrites it anyway, so each pick replaces the previous file.
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                img_head.requestFocus();
                // The preview starts once the file is written. If an earlier step throws, the old
                // picture stays shown and nothing is uploaded.
                Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
                // putImg sends the file field assigned a few lines above, so it must run after the
                // file is written.
                putImg();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传头像
     */
    private void putImg() {
        // Sends the token and the File object in one map to setUserPic. A success toast confirms
        // the change; otherwise the server msg is shown. Network errors are ignored.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("file", file);
        HttpBusiness.PostMapHttp(getActivity(), "/front/user1/setUserPic", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                if (baseBean.code == 0) {
                    ToastUtils.getBottomToast(getActivity(), "头像更换成功");
                } else {
                    ToastUtils.getBottomToast(getActivity(), baseBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 登录成功，退出登录消息处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChange(ChangeMessageEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can touch views directly. Type
        // 0 rereads the token, toggles the panels and, with a token, sets isLogin and reloads
        // user, capital, auth and voucher data; getMyNum runs in either case and refresh is
        // enabled. Type 1 also rereads the token, then resets amounts and counters and disables
        // refresh. Other types are ignored.
        if (event != null) {
            //判断登录状态(0.登录，1.退出)
            switch (event.getType()) {
                case 0:
                    token = SpUtils.getString(getActivity(), "token", "");
                    if (!TextUtils.isEmpty(token)) {
                        rl_login.setVisibility(View.VISIBLE);
                        rl_loginOut.setVisibility(View.GONE);
                        isLogin = true;
                        getUserInfo();
                        getGoldInfo();
                        getAuthentication();
                        getStock();
                    } else {
                        rl_login.setVisibility(View.GONE);
                        rl_loginOut.setVisibility(View.VISIBLE);
                    }
                    getMyNum();
                    smart.setEnableRefresh(true);
                    break;
                case 1:
                    token = SpUtils.getString(getActivity(), "token", "");
                    if (!TextUtils.isEmpty(token)) {
                        rl_login.setVisibility(View.VISIBLE);
                        rl_loginOut.setVisibility(View.GONE);
                        getUserInfo();
                        getGoldInfo();
                        getAuthentication();
                        getStock();
                    } else {
                        rl_login.setVisibility(View.GONE);
                        rl_loginOut.setVisibility(View.VISIBLE);
                    }
                    // The resets run after any requests above have started, so a response that
                    // arrives later can overwrite these "--" placeholders.
                    gold.setText("--");
                    limit.setText("--");
                    team_gold.setText("--");
                    stock.setText("--");
                    tx_loose.setText("我卖出的");
                    tx_time.setText("我买入的");
                    tx_gold.setText("我发布的");
                    smart.setEnableRefresh(false);
                    break;
            }
        }
    }

    /**
     * 获取抵用券
     */
    private void getStock() {
        // Posts to the same capitalInfo path as getGoldInfo, but parses the result as StockBean
        // and shows only voucherUsing, with two decimals.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpBusiness.PostMapHttp(getActivity(), "/front/capital/capitalInfo", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String result) {
                StockBean stockBean = new Gson().fromJson(result, StockBean.class);
                if (stockBean.code == 0) {
                    stock.setText(String.format("%.2f", stockBean.obj.voucherUsing));//抵用券
                } else {
                    ToastUtils.getBottomToast(getActivity(), stockBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
