/*
 * An ImageView that clears its drawable when detached from the window, dropping this view's
 * reference to the bitmap. The image must be set again if the view is attached later.
 */
package com.bm.quickwashquickstop.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像、列表图片用的 ImageView。离开窗口时放下图片，便于位图被回收。
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
