/*
 * Stand-in for the shadow-layout library's ShadowRelativeLayout: a RelativeLayout that draws a
 * drop shadow round itself; the stand-in is a plain RelativeLayout without the shadow.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShadowRelativeLayout extends RelativeLayout {

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
