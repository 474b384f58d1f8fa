/*
 * Main screen: a five-page ViewPager switched without animation by bottom radio buttons, whose
 * checked state setTextIcon sets by hand from the page index kept in last. The stored login token
 * gates the page at index 2 and sends a user with no token to LoginActivity instead. Each resume
 * posts a version request, and when the server's version string differs from the installed one, a
 * non-cancelable update dialog appears. EventBus events reload the token and move to a fixed page,
 * and two back presses within two seconds end the process.
 */
package com.obrito.luqizhenhuasuan;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obrito.luqizhenhuasuan.base.BaseActivity;
import com.obrito.luqizhenhuasuan.base.MyFragmentPagerAdapter;
import com.obrito.luqizhenhuasuan.bean.VersionsBean;
import com.obrito.luqizhenhuasuan.classify.ClassifyFragment;
import com.obrito.luqizhenhuasuan.home.HomeFragment;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.mine.MineFragment;
import com.obrito.luqizhenhuasuan.msg.MsgFragment;
import com.obrito.luqizhenhuasuan.okhttp.HttpBusiness;
import com.obrito.luqizhenhuasuan.okhttp.HttpCallBack;
import com.obrito.luqizhenhuasuan.order.OrderFragment;
import com.obrito.luqizhenhuasuan.utils.ActivityUtils;
import com.obrito.luqizhenhuasuan.utils.SpUtils;
import com.obrito.luqizhenhuasuan.utils.StatusBarUtil;
import com.obrito.luqizhenhuasuan.utils.ToastUtils;
import com.obrito.luqizhenhuasuan.view.MyDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rg_bottom)
    RadioGroup rgBottom;
    @BindView(R.id.btn_home)
    RadioButton btn_home;
    @BindView(R.id.btn_classify)
    RadioButton btn_classify;
    @BindView(R.id.btn_shop)
    RadioButton btn_shop;
    @BindView(R.id.btn_shopcar)
    RadioButton btn_shopcar;
    @BindView(R.id.btn_mine)
    RadioButton btnMine;
    /**
     * Page index whose button setTextIcon checks; valid values are 0 to 4, and any other value
     * leaves the buttons untouched.
     */
    private int last = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first.
     */
    private long mExitTime;
    /**
     * Login token read from SpUtils; empty means not logged in. It is read in onCreate and again
     * on each handled event.
     */
    private String token;
    /**
     * When 1, setTextIcon unchecks every button instead of following last.
     */
    private int tag;
    /**
     * Installed versionName, compared with the server version after a leading v is added; it stays
     * null if the package lookup fails.
     */
    private String vername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Guarded so a second registration of the same subscriber is not attempted.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        token = SpUtils.getString(this, "token", "");
        setupViewPager();
        btn_home.setOnClickListener(this);
        btn_classify.setOnClickListener(this);
        btn_shop.setOnClickListener(this);
        btn_shopcar.setOnClickListener(this);
        btnMine.setOnClickListener(this);
        try {
            vername = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats whenever the screen returns to the
        // foreground, including after the browser opened by the update dialog.
        getVersions();
    }

    private void getVersions() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 0);
        // Posts type 0 to the version endpoint; onError ignores failures, so no dialog or message
        // appears then.
        HttpBusiness.PostMapHttp(this, "/front/appVersion", map, "", new HttpCallBack() {
            @Override
            public void onResponse(String response) {
                VersionsBean versionsBean = new Gson().fromJson(response, VersionsBean.class);
                if (versionsBean.code == 0) {
                    // The server string must carry the leading v: versionName 1.2 becomes v1.2, so
                    // a server value of 1.2 would not match and the dialog would show.
                    String nowVersion = "v" + vername;
                    if (!nowVersion.equals(versionsBean.obj.appVersion))
                        showUpdatePop(versionsBean.obj.appVersion, versionsBean.obj.appAddress);
                } else {
                    // A non-zero code shows the server's msg text as a toast.
                    ToastUtils.getBottomToast(getApplicationContext(), versionsBean.msg);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void showUpdatePop(String version, final String url) {
        View customView = LayoutInflater.from(this).inflate(R.layout.popup_update, null);
        final AlertDialog updatePop = MyDialog.showDialog(this, customView);
        // Not cancelable, so back or an outside touch does not close it; only the update button
        // does.
        updatePop.setCancelable(false);
        TextView title = (TextView) customView.findViewById(R.id.title);
        TextView btn_update = (TextView) customView.findViewById(R.id.btn_update);
        title.setText("检测到新版本" + version + ".当前版本v" + vername);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the download address to whatever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                updatePop.dismiss();
                updatePop.dismiss();
            }
        });
        updatePop.show();
    }

    private void setupViewPager() {
        // The order of addFragment fixes the page indices used everywhere else: 0 home, 1
        // classify, 2 order, 3 msg, 4 mine.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new ClassifyFragment());
        adapter.addFragment(new OrderFragment());
        adapter.addFragment(new MsgFragment());
        adapter.addFragment(new MineFragment());
        viewPager.setAdapter(adapter);
        // A limit of 5 is at least the page count minus one, so no page is destroyed when another
        // is shown.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onClick(View v) {
        // Each tab case picks the status bar style, records last and switches the page with smooth
        // scrolling off; setTextIcon then runs when tag is 1.
        switch (v.getId()) {
            case R.id.btn_classify:
                StatusBarUtil.setImmersiveStatusBar(this, true);
                last = 1;
                viewPager.setCurrentItem(1, false);
                if (tag == 1)
                    setTextIcon();
                break;
            case R.id.btn_home:
                StatusBarUtil.setImmersiveStatusBar(this, true);
                viewPager.setCurrentItem(0, false);
                if (tag == 1)
                    setTextIcon();
                last = 0;
                break;
            case R.id.btn_mine:
                // This case calls setTextIcon before switching whatever tag is, which checks the
                // mine button unless tag is 1.
                StatusBarUtil.setImmersiveStatusBar(this, false);
                last = 4;
                setTextIcon();
                viewPager.setCurrentItem(4, false);
                if (tag == 1)
                    setTextIcon();
                break;
            case R.id.btn_shop:
                // Without a token the page is not shown: the login screen starts, and the home
                // button and page 0 are restored while last stays unchanged.
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    btn_home.setChecked(true);
                    btn_classify.setChecked(false);
                    btn_shop.setChecked(false);
                    btn_shopcar.setChecked(false);
                    btnMine.setChecked(false);
                    viewPager.setCurrentItem(0, false);
                } else {
                    StatusBarUtil.setImmersiveStatusBar(this, false);
                    last = 2;
                    setTextIcon();
                    viewPager.setCurrentItem(2, false);
                    if (tag == 1)
                        setTextIcon();
                }
                break;
            case R.id.btn_shopcar:
                // Shows a message only; the page does not change, so the button of the page shown
                // is checked again.
                ToastUtils.getBottomToast(this, "敬请期待");
                last = viewPager.getCurrentItem();
                setTextIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Sets every button explicitly rather than relying on the RadioGroup, so the visible check
     * follows last even after a click that did not change the page.
     */
    private void setTextIcon() {
        if (tag == 1) {
            btn_home.setChecked(false);
            btn_classify.setChecked(false);
            btn_shop.setChecked(false);
            btn_shopcar.setChecked(false);
            btnMine.setChecked(false);
        } else {
            switch (last) {
                case 0:
                    btn_home.setChecked(true);
                    btn_classify.setChecked(false);
                    btn_shop.setChecked(false);
                    btn_shopcar.setChecked(false);
                    btnMine.setChecked(false);
                    break;
                case 1:
                    btn_home.setChecked(false);
                    btn_classify.setChecked(true);
                    btn_shop.setChecked(false);
                    btn_shopcar.setChecked(false);
                    btnMine.setChecked(false);
                    break;
                case 2:
                    btn_home.setChecked(false);
                    btn_classify.setChecked(false);
                    btn_shop.setChecked(true);
                    btn_shopcar.setChecked(false);
                    btnMine.setChecked(false);
                    break;
                case 3:
                    btn_home.setChecked(false);
                    btn_classify.setChecked(false);
                    btn_shop.setChecked(false);
                    btn_shopcar.setChecked(true);
                    btnMine.setChecked(false);
                    break;
                case 4:
                    btn_home.setChecked(false);
                    btn_classify.setChecked(false);
                    btn_shop.setChecked(false);
                    btn_shopcar.setChecked(false);
                    btnMine.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread, so views and the pager can be changed here; a null event or
     * any type other than 0, 1 or 3 does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChange(ChangeMessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case 0:
                    token = SpUtils.getString(this, "token", "");
                    // Types 0 and 1 act the same: they reload the token and return to page 0 with
                    // home checked. last is not updated, so a later setTextIcon uses its earlier
                    // value.
                    viewPager.setCurrentItem(0, false);
                    btn_home.setChecked(true);
                    btn_classify.setChecked(false);
                    btn_shop.setChecked(false);
                    btn_shopcar.setChecked(false);
                    btnMine.setChecked(false);
                    break;
                case 1:
                    token = SpUtils.getString(this, "token", "");
                    viewPager.setCurrentItem(0, false);
                    btn_home.setChecked(true);
                    btn_classify.setChecked(false);
                    btn_shop.setChecked(false);
                    btn_shopcar.setChecked(false);
                    btnMine.setChecked(false);
                    break;
                case 3:
                    // Type 3 reloads the token and opens page 2 directly, without the token check
                    // done on a click.
                    token = SpUtils.getString(this, "token", "");
                    viewPager.setCurrentItem(2, false);
                    btn_home.setChecked(false);
                    btn_classify.setChecked(false);
                    btn_shop.setChecked(true);
                    btn_shopcar.setChecked(false);
                    btnMine.setChecked(false);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so no event reaches a
        // destroyed activity.
        super.onDestroy();
        //释放占用资源
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or one more than 2000 ms after the last hint, shows the hint and
            // records the time. Example: hint at 10000 ms, next press at 11500 gives 1500, so the
            // app exits; at 12500 it gives 2500 and the hint shows again. mExitTime starts at 0,
            // so the first press always shows the hint.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.getBottomToast(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                // Clears the activities kept by ActivityUtils before ending the process.
                ActivityUtils.create().clear();
                System.exit(0);//结束程序
            }
            // The back key is consumed in both cases; other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
