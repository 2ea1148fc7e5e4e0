/*
 * A GridView that measures itself tall enough for all its cells, for use inside a scrolling
 * parent.
 */
package com.bm.quickwashquickstop.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView，放在 ScrollView 里时显示全部格子而不自己滚动。
 */
public class WrapHeightGridView extends GridView {

    public WrapHeightGridView(Context context) {
        super(context);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the largest size must fit in 30
        // bits; AT_MOST with that size makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
