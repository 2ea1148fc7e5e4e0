/*
 * Fixed pool of two lower-priority threads for avatar loading. Tasks beyond the two running ones
 * wait in the executor's unbounded queue.
 */
package com.bm.quickwashquickstop.common.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 头像加载线程池
 */
public class AvatarThreadPool {
    private static final int POOL_SIZE = 2;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Starts at 1, so threads are named "#1" and "#2". A thread that dies from an exception is
        // replaced under the next number.
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AvatarThreadPool Thread #" + mCount.getAndIncrement());
            // NORM_PRIORITY - 1 is 4, so avatar work yields to normal-priority threads such as the
            // UI thread.
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    };

    private static Executor sExecutor = Executors.newFixedThreadPool(POOL_SIZE, sThreadFactory);

    public static Executor getExecutor() {
        return sExecutor;
    }
}
