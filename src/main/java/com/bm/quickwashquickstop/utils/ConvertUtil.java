package com.bm.quickwashquickstop.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bm.quickwashquickstop.common.ui.ViewHelper;

/**
 * 数值转换和尺寸换算
 */
public class ConvertUtil {

    /**
     * 字符串转 double，空或格式不对时为 0
     */
    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // trim() lets padded text such as " 12.5 " parse to 12.5 instead of falling back to 0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转 float，空或格式不对时为 0
     */
    public static float toFloat(String value) {
        return (float) toDouble(value);
    }

    public static int dp2px(Context context, float dp) {
        return ViewHelper.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    /**
     * 屏幕宽度（dp）
     */
    public static int getWindowWidthDP(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel width divided by density, truncated: 1080 px at density 3.0 gives 360 dp.
        return (int) (metrics.widthPixels / metrics.density);
    }
}
