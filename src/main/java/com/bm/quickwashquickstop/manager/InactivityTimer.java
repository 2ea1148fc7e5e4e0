/*
 * Posts a task on the main looper that finishes the activity after 300000 ms (5 × 60 × 1000) with
 * no reported activity. The constructor starts the countdown, onActivity restarts it, and shutdown
 * cancels it. The pending task keeps a reference to the activity until it runs or is removed, so
 * shutdown should be called when the activity goes away.
 */
package com.bm.quickwashquickstop.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面一段时间无操作（5 分钟）后自动关闭，以免相机一直开着耗电
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /**
     * 有操作（扫码结果）时重新计时
     */
    public void onActivity() {
        // The pending task is removed before reposting, so only one finish task is ever queued.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // After shutdown no finish is pending; a later onActivity would start the countdown again.
        handler.removeCallbacks(finishTask);
    }
}
