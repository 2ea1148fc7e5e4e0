/*
 * Handles xUtils callbacks that receive the raw response string rather than a pre-parsed
 * `HttpResult`. `onSuccess(String)` reads the top-level "code" and "msg" itself, then deserializes
 * the whole body, not a nested data field, into `T`, resolved from the subclass's generic
 * superclass. Both success and transport errors end in `onSuccess(int, String, T)`, which does
 * nothing until a subclass overrides it. `mMsgCode` affects only the error path.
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public abstract class CallbackWrapperS<T> implements Callback.CommonCallback<String> {

    private String mHttpResult;
    public int mMsgCode;

    public CallbackWrapperS() {
    }

    public CallbackWrapperS(int msg) {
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
        if(mMsgCode != 0) {
            // With a message code the error is posted instead, carrying the matched HTTP code (0
            // if none) and the message text.
            MessageProxy.sendMessage(mMsgCode, -1000, code, httpErrorStr);
        } else {
            // Without a message code, the error is reported to the subclass with a failure status.
            onSuccess(-1000, httpErrorStr, null);
        }

        AppLogger.d("response", "http error: " + errorStr, false);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String s) {
        mHttpResult = s;

        T object = null;
        JSONObject obj = null;
        int status = 0;
        String msg = null;
        String passJson = s;
        // Both "code" and "msg" must exist. If either is missing, or the body is not a JSON
        // object, status stays 0, msg stays null and `passJson` becomes null.
        try {
            obj = new JSONObject(passJson);
            status = obj.getInt("code");
            msg = obj.getString("msg");
            passJson = s;
        } catch (JSONException e) {
            e.printStackTrace();
            passJson = null;
        }

        if (!TextUtils.isEmpty(s)) {
            // T is resolved from the concrete subclass's generic superclass
            Type type = getClass().getGenericSuperclass();
            Type[] types = ((ParameterizedType) type)
                    .getActualTypeArguments();

            if (ContentUtils.isEmpty(s)) {
                if (status >= 0) {
                    msg = "操作成功";
                } else {
                    msg = "操作失败";
                }
            }
            String typeStr = types[0].toString().replace("class", "").trim();

            if (typeStr.equals("java.lang.Void")) {
                Log.i("chen", "typeStr  VOID");
                onSuccess(status, msg, null);
            } else {
                try {
                    // `Gson` returns null for a null input, so a body that failed JSON parsing
                    // yields status 0, a null message and a null object.
                    object = new Gson().fromJson(passJson, types[0]);
                    Log.i("chen", "onsuccess  object: " + object);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    msg = "Json数据解析出错";
                    Log.i("chen", "response  Exception e  " + e2);
                    AppLogger.d("response", "Exception e  " + e2);
                }
                onSuccess(status, msg, object);
            }

        } else {
            Log.i("chen", "data  null");
            onSuccess(status, msg, null);
        }

    }

    public void onSuccess(int status, String msg, T object) {

    }


}
