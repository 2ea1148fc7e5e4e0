/*
 * Reads the install channel once from the application's manifest meta-data and caches it in a
 * static field for later lookups. Until init runs, or when the key is absent, getChannelCode
 * returns "0".
 */
package com.bm.quickwashquickstop.common.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 设备和安装渠道信息，在 Application.onCreate 中初始化
 */
public class DeviceInfo {
    // 清单 meta-data 中的渠道名（百度统计的渠道键）
    private static final String META_CHANNEL = "BaiduMobAd_CHANNEL";
    /**
     * Returned when the manifest has no channel entry or init has not been called.
     */
    private static final String DEFAULT_CHANNEL = "0";

    private static String sChannelCode = DEFAULT_CHANNEL;

    public static void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Uses get and String.valueOf instead of getString because a numeric meta-data value
            // is stored as an Integer. Example: a channel value of 360 arrives as Integer 360 and
            // becomes "360".
            if (metaData != null && metaData.get(META_CHANNEL) != null) {
                sChannelCode = String.valueOf(metaData.get(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getChannelCode() {
        return sChannelCode;
    }
}
