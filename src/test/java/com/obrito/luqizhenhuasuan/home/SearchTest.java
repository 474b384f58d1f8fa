/*
 * Checks the search result screen's paging and taps against TestServer's goods table. Before the
 * class runs, 45 extra goods sharing one name prefix are added, and they are removed afterwards.
 * Tests build SearchResultActivity with a "content" extra, wait for the list's item count, scroll
 * to the bottom to load the next page, pull to refresh back to page one, and read titles from
 * bound rows. A second test checks that a tapped result opens login before a token exists and
 * goods details after.
 */
package com.obrito.luqizhenhuasuan.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.classify.GoodsDetailsActivity;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    static {
        // Runs once when the class loads, before the class-level setup adds goods.
        TestServer.get();
    }

    /**
     * Static because the class-level setup and teardown are static. It keeps the very maps added,
     * so removeAll can find them by equality.
     */
    private static final List<Map<String, Object>> added = new ArrayList<>();

    /** 45 goods named 测试好物1..45: three pages of 20. */
    @BeforeClass
    public static void addGoods() {
        // 45 rows fill pages of 20 as 20, 20 and 5, so the list count should go 20, 40, 45.
        for (int i = 1; i <= 45; i++) {
            Map<String, Object> goods = new LinkedHashMap<>();
            // Ids from 1001 to 1045, each with price 10.0 and quota 1.0.
            goods.put("id", 1000 + i);
            goods.put("productName", "测试好物" + i);
            goods.put("price", 10.0);
            goods.put("quota", 1.0);
            added.add(goods);
        }
        TestServer.get().store.table("goods").addAll(added);
    }

    @AfterClass
    public static void removeGoods() {
        TestServer.get().store.table("goods").removeAll(added);
    }

    private static SearchResultActivity search(String content) {
        return Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("content", content)).setup().get();
    }

    private static String title(RecyclerView list, int position) {
        // Scrolls first so that a holder exists for the position, then waits until it is bound.
        list.scrollToPosition(position);
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    private static void waitForCount(RecyclerView list, int count) {
        Wait.until(() -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void loadMoreAppendsEachPageAndRefreshStartsOverFromPageOne() {
        SearchResultActivity activity = search("测试好物");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("搜索结果", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        waitForCount(list, 20);
        assertEquals("测试好物1", title(list, 0));
        // Scrolling far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 100000);
        waitForCount(list, 40);
        list.scrollBy(0, 100000);
        waitForCount(list, 45);
        // 45 = 20 + 20 + 5: the third page added only the last five goods.
        assertEquals("测试好物45", title(list, 44));

        list.scrollBy(0, -100000);
        // Back at the top, a pull reloads from page one, so the count drops back to 20.
        HomeTest.pull(activity.findViewById(R.id.smart), 400);
        waitForCount(list, 20);
        list.scrollBy(0, 100000);
        waitForCount(list, 40);
        // After the refresh, the next page starts at 测试好物21. This shows that the page number
        // restarted rather than continuing from page 3.
        assertEquals("测试好物21", title(list, 20));
    }

    @Test
    public void tapOpensLoginWithoutTokenAndGoodsDetailsWithOne() {
        SearchResultActivity activity = search("龙井");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitForCount(list, 1);
        assertEquals("西湖龙井茶礼盒", title(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // No token yet, so the tap leads to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Same row, same list: only the token stored by TestServer.login changes what the tap
        // starts.
        TestServer.login(activity, "13800000001");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The only hit for "龙井" is goods id 1.
        assertEquals(1, intent.getIntExtra("id", -1));
    }
}
