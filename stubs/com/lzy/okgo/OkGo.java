/*
 * Stand-in for OkGo (an HTTP helper library that no registry here serves): a small replacement
 * that keeps the global settings the app makes and hands each request on to okhttp3, which does
 * the real work; callbacks reach the main thread.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    public static final long DEFAULT_MILLISECONDS = 60000;

    private static Application sContext;
    private static OkGo sInstance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private int retryCount = 3;

    private OkGo() {
        builder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("call OkGo.init first");
        }
        return sContext;
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) {
            sInstance = new OkGo();
        }
        return sInstance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and its answer to the java.util.logging logger named tag. */
    public OkGo debug(String tag, final Level level, boolean logExceptions) {
        final Logger logger = Logger.getLogger(tag);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                logger.log(level, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                logger.log(level, "<-- " + response.code() + " " + request.url());
                return response;
            }
        });
        return changed();
    }

    public OkGo setConnectTimeout(long milliseconds) {
        builder.connectTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setReadTimeOut(long milliseconds) {
        builder.readTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setWriteTimeOut(long milliseconds) {
        builder.writeTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    /** Only NO_CACHE is ever asked for, which is what okhttp does without a cache. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** No cache is kept, so there is no cache time. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How many times a request that failed to reach the server is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore cookieStore) {
        builder.cookieJar(cookieStore);
        return changed();
    }

    private synchronized OkGo changed() {
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
