/*
 * Acts as the xUtils response parser that turns every JSON response into an `HttpResult`. xUtils
 * calls `checkResponse` first, which records the request URI. `parse` then copies that URI, the
 * message, the status and the data string into the result. The shared `requestUri` field ties the
 * two calls together, so `parse` reports the URI of the most recent `checkResponse`.
 */
package com.bm.quickwashquickstop.webinterface.core;

import android.text.TextUtils;
import android.util.Log;

import com.bm.quickwashquickstop.app.AppLogger;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class CommonParser implements ResponseParser {
    private String requestUri;

    public CommonParser() {

    }

    @Override
    public void checkResponse( UriRequest request) throws Throwable {
        requestUri = request.getRequestUri();
        AppLogger.d("CommonParser", "requestUri: " + requestUri, false);
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass,
                        String result) throws Throwable {
        HttpResult httpResult = new HttpResult();

        AppLogger.d("chen", "parse: jsonStr: " + result, false);

        if(!TextUtils.isEmpty(result)) {
            // A body that is not a JSON object makes this throw. The `Throwable` leaves `parse`
            // instead of producing a result.
            JSONObject jsonObj = new JSONObject(result);
            httpResult.setRequestUri(requestUri);
            httpResult.setMsg(jsonObj.optString("msg"));
            // The status comes from "code" when present, otherwise from "state". If both are
            // absent, `optInt` gives 0.
            if(jsonObj.has("code")) {
                int code = jsonObj.optInt("code");
                httpResult.setState(jsonObj.optInt("code"));
            } else {
                int code = jsonObj.optInt("state");
                httpResult.setState(jsonObj.optInt("state"));
            }
            String data = "";
            // `optString` returns "" for a missing key and "null" for a JSON null. Both cases are
            // handled below.
            if(jsonObj.has("content")) {
                data = jsonObj.optString("content");
            } else {
                data = jsonObj.optString("data");
            }
            AppLogger.d("chen", "parse: data" + data, false);
            if(!TextUtils.isEmpty(data)) {
                // Placeholder payloads ("null", an empty quoted string, an empty array) are stored
                // as "". Callbacks then treat them as having no data and skip deserialization.
                // When data is already empty, `setData` is not called at all.
                if (TextUtils.isEmpty(data) || data.equals("null") || data.equals("\"\"") || data.equals("[]")) {
                    Log.i("chen", "parse: data null");
                    httpResult.setData("");
                } else {
                    Log.i("chen", "parse: data value");
                    httpResult.setData(data);
                }
            }
        } else {
            Log.i("chen", "parse: failed");
            // An empty body gets the same -1000 status the callbacks use for transport failures.
            httpResult.setState(-1000);
            httpResult.setMsg("服务器错误");
        }


        return httpResult;
    }
}
