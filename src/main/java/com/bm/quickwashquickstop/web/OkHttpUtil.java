/*
 * Posts a request body asynchronously on HttpProxy's shared OkHttp client and reports the outcome
 * on the main thread. Both OkHttp callbacks end in deliver(). A parsed JSON object goes to
 * onSuccess. A network error, unreadable body, non-2xx status or non-object text goes to
 * onFailure.
 */
package com.bm.quickwashquickstop.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bm.quickwashquickstop.app.AppLogger;
import com.bm.quickwashquickstop.webinterface.core.HttpProxy;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步表单 POST，返回的 JSON 在主线程交给监听器
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * For each post exactly one of these is called, always on the main thread, unless the listener
     * is null.
     */
    public interface GetJsonListener {
        void onSuccess(JSONObject json);

        void onFailure();
    }

    public static void post(Activity activity, String url, RequestBody body, final GetJsonListener listener) {
        Request request = new Request.Builder().url(url).post(body).build();
        HttpProxy.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                AppLogger.d(TAG, request.urlString() + " error: " + e);
                deliver(listener, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String text;
                try {
                    // string() consumes the body, so it can be read only once; a read error is
                    // reported as a failure.
                    text = response.body().string();
                } catch (IOException e) {
                    AppLogger.d(TAG, response.request().urlString() + " read error: " + e);
                    deliver(listener, null);
                    return;
                }
                JSONObject json = null;
                // isSuccessful covers codes 200 to 299; for other codes the body is read but
                // discarded.
                if (response.isSuccessful()) {
                    try {
                        // A top-level JSON array also throws here, so an array reply counts as
                        // failure.
                        json = new JSONObject(text);
                    } catch (JSONException e) {
                        AppLogger.d(TAG, response.request().urlString() + " not json: " + text);
                    }
                } else {
                    AppLogger.d(TAG, response.request().urlString() + " http status: " + response.code());
                }
                deliver(listener, json);
            }
        });
    }

    private static void deliver(final GetJsonListener listener, final JSONObject json) {
        if (listener == null) {
            return;
        }
        // Callbacks arrive on an OkHttp worker thread; posting to the main looper lets listeners
        // update views directly.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    listener.onSuccess(json);
                } else {
                    listener.onFailure();
                }
            }
        });
    }
}
