/*
 * Deletes the app's internal cache directory and, when present, its external cache directory
 * through StorageUtil.deleteDir.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.content.Context;

import com.bm.quickwashquickstop.common.ui.StorageUtil;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * 删除内部和外部缓存目录（系统在下次取用时重建）
     */
    public static void clearAllCache(Context context) {
        StorageUtil.deleteDir(context.getCacheDir().getPath());
        File externalCache = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal cache is cleared.
        if (externalCache != null) {
            StorageUtil.deleteDir(externalCache.getPath());
        }
    }
}
