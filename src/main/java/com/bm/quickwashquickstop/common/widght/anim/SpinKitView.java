/*
 * A ProgressBar with no behaviour of its own; its animation comes from the indeterminate drawable
 * it is given.
 */
package com.bm.quickwashquickstop.common.widght.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 显示加载动画的 ProgressBar，动画由 setIndeterminateDrawable 设置（如 ThreeBounce）。
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
