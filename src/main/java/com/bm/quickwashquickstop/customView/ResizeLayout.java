/*
 * A RelativeLayout that tells one listener whenever its size changes, for example when the soft
 * keyboard resizes the window; the listener gets no sizes, so it must measure whatever it needs
 * itself.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化（如软键盘弹出、收起）时通知监听者的 RelativeLayout。
 */
public class ResizeLayout extends RelativeLayout {

    private OnResizeLayoutSizeChangedListener mListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeLayoutSizeChangedListener(OnResizeLayoutSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This also fires on the first layout, when the framework reports the change from the
        // initial zero size; with no listener set, the change is ignored.
        if (mListener != null) {
            mListener.onResizeLayoutSizeChanged();
        }
    }

    public interface OnResizeLayoutSizeChangedListener {
        void onResizeLayoutSizeChanged();
    }
}
