/*
 * Small helpers that turn off the edge over-scroll effect on a view and wrap a context in the
 * platform light theme.
 */
package com.bm.quickwashquickstop.common.widght;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

/**
 * 视图与主题的兼容处理
 */
public class ViewCompat {

    /**
     * 关闭滚动到边缘时的拉伸/发光效果
     */
    public static void disableOverScrollMode(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 用浅色主题包一层，使对话框不随界面主题变成深色
     */
    public static Context getLightContextThemeWrapper(Context context) {
        // Views or dialogs built from the returned context take the light theme, whatever the
        // caller's own theme is.
        return new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
    }
}
