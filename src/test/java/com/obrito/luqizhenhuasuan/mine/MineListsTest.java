package com.obrito.luqizhenhuasuan.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.order.OrderDetailsActivity;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineListsTest {
    static final ShopServer server = TestServer.get();

    @Before
    public void setUp() {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000001");
    }

    /** Waits for the list's first page and lays it out. */
    static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void awardListsShowOperatorAndShareAwards() {
        DistributionAwardActivity operator = Robolectric.buildActivity(DistributionAwardActivity.class).setup().get();
        assertEquals("运营商", text(operator, R.id.title));
        RecyclerView list = rows(operator);
        assertEquals(Arrays.asList("138****0002"), column(list, R.id.name));
        assertEquals(Arrays.asList("李四"), column(list, R.id.username));
        assertEquals(Arrays.asList("20261212000003"), column(list, R.id.time));
        assertEquals(Arrays.asList("+7.50"), column(list, R.id.balance));

        GeneralizeAwardActivity share = Robolectric.buildActivity(GeneralizeAwardActivity.class).setup().get();
        list = rows(share);
        assertEquals(Arrays.asList("+10.05", "+22.60"), column(list, R.id.balance));
        assertEquals(Arrays.asList("2026-12-10 09:30:00", "2026-12-11 09:30:00"), column(list, R.id.price));
    }

    @Test
    public void teamShowsFiguresAndMembers() {
        MemberGeneralizeActivity team = Robolectric.buildActivity(MemberGeneralizeActivity.class).setup().get();
        RecyclerView list = rows(team);
        Wait.until(() -> !text(team, R.id.people).isEmpty());
        assertEquals("0/1", text(team, R.id.people));
        assertEquals("32.65/40.15", text(team, R.id.online));
        assertEquals("12000.00", text(team, R.id.performance));
        assertEquals(Arrays.asList("138****0002"), column(list, R.id.phone));
        assertEquals(Arrays.asList("未实名"), column(list, R.id.name));
        assertEquals(Arrays.asList("总业绩：0.00"), column(list, R.id.performance));
        Drawable badge = ((ImageView) list.getChildAt(0).findViewById(R.id.img_grade)).getDrawable();
        assertEquals(R.mipmap.putong, shadowOf(badge).getCreatedFromResId());
    }

    @Test
    public void boughtAndSoldOrdersOpenTheirDetails() {
        BuyActivity bought = Robolectric.buildActivity(BuyActivity.class).setup().get();
        assertEquals("我买入的", text(bought, R.id.title));
        RecyclerView list = rows(bought);
        assertEquals(Arrays.asList("已完成", "待收货", "待发货"), column(list, R.id.tx_stuats));
        list.getChildAt(1).performClick();
        Intent details = shadowOf(bought).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("id", 0));
        assertEquals(1, details.getIntExtra("type", 0));

        SellActivity sold = Robolectric.buildActivity(SellActivity.class).setup().get();
        list = rows(sold);
        assertEquals(Arrays.asList("订单号：20261214000005", "订单号：20261213000004"), column(list, R.id.orderid));
        list.getChildAt(1).performClick();
        details = shadowOf(sold).getNextStartedActivity();
        assertEquals(4, details.getIntExtra("id", 0));
        assertEquals(2, details.getIntExtra("type", 0));
        assertTrue(sold.isFinishing());
    }
}
