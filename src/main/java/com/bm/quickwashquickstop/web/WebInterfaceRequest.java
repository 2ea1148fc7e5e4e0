/*
 * Blocking form POST to a fixed endpoint. act and op are added first, then each caller parameter
 * in list order, and the call runs synchronously on HttpProxy's shared OkHttp client.
 */
package com.bm.quickwashquickstop.web;

import com.bm.quickwashquickstop.app.AppLogger;
import com.bm.quickwashquickstop.webinterface.core.HttpProxy;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 旧版接口（act/op）的同步 POST 请求，须在后台线程调用
 */
public class WebInterfaceRequest {
    private static final String TAG = "WebInterfaceRequest";
    private static final String WEB_URL = "http://api.example/mobile/mobile/index.php/";

    /**
     * 以表单方式提交 act=resourceCode、op=webCode 和其余参数
     *
     * @return 服务器返回的文本；联网失败或状态码不是200时为 null
     */
    public static String getWebPost(String resourceCode, String webCode, List<BasicNameValuePair> params) {
        FormEncodingBuilder form = new FormEncodingBuilder().add("act", resourceCode).add("op", webCode);
        if (params != null) {
            for (BasicNameValuePair pair : params) {
                // A null value is sent as an empty field instead of being passed to the builder.
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        Request request = new Request.Builder().url(WEB_URL).post(form.build()).build();
        try {
            Response response = HttpProxy.getOkHttpClient().newCall(request).execute();
            String result = response.body().string();
            // Only exactly 200 counts as success; other codes, including other 2xx codes such as
            // 204, return null.
            if (response.code() != 200) {
                AppLogger.d(TAG, resourceCode + "/" + webCode + " http status: " + response.code());
                return null;
            }
            AppLogger.d(TAG, resourceCode + "/" + webCode + " response: " + result, false);
            return result;
        } catch (IOException e) {
            // Network and read errors are logged and mapped to null, so callers cannot tell them
            // apart from a bad status.
            AppLogger.d(TAG, resourceCode + "/" + webCode + " error: " + e);
            return null;
        }
    }
}
