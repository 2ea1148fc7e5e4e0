/*
 * Holds the loading-dot colour that ZrcListView.setFootable reads from mCircleColor; the
 * constructor ignores its Context.
 */
package com.bm.quickwashquickstop.common.widght.zrclistview;

import android.content.Context;

/**
 * ZrcListView 加载更多尾部的样式：加载时圆点的颜色。
 */
public class SimpleFooter {

    int mCircleColor = 0xff666666;

    public SimpleFooter(Context context) {
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }
}
