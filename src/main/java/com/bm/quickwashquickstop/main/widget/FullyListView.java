/*
 * Subclass of WrapHeightListView with no behaviour of its own, only the code and XML-layout
 * constructors.
 */
package com.bm.quickwashquickstop.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.quickwashquickstop.common.widght.WrapHeightListView;

/**
 * 放在滚动视图里、显示全部行的 ListView（即 WrapHeightListView）。
 */
public class FullyListView extends WrapHeightListView {

    public FullyListView(Context context) {
        super(context);
    }

    public FullyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
