/*
 * Builds absolute paths for the app's storage locations from the ChemiApplication context.
 * Persistent folders sit under the files root from getAppDir, and upload and picked-image files
 * sit under the cache root from getTempDir. Most directory getters pass their path through
 * StorageUtil.ensureDirExist and return its result.
 */
package com.bm.quickwashquickstop.avater;

import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.ui.StorageUtil;

import java.io.File;

public class StorageManager {

    public static String getAppDir() {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead; this root skips ensureDirExist.
        File appDir = ChemiApplication.getContext().getExternalFilesDir(null);
        if (appDir == null) {
            appDir = ChemiApplication.getContext().getFilesDir();
        }
        return appDir.getAbsolutePath();
    }

    public static String getTempDir() {
        // Same external-to-internal fallback as getAppDir, for the cache root.
        File cacheDir = ChemiApplication.getContext().getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = ChemiApplication.getContext().getCacheDir();
        }
        return StorageUtil.ensureDirExist(cacheDir.getAbsolutePath());
    }

    public static String getUserDir(long uid) {
        // Folder named by the numeric id, e.g. uid 42 gives "<appDir>/42".
        return StorageUtil.ensureDirExist(getAppDir() + "/" + uid);
    }

    public static String getAvatarUploadPath() {
        // A file path, not a directory: only the cache root beneath it is ensured.
        return getTempDir() + "/upload_avatar";
    }

    public static String getDrivingUploadPath() {
        return getTempDir() + "/upload_driver_avatar";
    }

    public static String getDrivingTempUploadPath() {
        return getTempDir() + "/temp_upload_driver_avatar";
    }

    /**
     * 选择图片存储路径
     */
    public static String getChoicePath() {
        return getTempDir() + "/upload_image";
    }

    public static String getHomeBannerDir() {
        return StorageUtil.ensureDirExist(getAppDir() + "/banner/me");
    }

    public static String getShopBannerDir() {
        return StorageUtil.ensureDirExist(getAppDir() + "/banner/shop");
    }

    public static String getBaiduSoDir() {
        return StorageUtil.ensureDirExist(getAppDir() + "/baidu");
    }

    public static String getLayoutDesignCameraDir() {
        // Ends in a slash, so an appended name needs none.
        return StorageUtil.ensureDirExist(getTempDir() + "/layout_design/camera/");
    }

    public static String getServiceCameraDir() {
        return StorageUtil.ensureDirExist(getAppDir() + "/nearhelp/service");
    }

    public static String getSavedPhotoDir() {
        // Rooted at the shared external storage path rather than an app-owned folder.
        return StorageUtil.ensureDirExist(StorageUtil.getExternalStoragePath() + "/chemi");
    }

    public static String getAvatarDiskCacheDir() {
        return StorageUtil.ensureDirExist(getAppDir() + "/avatar");
    }

    public static String getInsuranceDiskCacheDir() {
        return StorageUtil.ensureDirExist(getAppDir() + "/insurance");
    }
}
