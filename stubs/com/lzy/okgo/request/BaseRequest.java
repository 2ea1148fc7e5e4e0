/*
 * Stand-in for OkGo's BaseRequest: url, tag and parameters of a request, sent through okhttp3 by
 * execute. A request that cannot reach the server is sent again up to OkGo's retry count. A
 * non-2xx answer or a failing convertSuccess ends in onError.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    protected abstract Request buildRequest();

    /**
     * This runs only onBefore, then convertSuccess and onSuccess, or onError, whereas OkGo's
     * execute also calls the callback's onAfter once the request ends.
     */
    public <T> void execute(AbsCallback<T> callback) {
        callback.onBefore(this);
        Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        } catch (final IllegalArgumentException e) {
            // a URL okhttp cannot parse
            OkGo.getInstance().getDelivery().post(() -> callback.onError(null, null, e));
            return;
        }
        send(call, callback, 0);
    }

    private <T> void send(Call call, final AbsCallback<T> callback, final int retries) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retries < OkGo.getInstance().getRetryCount() && !failed.isCanceled()) {
                    send(failed.clone(), callback, retries + 1);
                } else {
                    OkGo.getInstance().getDelivery().post(() -> callback.onError(failed, null, e));
                }
            }

            @Override
            public void onResponse(Call done, Response response) {
                if (!response.isSuccessful()) {
                    Exception e = new IOException("服务器响应码 " + response.code());
                    OkGo.getInstance().getDelivery().post(() -> callback.onError(done, response, e));
                    return;
                }
                try {
                    T data = callback.convertSuccess(response);
                    OkGo.getInstance().getDelivery().post(() -> callback.onSuccess(data, done, response));
                } catch (Exception e) {
                    OkGo.getInstance().getDelivery().post(() -> callback.onError(done, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
