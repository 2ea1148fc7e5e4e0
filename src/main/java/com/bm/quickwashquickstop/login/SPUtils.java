/*
 * Stores, reads and removes string values in one private SharedPreferences file, opened fresh
 * through the Context on each call.
 */
package com.bm.quickwashquickstop.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网页登录信息（sessionId、index_url）的 SharedPreferences 存取
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background. A get
        // straight after a put already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key has never been stored or was removed.
        return getSp(context).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
