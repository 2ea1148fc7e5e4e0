/*
 * Computes MD5 digests as 32-character lowercase hex, either of a string's UTF-8 bytes or of a
 * file's contents. Both paths get a fresh digest and share one hex encoder; the file path streams
 * the file in 8 KB chunks and returns null if a read fails.
 */
package com.bm.quickwashquickstop.common.utils;

import com.bm.quickwashquickstop.common.ui.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为32位小写十六进制
 */
public class MD5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * A new instance on each call, because a MessageDigest holds running state between update and
     * digest.
     */
    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first; the mask drops sign extension, so byte -16 (0xF0) gives
            // 15, which is 'f'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    public static String getMD5(String str) {
        // A null input hashes the same as the empty string.
        if (str == null) {
            str = "";
        }
        try {
            return toHex(newDigest().digest(str.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 文件的 MD5，读取失败返回 null
     */
    public static String getFileMD5String(File file) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Only the len bytes actually read are fed in, so a short last chunk adds no stale
            // buffer bytes.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure alike, so the stream is released either way.
            StorageUtil.close(in);
        }
    }
}
