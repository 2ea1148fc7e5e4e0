/*
 * Converts dp values to pixels using the display density.
 */
package com.bm.quickwashquickstop.common.ui;

import android.content.Context;

/**
 * 视图尺寸换算
 */
public class ViewHelper {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 3 dp at density 2.75 is
        // 8.25 + 0.5 = 8.75, which gives 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
