/*
 * Answers connectivity questions from ConnectivityManager's active network. A null context, a
 * missing service or no active network all count as not connected or not available.
 */
package com.bm.quickwashquickstop.common.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkHelper {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Uses the application context for the system service, so no Activity is kept by the
        // lookup.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /**
     * 当前网络已连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络可用
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // isAvailable can be true while the network is still connecting; use isConnected before
        // sending requests.
        return info != null && info.isAvailable();
    }
}
