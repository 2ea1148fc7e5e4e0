/*
 * Holds the text and dot colours that ZrcListView.setHeadable reads straight from these
 * package-visible fields; the constructor ignores its Context.
 */
package com.bm.quickwashquickstop.common.widght.zrclistview;

import android.content.Context;

/**
 * ZrcListView 下拉头部的样式：文字颜色和刷新时圆点的颜色。
 */
public class SimpleHeader {

    int mTextColor = 0xff666666;
    int mCircleColor = 0xff666666;

    public SimpleHeader(Context context) {
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }
}
