package com.obrito.luqizhenhuasuan;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no Activity at hand (RSA reads the key file
 * through it).
 */
public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
