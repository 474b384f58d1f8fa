/*
 * Walks the category page inside MainActivity. Once the categories have loaded from the stub
 * server, tapping a child category starts GoodsListActivity with its id, index and parent id, and
 * tapping another top category loads that category's children. The search box starts
 * SearchResultActivity with trimmed text. Started intents are read from the host's shadow queue,
 * which is drained first so that only intents from taps made here are checked.
 */
package com.obrito.luqizhenhuasuan.classify;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obrito.luqizhenhuasuan.MainActivity;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.home.SearchResultActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.obrito.luqizhenhuasuan.classify.Screens.tap;
import static com.obrito.luqizhenhuasuan.classify.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** MainActivity's page 1. */
    private static View classifyPage(MainActivity host) {
        // The page is found by fragment type rather than by position in the fragment list.
        for (Fragment page : host.getSupportFragmentManager().getFragments()) {
            if (page instanceof ClassifyFragment) return page.getView();
        }
        throw new AssertionError("no classify page");
    }

    @Test
    public void categoriesThenSubCategoriesOpenGoodsListOfTheTappedChild() {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        tap(host.findViewById(R.id.btn_classify));
        View root = classifyPage(host);
        Wait.until(() -> text(root, "白酒") != null);
        assertNotNull(text(root, "家居日用"));
        assertNotNull(text(root, "茶酒饮品"));
        // The loop below drains intents queued during startup, so the next read returns the intent
        // from the tap.
        ShadowActivity shadow = shadowOf(host);
        while (shadow.getNextStartedActivity() != null) ;

        tap(text(root, "白酒"));
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped child carries id 12 at index 0 under parent 1, and a goods list opened with
        // that same intent must then show a product of that child.
        assertEquals(12, intent.getIntExtra("id", -1));
        assertEquals(0, intent.getIntExtra("index", -1));
        assertEquals(1, intent.getIntExtra("pid", -1));
        View list = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get().getWindow().getDecorView();
        Wait.until(() -> text(list, "陈酿白酒") != null);

        // Tapping another top category reloads the children on the right; here they belong to
        // parent 3, and a child tap carries id 32.
        tap(text(root, "家居日用"));
        Wait.until(() -> text(root, "清洁") != null);
        tap(text(root, "清洁"));
        intent = shadow.getNextStartedActivity();
        assertEquals(32, intent.getIntExtra("id", -1));
        assertEquals(3, intent.getIntExtra("pid", -1));

        EditText search = root.findViewById(R.id.password);
        // The surrounding spaces are there on purpose: the intent must carry the trimmed text.
        search.setText(" 龙井 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        intent = shadow.getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("龙井", intent.getStringExtra("content"));
    }
}
