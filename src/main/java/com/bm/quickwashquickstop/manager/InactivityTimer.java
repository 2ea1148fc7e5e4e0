package com.bm.quickwashquickstop.manager;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 扫码界面一段时间无操作（5 分钟）后自动关闭，以免相机一直开着耗电
 */
public final class InactivityTimer {

    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService inactivityTimer =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * 有操作（扫码结果）时重新计时
     */
    public void onActivity() {
        cancel();
        if (!inactivityTimer.isShutdown()) {
            inactivityFuture = inactivityTimer.schedule(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public void shutdown() {
        cancel();
        inactivityTimer.shutdown();
    }

    private void cancel() {
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }
}
