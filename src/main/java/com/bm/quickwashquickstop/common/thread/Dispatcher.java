/*
 * Chooses where a Runnable runs: on the main thread, on a new unpooled thread, or on the executor
 * that HttpProxy provides. Main-thread dispatch depends on init having stored the UI thread and a
 * main-looper Handler.
 */
package com.bm.quickwashquickstop.common.thread;

import android.os.Handler;
import android.os.Looper;

import com.bm.quickwashquickstop.webinterface.core.HttpProxy;

/**
 * 线程调度：主线程、新线程和联网线程
 */
public class Dispatcher {

    private static Thread sUiThread;
    private static Handler sUiHandler;

    /**
     * 记录主线程，在 Application.onCreate 中调用
     */
    public static void init(Thread uiThread) {
        // init must run before runOnUiThread, because both fields stay null until then.
        sUiThread = uiThread;
        sUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 在主线程执行：当前就是主线程时立即执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the UI thread the Runnable runs synchronously before this method returns; from any
        // other thread it is posted and runs later.
        if (Thread.currentThread() == sUiThread) {
            runnable.run();
        } else {
            sUiHandler.post(runnable);
        }
    }

    /**
     * 在一个新线程中执行
     */
    public static void runOnNewThread(Runnable runnable) {
        // Each call starts a separate thread that no pool bounds or reuses.
        new Thread(runnable).start();
    }

    /**
     * 在联网线程池中执行
     */
    public static void runOnWebThread(Runnable runnable) {
        // Runs on the executor returned by HttpProxy.getThreadPool, which is shared with that
        // class's own work.
        HttpProxy.getThreadPool().execute(runnable);
    }
}
