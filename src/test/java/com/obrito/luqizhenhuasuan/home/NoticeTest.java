/*
 * Covers the notice screens. A list built from a hand-made HomeInfoBean shows its notices as rows.
 * Tapping one starts NoticeDetailsActivity, and when that screen is built from the captured
 * intent, it loads title and content from TestServer. An id the server does not know is reported
 * in a toast.
 */
package com.obrito.luqizhenhuasuan.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.bean.HomeInfoBean;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    static {
        // Runs once when the class loads, before any test builds an activity.
        TestServer.get();
    }

    /**
     * Fills only id and title; the other fields stay at their defaults.
     */
    private static HomeInfoBean.ObjBean.ListBean notice(String id, String title) {
        HomeInfoBean.ObjBean.ListBean notice = new HomeInfoBean.ObjBean.ListBean();
        notice.id = id;
        notice.title = title;
        return notice;
    }

    private static String text(NoticeDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedNoticeOpensWithItsTitleAndContent() {
        HomeInfoBean.ObjBean info = new HomeInfoBean.ObjBean();
        info.list = new ArrayList<>();
        info.list.add(notice("2", "春节发货安排"));
        info.list.add(notice("3", "账户安全提醒"));
        // The notices reach the list screen only through the serializable "info" extra, as the
        // home page passes them.
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, new Intent().putExtra("info", info)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Wait.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Each row's item view is itself the TextView that shows the title.
        TextView row = (TextView) rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("账户安全提醒", row.getText().toString());
        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), intent.getComponent().getClassName());

        // The details screen is built from the intent the tap produced, so the notice id it looks
        // up is the one the list put there, here "3".
        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
        // Content is filled by a later load, so its text becomes non-empty only after the reply.
        Wait.until(() -> text(details, R.id.notice_content).length() > 0);
        assertEquals("账户安全提醒", text(details, R.id.notice_title));
        assertEquals("请勿向任何人透露验证码和交易密码。", text(details, R.id.notice_content));
    }

    @Test
    public void unknownNoticeIsToldInAToast() {
        // Only an id goes in, with no list; "99" is not a notice on the server.
        Robolectric.buildActivity(NoticeDetailsActivity.class, new Intent().putExtra("id", "99")).setup();
        Wait.until(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
