package com.bm.quickwashquickstop.common.widght.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 显示加载动画的 ProgressBar，默认是 ThreeBounce 三点动画，可用 setIndeterminateDrawable 换掉。
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateDrawable(new ThreeBounce());
    }
}
