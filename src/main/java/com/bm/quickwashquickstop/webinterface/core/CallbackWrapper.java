/*
 * Bridges xUtils callbacks that receive a parsed `HttpResult` to typed results. The flow is:
 * `onError` turns a failure into a readable message, `onSuccess(HttpResult)` deserializes the data
 * string into `T`, and `onSuccess(int, String, T, String)` forwards the outcome. When `mMsgCode`
 * is non-zero, outcomes are posted through `MessageProxy` under that code. Otherwise subclasses
 * must override the four-argument `onSuccess` to see them.
 */
package com.bm.quickwashquickstop.webinterface.core;

import android.text.TextUtils;
import android.util.Log;

import com.bm.quickwashquickstop.app.AppLogger;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xutils.common.Callback;

public abstract class CallbackWrapper<T> implements Callback.CommonCallback<HttpResult> {

    private HttpResult mHttpResult;
    /**
     * Zero means "no message dispatch"; both `onError` and the four-argument `onSuccess` branch on
     * it.
     */
    public int mMsgCode;

    public CallbackWrapper() {
    }

    public CallbackWrapper(int msg) {
        this.mMsgCode = msg;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {

    }

    @Override
    public void onError(Throwable e, boolean error) {
        e.printStackTrace();
        String httpErrorStr = "网络连接错误";
        String errorStr = e.toString();
        Log.i("response", "onError-->errorStr: " + errorStr);
        int code = 0;
        if(!TextUtils.isEmpty(errorStr)) {
            // HTTP status codes are recognised only by matching text inside the exception's
            // `toString()`. An unmatched status leaves code 0 and keeps the generic network-error
            // text.
            if(errorStr.contains("er_status")) {
                if(errorStr.contains("errorCode: 400")) {
                    code = 400;
                } else if(errorStr.contains("errorCode: 403")) {
                    code = 403;
                } else if(errorStr.contains("errorCode: 404")) {
                    code = 404;
                } else if(errorStr.contains("errorCode: 500")) {
                    code = 500;
                } else if(errorStr.contains("errorCode: 503")) {
                    code = 503;
                } else if(errorStr.contains("errorCode: 505")) {
                    code = 505;
                }
                if(code != 0) {
                    httpErrorStr = String.format("服务器错误，code: %s", code);
                }
            } else if(errorStr.contains("SocketTimeoutException")) {
                httpErrorStr = "网络连接超时";
            }
        }

        Log.i("respError", "onError: " + mMsgCode);
        // -1000 marks a transport failure, distinct from any server status.
        if(mMsgCode != 0) {
            MessageProxy.sendMessage(mMsgCode, -1000, code, httpErrorStr);
        } else {
            // With no message code, the failure is replayed as a result with empty data. It
            // therefore reaches `onSuccess(-1000, text, null, "")` through the "data null" branch.
            HttpResult result = new HttpResult(-1000, httpErrorStr, "", "");
            onSuccess(result);
        }

        AppLogger.d("response", "http error: " + errorStr, false);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(HttpResult result) {
        AppLogger.d("response", "" + result.getRequestUri() + " response: " + (result != null ? result.toString() : null) , false);

        AppLogger.d("chen", "onSuccess: result: " + result, false);
        mHttpResult = result;

        T object = null;
        int status = result.getState();
        String msg = result.getMsg();
        String requestUri = result.getRequestUri();
        String data = result.getData();
        if (!TextUtils.isEmpty(data)) {
            // T is resolved from the concrete subclass's generic superclass
            Type type = getClass().getGenericSuperclass();
            Type[] types = ((ParameterizedType) type)
                    .getActualTypeArguments();

            // A missing message is filled only when data is present: status 0 or above reads as
            // success, a negative status reads as failure.
            if (ContentUtils.isEmpty(msg)) {
                if (status >= 0) {
                    msg = "操作成功";
                } else {
                    msg = "操作失败";
                }
            }
            // `Class.toString()` yields "class java.lang.Void", which becomes "java.lang.Void".
            // Such callbacks skip parsing entirely.
            String typeStr = types[0].toString().replace("class", "").trim();

            if (typeStr.equals("java.lang.Void")) {
                Log.i("chen", "typeStr  VOID");
                onSuccess(status, msg, null, requestUri);
            } else {
                try {
                    object = new Gson().fromJson(data, types[0]);
                    AppLogger.d("chen", "onsuccess  object: " + object, false);
                } catch (Exception e2) {
                    // On a parse failure the object stays null and only the message changes, so
                    // the server status is still passed on.
                    e2.printStackTrace();
                    msg = "Json数据解析出错";
                    Log.i("chen", "response  Exception e  " + e2);
                    AppLogger.d("response", "Exception e  " + e2);
                }
                onSuccess(status, msg, object, requestUri);
            }

        } else {
            Log.i("chen", "data  null");
            onSuccess(status, msg, null, requestUri);
        }

    }

    public HttpResult getHttpResult() {
        return mHttpResult;
    }

    public void onSuccess(int status, String msg, T object, String requestUri) {
        Object result = msg;

        if (mMsgCode != 0) {
            // The object replaces the message only for a strictly positive status. For example,
            // status 1 with a parsed object posts the object, while status 0 posts the message
            // text even if an object was parsed.
            if (status > 0 && object != null) {
                result = object;
            }
            MessageProxy.sendMessage(mMsgCode, status, result);
        }

    }


}
