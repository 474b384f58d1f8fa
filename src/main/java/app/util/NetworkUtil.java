/*
 * Reports the active connection as 0 for mobile data, 1 for Wi-Fi, and -1 for no connection or any
 * other type, reading it from the system ConnectivityManager.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public final class NetworkUtil {

    /**
     * return 网络类型, -1表示未知, 0表示移动数据, 1表示wifi
     */
    public static int getNetworkType(Context context) {
        // 获取系统提供的连接服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Stays null if the connectivity service is unavailable, which then reports -1 just as
        // having no active network does.
        NetworkInfo activeNetInfo = null;
        if (connectivityManager != null) {
            // 获取激活的网络连接信息
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        }
        // 没有连接网络（包括wifi和移动数据）
        if (activeNetInfo == null) {
            return -1;
        } else {
            // 返回网络类型
            int type = activeNetInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return 0;
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            return -1;
        }
    }
}
