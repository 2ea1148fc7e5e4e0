/*
 * String get and put over the share_data preferences file. Each call builds a fresh
 * SettingsObject, so no handle is kept between calls.
 */
package com.bm.quickwashquickstop.utils;

import android.content.Context;

import com.bm.quickwashquickstop.common.setting.SettingsObject;

/**
 * SharedPreferences 读写（文件 share_data，经 SettingsObject）
 */
public class SharedPreferenceUtils {
    private static final String FILE_NAME = "share_data";

    public static String getString(Context context, String key, String defValue) {
        // defValue is returned when the key has not been stored.
        return new SettingsObject(context, FILE_NAME).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        new SettingsObject(context, FILE_NAME).setString(key, value);
    }
}
