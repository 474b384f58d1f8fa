package com.obrito.luqizhenhuasuan.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obrito.luqizhenhuasuan.ChangeMessageEvent;
import com.obrito.luqizhenhuasuan.utils.ActivityUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens. Each screen is tracked by ActivityUtils so that leaving the app
 * finishes them all.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.create().add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.create().remove(this);
        super.onDestroy();
    }

    /** Screens that register with EventBus get this subscriber; those that care override it. */
    @Subscribe
    public void onMessageEvent(ChangeMessageEvent event) {
    }
}
