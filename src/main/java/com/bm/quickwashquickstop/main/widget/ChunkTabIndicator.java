/*
 * Subclass of JzTabPagerIndicator that adds no behaviour, only the two constructors used from code
 * and from XML layouts.
 */
package com.bm.quickwashquickstop.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.quickwashquickstop.customView.JzTabPagerIndicator;

/**
 * 与 ViewPager 联动的标签栏（即 JzTabPagerIndicator）。
 */
public class ChunkTabIndicator extends JzTabPagerIndicator {

    public ChunkTabIndicator(Context context) {
        super(context);
    }

    public ChunkTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
