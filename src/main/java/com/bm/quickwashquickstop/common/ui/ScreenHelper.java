/*
 * Returns the display height in pixels from the context's resource display metrics.
 */
package com.bm.quickwashquickstop.common.ui;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenHelper {

    /**
     * 屏幕高度，单位 px
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
