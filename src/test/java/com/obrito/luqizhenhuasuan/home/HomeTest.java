package com.obrito.luqizhenhuasuan.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.WebViewActivity;
import com.obrito.luqizhenhuasuan.bean.HomeInfoBean;
import com.obrito.luqizhenhuasuan.classify.GoodsDetailsActivity;
import com.obrito.luqizhenhuasuan.classify.GoodsListActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** HomeFragment as page 0 of the app shows it (hosted on its own here until MainActivity compiles). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static {
        TestServer.get();
    }

    private FragmentActivity activity;
    private View home;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow();
        home = activity.findViewById(R.id.smart);
        Wait.until(() -> strip().getChildCount() == 3 && pager(R.id.banner_adv).getAdapter().getCount() == 2
                && ((ViewGroup) activity.findViewById(R.id.marqueeView)).getChildCount() == 3 && row(R.id.rl_kind, 2) != null
                && row(R.id.recyclerView, 0) != null);
    }

    /** A finger drag over the view: down, then move and up dy pixels further (positive = down). */
    static void pull(View view, int dy) {
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100, action == MotionEvent.ACTION_DOWN ? 50 : 50 + dy, 0));
        }
    }

    private ViewGroup strip() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
    }

    private ViewPager pager(int banner) {
        return (ViewPager) ((ViewGroup) activity.findViewById(banner)).getChildAt(0);
    }

    private View row(int list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTabsNoticesBannersCategoriesAndTabGoods() {
        assertEquals("精选", ((TextView) strip().getChildAt(0)).getText().toString());
        assertEquals("热销", ((TextView) strip().getChildAt(2)).getText().toString());
        assertEquals("春节发货安排", ((TextView) ((ViewGroup) activity.findViewById(R.id.marqueeView)).getChildAt(1)).getText().toString());
        assertEquals(3, pager(R.id.banner).getAdapter().getCount());
        assertEquals("茶酒饮品", text(row(R.id.rl_kind, 0), R.id.text_kind));
        assertEquals("家居百货", text(row(R.id.rl_kind, 2), R.id.text_kind));
        View goods = row(R.id.recyclerView, 0);
        assertEquals("西湖龙井茶礼盒", text(goods, R.id.title));
        assertEquals("¥88.00", text(goods, R.id.price));
        assertEquals("赠8.80", text(goods, R.id.give));
    }

    @Test
    public void categoryNoticeAndTabGoodsTapsOpenTheirScreens() {
        row(R.id.rl_kind, 1).performClick();
        Intent intent = next();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(201, intent.getIntExtra("id", -1));
        assertEquals(0, intent.getIntExtra("index", -1));
        assertEquals(2, intent.getIntExtra("pid", -1));

        ((ViewGroup) activity.findViewById(R.id.marqueeView)).getChildAt(2).performClick();
        intent = next();
        assertEquals(NoticeListActivity.class.getName(), intent.getComponent().getClassName());
        HomeInfoBean.ObjBean info = (HomeInfoBean.ObjBean) intent.getSerializableExtra("info");
        assertEquals(3, info.list.size());
        assertEquals("商城上线公告", info.list.get(0).title);

        row(R.id.recyclerView, 1).performClick();
        assertEquals("com.obrito.luqizhenhuasuan.login.LoginActivity", next().getComponent().getClassName());
        TestServer.login(activity, "13800000001");
        row(R.id.recyclerView, 1).performClick();
        intent = next();
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("id", -1));
    }

    @Test
    public void onlyANoticeSlideAndAnAdvertWithALinkOpenAScreen() {
        pager(R.id.banner).getChildAt(0).performClick();
        assertNull(next());
        pager(R.id.banner).getChildAt(1).performClick();
        Intent intent = next();
        assertEquals(NoticeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));

        pager(R.id.banner_adv).getChildAt(0).performClick();
        assertNull(next());
        pager(R.id.banner_adv).getChildAt(1).performClick();
        intent = next();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TestServer.get().url() + "/page/advert2", intent.getStringExtra("url"));
    }

    @Test
    public void pullToRefreshKeepsOneTabPerHomeTab() {
        ViewPager viewpager = activity.findViewById(R.id.viewpager);
        Object before = viewpager.getAdapter();
        pull(home, 400);
        Wait.until(() -> viewpager.getAdapter() != before);
        ShadowLooper.idleMainLooper();
        assertEquals(3, viewpager.getAdapter().getCount());
        assertEquals(3, strip().getChildCount());
        assertEquals("新品", ((TextView) strip().getChildAt(1)).getText().toString());
    }
}
