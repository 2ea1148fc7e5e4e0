/*
 * Thin subclass that fixes the circle's stroke colour, so callers supply only the width.
 */
package com.bm.quickwashquickstop.utils;

import android.graphics.Color;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 圆形图片显示，参数为白色描边宽度
 */
public class RoundeDisplayer extends CircleBitmapDisplayer {

    public RoundeDisplayer(int strokeWidth) {
        super(Color.WHITE, strokeWidth);
    }
}
