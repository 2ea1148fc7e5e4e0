/*
 * Stand-in for the shadow-layout library's ShadowLinearLayout: a LinearLayout that draws a drop
 * shadow round itself; the stand-in is a plain LinearLayout without the shadow.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShadowLinearLayout extends LinearLayout {

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
