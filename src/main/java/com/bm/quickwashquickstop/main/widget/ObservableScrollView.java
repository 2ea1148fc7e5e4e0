/*
 * ScrollView that forwards each scroll position change to one optional listener, after the
 * framework has handled it.
 */
package com.bm.quickwashquickstop.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动位置变化时通知监听者的 ScrollView。
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is kept; setting a new one replaces the old, and null disables callbacks.
     */
    private OnScrollChangedListener mListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the listener sees the view after ScrollView has processed
        // the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
