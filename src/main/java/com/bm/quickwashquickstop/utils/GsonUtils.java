/*
 * Wraps one shared Gson instance. jsonStringToObject returns an Object the caller must cast to
 * cls, or null when parsing throws.
 */
package com.bm.quickwashquickstop.utils;

import com.google.gson.Gson;

/**
 * Gson 解析
 */
public class GsonUtils {
    private static final Gson sGson = new Gson();

    /**
     * json 字符串转为对象，解析失败返回 null
     */
    public static Object jsonStringToObject(String json, Class<?> cls) {
        try {
            return sGson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
