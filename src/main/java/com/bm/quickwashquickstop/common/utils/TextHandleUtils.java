/*
 * Text checks for emptiness, phone format and URL scheme, plus a transformation that shows typed
 * lowercase letters as capitals.
 */
package com.bm.quickwashquickstop.common.utils;

import android.text.method.ReplacementTransformationMethod;

import java.util.regex.Pattern;

/**
 * 文本处理
 */
public class TextHandleUtils {
    // 11位手机号，1开头
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * null、空白或服务器返回的 "null" 都算空
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null) {
            return true;
        }
        // Trimming first means that "  ", " null " and "NULL" all count as empty.
        String s = str.toString().trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    /**
     * 手机号格式
     */
    public static boolean isPhone(String phone) {
        // The pattern is a 1 followed by exactly ten digits, so eleven in all; surrounding spaces
        // are trimmed before matching.
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * 没有协议头的网址补上 http://
     */
    public static String handleWebUrlFormat(String url) {
        if (isEmpty(url)) {
            return "";
        }
        url = url.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }

    /**
     * 输入框中的小写字母显示为大写（车牌号）
     */
    public static class InputLowerToUpper extends ReplacementTransformationMethod {
        /**
         * The two arrays are matched by position, so the i-th lowercase letter is shown as the
         * i-th capital; the text stored in the field is unchanged.
         */
        private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

        @Override
        protected char[] getOriginal() {
            return LOWER;
        }

        @Override
        protected char[] getReplacement() {
            return UPPER;
        }
    }
}
