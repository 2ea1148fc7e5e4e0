/*
 * Horizontal scroll container for column tabs that only hides the horizontal scroll bar; scrolling
 * a selected tab into place is left to the caller.
 */
package com.bm.quickwashquickstop.customView.horizontalview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 栏目标签的横向滚动条，选中的标签由页面用 smoothScrollTo 滚到中间。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    public ColumnHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
