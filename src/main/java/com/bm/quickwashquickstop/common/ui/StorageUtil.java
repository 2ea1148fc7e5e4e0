/*
 * File helpers for the image screens: creating directories, saving a bitmap, deleting files or
 * whole trees, closing streams without throwing, and checking free external space. Failures are
 * printed and reported as false rather than thrown.
 */
package com.bm.quickwashquickstop.common.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件与目录操作
 */
public class StorageUtil {

    /**
     * 目录不存在时创建，返回同一路径
     */
    public static String ensureDirExist(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The mkdirs result is ignored, so the returned path may still not exist.
        return dir;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 把位图压缩写入 path。overwrite 为 false 且文件已存在时不写。父目录不存在时先创建。
     *
     * @return 写入成功为 true
     */
    public static boolean saveImage(Bitmap bitmap, String path, Bitmap.CompressFormat format,
                                    int quality, boolean overwrite) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && !overwrite) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // compress returns false when the bitmap could not be encoded; by then the file has
            // already been created or truncated.
            return bitmap.compress(format, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(fos);
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Directories and missing paths return false and nothing is deleted.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其中全部内容
     */
    public static boolean deleteDir(String path) {
        return deleteRecursively(new File(path));
    }

    /**
     * Children are deleted first because File.delete removes only empty directories. The
     * children's results are ignored; the result is whether this entry itself was removed.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Null is ignored and a close failure is only printed, so this can be called in finally blocks
     * without its own try.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 外部存储剩余空间是否放得下 size 字节
     */
    public static boolean isAvailableBlocks(long size) {
        try {
            StatFs stat = new StatFs(getExternalStoragePath());
            // The comparison is strict: with exactly size bytes free it returns false.
            return stat.getAvailableBytes() > size;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
