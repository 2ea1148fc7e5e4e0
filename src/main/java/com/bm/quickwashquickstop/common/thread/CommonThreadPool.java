/*
 * Shared fixed pool of five named threads, created when the class is first used. Tasks beyond five
 * running at once wait in the executor's unbounded queue.
 */
package com.bm.quickwashquickstop.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用后台线程池，界面里的联网和耗时操作都提交到这里
 */
public class CommonThreadPool {
    private static final int POOL_SIZE = 5;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Names count up from "#1", which identifies pool threads in traces; a thread replaced
            // after dying takes the next number.
            return new Thread(r, "CommonThreadPool Thread #" + mCount.getAndIncrement());
        }
    };

    private static ExecutorService sThreadPool = Executors.newFixedThreadPool(POOL_SIZE, sThreadFactory);

    public static ExecutorService getThreadPool() {
        return sThreadPool;
    }
}
