/*
 * Reads this app's PackageInfo on each call and returns safe defaults when it cannot be read: 0
 * for the version code and "" for the version name.
 */
package com.bm.quickwashquickstop.common.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的包信息
 */
public class PackageHelper {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 ask only for the basic package fields; the version code and name are among
            // them.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Also covers a package with no versionName set, so callers never get null.
        return info != null && info.versionName != null ? info.versionName : "";
    }
}
