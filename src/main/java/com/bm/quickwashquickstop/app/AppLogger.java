/*
 * Sends every log call through the three-argument method, which decides from BuildConfig.DEBUG and
 * the always flag whether to log.
 */
package com.bm.quickwashquickstop.app;

import android.util.Log;

import com.bm.quickwashquickstop.BuildConfig;

/**
 * 应用日志：debug 包总是输出；release 包只输出 always 为 true 的日志
 */
public class AppLogger {
    private static final String TAG = "Chemi";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Because true is passed here, both shorter overloads also log in release builds; only an
        // explicit always = false restricts a call to debug builds.
        d(tag, msg, true);
    }

    public static void d(String tag, String msg, boolean always) {
        if (BuildConfig.DEBUG || always) {
            // String.valueOf turns a null msg into the text "null" before it is passed to Log.d.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
