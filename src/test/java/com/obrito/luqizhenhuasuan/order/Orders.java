package com.obrito.luqizhenhuasuan.order;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrito.luqizhenhuasuan.MainActivity;
import com.obrito.luqizhenhuasuan.R;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ShopServer;
import stubserver.Store;

/** Orders tests' own users and orders in the shop stand-in (apart from the seeded ones), and the orders tab. */
final class Orders {
    private Orders() {
    }

    /** A new user (password 123456) with the given phone; returns its id. */
    static int user(String phone) {
        ShopServer server = TestServer.get();
        synchronized (server) {
            Map<String, Object> user = new LinkedHashMap<>(server.store.find("users", "id", 2));
            user.put("id", server.store.nextId("users"));
            user.put("phone", phone);
            user.put("inviterId", 0);
            server.store.table("users").add(user);
            return Store.integer(user, "id");
        }
    }

    /** A new order from buyer to seller in the given status; returns its id. Its number is number(id). */
    static int order(int buyerId, int sellerId, int status, String statusStr, boolean isCancel) {
        ShopServer server = TestServer.get();
        synchronized (server) {
            Map<String, Object> order = new LinkedHashMap<>(server.store.find("orders", "id", 1));
            int id = server.store.nextId("orders");
            order.remove("list");
            order.remove("delivery");
            order.put("id", id);
            order.put("orderno", number(id));
            order.put("userId", buyerId);
            order.put("sellerId", sellerId);
            order.put("status", status);
            order.put("statusStr", statusStr);
            order.put("isCancel", isCancel);
            server.store.table("orders").add(order);
            return id;
        }
    }

    static String number(int id) {
        return "T" + (900000 + id);
    }

    /** The texts the user sees under root, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (!root.isShown()) return texts;
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** MainActivity as the program starts it, after a tap on the orders tab (page 2; login first if no phone). */
    static FragmentActivity host(String phone) {
        if (phone != null) TestServer.login(RuntimeEnvironment.getApplication(), phone);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_shop).performClick();
        return activity;
    }

    /** The orders tab's list: 0 bought, 1 sold. */
    static RecyclerView list(FragmentActivity activity, int page) {
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return orders(activity) != null && orders(activity).getChildFragmentManager().getFragments().size() == 2;
        });
        return orders(activity).getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.recyclerView);
    }

    private static Fragment orders(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) return fragment;
        }
        return null;
    }

    /** The rows shown once the list holds at least count orders: each row's texts. */
    static List<List<String>> rows(RecyclerView list, int count) {
        Wait.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return list.getAdapter().getItemCount() >= count && list.getChildCount() > 0;
        });
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** Pulls the list down, as a user refreshes it. */
    static void pull(RecyclerView list) {
        View smart = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], 100, step[1], 0);
            smart.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
