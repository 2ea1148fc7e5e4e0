/*
 * Returns an empty string for null input. If the JSON is malformed partway through, it returns the
 * text collected before the error.
 */
package com.bm.quickwashquickstop.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果：按顺序拼接每个 ws 的词 w（cw 有多个候选时取第一个）
 */
public class VoiceJsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        if (json == null) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            // A missing ws array ends the loop at once; ws entries with no candidates add nothing.
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).optJSONArray("cw");
                if (items != null && items.length() > 0) {
                    // optString yields "" when w is absent, so such words are skipped silently.
                    ret.append(items.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
