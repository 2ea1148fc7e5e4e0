/*
 * Throttles a view's clicks. The final onClick forwards to onSingleClick only when the interval
 * has passed since the last forwarded click; rejected clicks do not move the time window.
 */
package com.bm.quickwashquickstop.common.ui;

import android.view.View;

/**
 * 防止重复点击：距上次被接受的点击不足 interval 毫秒的点击被忽略。
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long DEFAULT_INTERVAL = 1000;

    private final long mInterval;
    private long mLastClickTime;

    public OnSingleClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public OnSingleClickListener(long interval) {
        mInterval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // Zero means no click yet, so the first click always passes; e.g. with 1000 ms, clicks at
        // t, t+600 and t+1100 forward the first and the third.
        if (mLastClickTime != 0 && now - mLastClickTime < mInterval) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
