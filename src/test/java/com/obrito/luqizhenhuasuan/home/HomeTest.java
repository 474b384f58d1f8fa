/*
 * Drives the home page of MainActivity under Robolectric, with data from TestServer. setUp builds
 * the activity, picks the HomeFragment out of its fragment manager and waits until tabs, banners,
 * notices, categories and goods are all on screen, so every test starts from a filled page. Small
 * lookups reach into the fragment's views by id and child index. The tap helper reports which
 * screen a click starts. Tests read shown texts, tap rows and slides, and drag the pull-to-refresh
 * layout with pull. One test edits the server's tab table in place and puts it back afterwards.
 */
package com.obrito.luqizhenhuasuan.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.MainActivity;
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeFragment as the app shows it: page 0 of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static {
        // Runs once when the class loads, before Robolectric builds any activity in this class.
        TestServer.get();
    }

    private MainActivity activity;
    private Fragment homePage;
    private View home;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the ViewPager has
        // already added its fragments when they are searched below.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // If several pages were HomeFragment the last one would win; both fields come from the
            // same fragment, so shownGrid and the view lookups agree.
            if (page instanceof HomeFragment) home = (homePage = page).getView();
        }
        // Every test reads these five parts right away, so setUp does not return until all of them
        // have loaded.
        Wait.until(() -> strip().getChildCount() == 3 && pager(R.id.banner_adv).getAdapter().getCount() == 2
                && ((ViewGroup) home.findViewById(R.id.marqueeView)).getChildCount() == 3 && row(R.id.rl_kind, 2) != null
                && row(R.id.recyclerView, 0) != null);
    }

    /** A finger drag over the view: down, then move and up dy pixels further (positive = down). */
    static void pull(View view, int dy) {
        // The same timestamp serves as down time and event time for all three events, so the drag
        // takes no time at all.
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // With dy = 400 the finger goes down at (100, 50) and moves and lifts at (100, 450).
            // The events go straight to dispatchTouchEvent, so the view's own touch handling
            // decides whether this counts as a pull.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100, action == MotionEvent.ACTION_DOWN ? 50 : 50 + dy, 0));
        }
    }

    private ViewGroup strip() {
        // The tablayout's first child holds one child view per tab, which is why its child count
        // is read as the number of tabs.
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0);
    }

    private ViewPager pager(int banner) {
        // Both banner ids wrap a ViewPager as their first child; its adapter count is the number
        // of slides.
        return (ViewPager) ((ViewGroup) home.findViewById(banner)).getChildAt(0);
    }

    private View row(int list, int position) {
        // Returns null while no holder is bound for that position, so callers can poll for it.
        RecyclerView.ViewHolder holder = ((RecyclerView) home.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The goods grid of the home tab shown. */
    private RecyclerView shownGrid() {
        // The child fragment whose user-visible hint is set is taken to be the current tab; null
        // if no tab has it set.
        for (Fragment tab : homePage.getChildFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint()) return tab.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the view and gives the screen it started (null if none), ignoring those started before. */
    private Intent tap(View view) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The empty loop above has already drained activities started earlier, so the intent read
        // next can only come from this click.
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTabsNoticesBannersCategoriesAndTabGoods() {
        // The strip holds three tabs; children 0 and 2 are the first and last.
        assertEquals("精选", ((TextView) strip().getChildAt(0)).getText().toString());
        assertEquals("热销", ((TextView) strip().getChildAt(2)).getText().toString());
        assertEquals("春节发货安排", ((TextView) ((ViewGroup) home.findViewById(R.id.marqueeView)).getChildAt(1)).getText().toString());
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
        // Category row 1 must carry id 201, index 0 and pid 2 in the intent GoodsListActivity
        // receives.
        Intent intent = tap(row(R.id.rl_kind, 1));
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(201, intent.getIntExtra("id", -1));
        assertEquals(0, intent.getIntExtra("index", -1));
        assertEquals(2, intent.getIntExtra("pid", -1));

        // A marquee item hands the whole notice object to the list screen as a serializable extra,
        // not just one notice.
        intent = tap(((ViewGroup) home.findViewById(R.id.marqueeView)).getChildAt(2));
        assertEquals(NoticeListActivity.class.getName(), intent.getComponent().getClassName());
        HomeInfoBean.ObjBean info = (HomeInfoBean.ObjBean) intent.getSerializableExtra("info");
        assertEquals(3, info.list.size());
        assertEquals("商城上线公告", info.list.get(0).title);

        // Without a login, a goods tap goes to the login screen, named by string here. After
        // TestServer.login, the same row opens the goods details with id 5, so the order of these
        // two taps matters.
        assertEquals("com.obrito.luqizhenhuasuan.login.LoginActivity", tap(row(R.id.recyclerView, 1)).getComponent().getClassName());
        TestServer.login(activity, "13800000001");
        intent = tap(row(R.id.recyclerView, 1));
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("id", -1));
    }

    @Test
    public void onlyANoticeSlideAndAnAdvertWithALinkOpenAScreen() {
        // Slide 0 and advert 0 start nothing; only slide 1 (a notice) and advert 1 (a link) do.
        assertNull(tap(pager(R.id.banner).getChildAt(0)));
        Intent intent = tap(pager(R.id.banner).getChildAt(1));
        assertEquals(NoticeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));

        assertNull(tap(pager(R.id.banner_adv).getChildAt(0)));
        intent = tap(pager(R.id.banner_adv).getChildAt(1));
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The advert's URL is built from the server's base URL, so the test holds whatever port
        // the server got.
        assertEquals(TestServer.get().url() + "/page/advert2", intent.getStringExtra("url"));
    }

    @Test
    public void slideAndAdvertTapsWhileAPullLoadsStillOpenTheirScreens() {
        // The views are captured before the pull. The final wait checks that the refresh replaced
        // both, which proves the taps happened on the old views while the load ran.
        View slide = pager(R.id.banner).getChildAt(1), advert = pager(R.id.banner_adv).getChildAt(1);
        pull(home.findViewById(R.id.smart), 400);
        assertEquals("1", tap(slide).getStringExtra("id"));
        assertEquals(TestServer.get().url() + "/page/advert2", tap(advert).getStringExtra("url"));
        Wait.until(() -> pager(R.id.banner).getChildAt(1) != slide && pager(R.id.banner_adv).getChildAt(1) != advert);
    }

    @Test
    public void pullToRefreshKeepsOneTabPerHomeTab() {
        ViewPager viewpager = home.findViewById(R.id.viewpager);
        Object before = viewpager.getAdapter();
        pull(home.findViewById(R.id.smart), 400);
        // A refresh installs a new adapter on the tab pager. Idling the looper afterwards lets the
        // tab strip rebuild before it is counted.
        Wait.until(() -> viewpager.getAdapter() != before);
        ShadowLooper.idleMainLooper();
        assertEquals(3, viewpager.getAdapter().getCount());
        assertEquals(3, strip().getChildCount());
        // Three tabs again after the refresh, not six, and the middle one keeps its name.
        assertEquals("新品", ((TextView) strip().getChildAt(1)).getText().toString());
    }

    @Test
    public void tabAwayAndBackShowsEachGoodsOnce() {
        // One tab at a time, as swipes go: 精选's view goes, and comes back empty before its load.
        strip().getChildAt(1).performClick();
        // The tabs are tapped one by one, 0 to 1 to 2 and back to 0. Going through tab 2 takes 精选
        // far enough away for its view to be dropped.
        strip().getChildAt(2).performClick();
        strip().getChildAt(0).performClick();
        RecyclerView grid = shownGrid();
        // Right after the switch back, the tab's grid is empty; the wait then expects exactly 8
        // goods once its load arrives.
        assertEquals(0, grid.getAdapter().getItemCount());
        Wait.until(() -> grid.getAdapter().getItemCount() == 8);
    }

    @Test
    public void pullShowsTheChangedTabListOnce() {
        // The stand-in's first and last tabs (ids, names, goods) change places until the end.
        List<Map<String, Object>> tabs = TestServer.get().store.table("tabs");
        // Copies are taken because the swap below writes into these very maps; the copies are what
        // the finally block restores.
        Map<String, Object> first = new LinkedHashMap<>(tabs.get(0));
        Map<String, Object> last = new LinkedHashMap<>(tabs.get(2));
        // putAll changes the rows in place, so the table keeps the same map objects and only their
        // values trade places.
        tabs.get(0).putAll(last);
        tabs.get(2).putAll(first);
        try {
            pull(home.findViewById(R.id.smart), 400);
            Wait.until(() -> "热销".equals(((TextView) strip().getChildAt(0)).getText().toString()));
            // After the pull, the first tab shows the former last tab's name and its goods: 5 of
            // them, headed by 安溪铁观音茶礼盒.
            Wait.until(() -> shownGrid().getAdapter().getItemCount() == 5);
            assertEquals("精选", ((TextView) strip().getChildAt(2)).getText().toString());
            assertEquals("安溪铁观音茶礼盒", text(shownGrid().findViewHolderForAdapterPosition(0).itemView, R.id.title));
        } finally {
            // Runs even when an assertion fails, so later tests see the tabs in their first order
            // again.
            tabs.get(0).putAll(first);
            tabs.get(2).putAll(last);
        }
    }

    @Test
    public void quickCategoryOpensOnItsOwnTab() {
        // Category row 3 is tapped and its intent is fed to a freshly built GoodsListActivity, the
        // way the app would start it.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, tap(row(R.id.rl_kind, 3))).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tablayout)).getChildAt(0);
        Wait.until(() -> tabs.getChildCount() == 2);
        assertEquals("粮油调味", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The list screen has two tabs, and the tapped category's tab, the second one, must be the
        // selected one.
        assertTrue(tabs.getChildAt(1).isSelected());
    }
}
