/*
 * Holds process-wide networking resources. These are one lazily created `OkHttpClient` and one
 * cached thread pool whose threads carry sequential names for logs.
 */
package com.bm.quickwashquickstop.webinterface.core;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpProxy {
    /**
     * `volatile` lets the unlocked first null check see a fully constructed client after another
     * thread publishes it.
     */
    private static volatile OkHttpClient sOkHttpClient;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "HttpThreadPool Thread #" + mCount.getAndIncrement());
        }
    };
    /**
     * A cached pool reuses idle threads and creates new ones without an upper bound, so
     * concurrency grows with the number of submitted tasks.
     */
    private static ExecutorService sThreadPool = Executors.newCachedThreadPool(sThreadFactory);

    public static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            synchronized (HttpProxy.class) {
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient();
                }
            }
        }
        return sOkHttpClient;
    }

    public static ExecutorService getThreadPool() {
        return sThreadPool;
    }

}
