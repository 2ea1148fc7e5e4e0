/*
 * File helpers: the app root is built from StorageManager's directory, and fileToByte reads a
 * whole file into memory in 8 KB chunks.
 */
package com.bm.quickwashquickstop.utils;

import com.bm.quickwashquickstop.avater.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用的根目录
     */
    public static File getAppRoot() {
        return new File(StorageManager.getAppDir());
    }

    /**
     * 读取整个文件，失败时返回空数组
     */
    public static byte[] fileToByte(String path) {
        // The buffer exists before the try, so the method never returns null. A file that cannot
        // be opened gives an empty array, and an error mid-read gives the bytes read so far.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Close errors are ignored; the bytes already copied are still returned.
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
        return out.toByteArray();
    }
}
