package com.obrito.luqizhenhuasuan.testutil;

import android.content.Context;

import com.obrito.luqizhenhuasuan.utils.SpUtils;

import stubserver.ShopServer;

/** Starts the shop stand-in once and points the app (and the payment SDK) at it before HttpBusiness loads. */
public final class TestServer {
    private static ShopServer server;

    private TestServer() {
    }

    public static synchronized ShopServer get() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.base.url", server.url());
            System.setProperty("paysdk.base.url", server.url());
        }
        return server;
    }

    /** Stores a valid token and the phone as LoginActivity does. */
    public static void login(Context context, String phone) {
        SpUtils.putString(context, "token", get().issueToken(phone));
        SpUtils.putString(context, "phone", phone);
    }
}
