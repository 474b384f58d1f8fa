/*
 * Exercises the goods list screen opened for one child category. The grid pages its goods, showing
 * 20 first and 22 after scrolling to the end. Tapping another sub-type replaces the grid, and
 * switching back starts again from the first page. A product tap needs a login and then opens the
 * details screen, and search starts the search screen. Data comes from the shared stub server, and
 * scrollToEnd with Wait.until gives each page request time to finish.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.home.SearchResultActivity;
import com.obrito.luqizhenhuasuan.login.LoginActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.obrito.luqizhenhuasuan.classify.Screens.tap;
import static com.obrito.luqizhenhuasuan.classify.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** Opened as ClassifyKindFragment opens it for the child 茶叶 of category 1. */
    private static GoodsListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("id", 11).putExtra("index", 0).putExtra("pid", 1);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(GoodsListActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static void scrollToEnd(RecyclerView grid) {
        // A very large scroll reaches the end of the grid whatever its height. Idling then runs
        // the posted scroll handling, which is what asks for the next page.
        grid.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void subTypesPageTheirGoodsAndASwitchStartsFromPageOne() {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
        GoodsListActivity activity = open();
        View root = activity.getWindow().getDecorView();
        Wait.until(() -> text(root, "西湖龙井茶礼盒") != null);
        assertNotNull(text(root, "茶酒饮品"));
        assertNotNull(text(root, "饮料"));
        RecyclerView grid = grid(activity);
        // The first page holds 20 goods and the second brings the count to 22, which is why the
        // waits below look for exactly 22.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertNotNull(text(root, "¥88.00"));

        scrollToEnd(grid);
        Wait.until(() -> grid.getAdapter().getItemCount() == 22);
        // A second scroll brings the newly added rows into view, so the last product's text can be
        // found.
        scrollToEnd(grid);
        assertNotNull(text(root, "蒙顶甘露茶礼盒"));

        tap(text(root, "白酒"));
        Wait.until(() -> text(root, "陈酿白酒") != null);
        // The other sub-type has a single product, so the grid is replaced rather than added to.
        assertEquals(1, grid.getAdapter().getItemCount());

        tap(text(root, "茶叶"));
        Wait.until(() -> text(root, "西湖龙井茶礼盒") != null);
        // Back on the first sub-type the count is 20 again: paging starts over from page one.
        assertEquals(20, grid.getAdapter().getItemCount());

        tap(text(root, "西湖龙井茶礼盒"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", -1));
        // After the switch back, scrolling loads the second page again and reaches 22, so the page
        // counter was reset along with the list.
        scrollToEnd(grid);
        Wait.until(() -> grid.getAdapter().getItemCount() == 22);

        EditText search = activity.findViewById(R.id.password);
        search.setText("茶");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("茶", intent.getStringExtra("content"));
    }

    @Test
    public void goodsTapOpensLoginWithoutTokenAndDetailsOnceLoggedIn() {
        GoodsListActivity activity = open();
        View root = activity.getWindow().getDecorView();
        Wait.until(() -> text(root, "西湖龙井茶礼盒") != null);
        tap(text(root, "西湖龙井茶礼盒"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Without a login, the tap opens LoginActivity and nothing else; no details screen is
        // queued behind it.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Logging in while the screen is already open is enough for the next tap to go through, so
        // the login check happens at tap time.
        TestServer.login(activity, "13800000001");
        tap(text(root, "西湖龙井茶礼盒"));
        assertEquals(GoodsDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
