/*
 * Stand-in for OkGo's AbsCallback: the callbacks of one request. onBefore runs on the calling
 * thread before the request leaves, convertSuccess on the network thread with the response,
 * onSuccess and onError on the main thread.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** The response is null when none arrived. */
    public void onError(Call call, Response response, Exception e) {
        Log.w("OkGo", "request failed: " + (call != null ? call.request().url() : ""), e);
    }
}
