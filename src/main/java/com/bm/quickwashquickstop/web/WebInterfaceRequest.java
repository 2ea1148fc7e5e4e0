package com.bm.quickwashquickstop.web;

import com.bm.quickwashquickstop.app.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 旧版接口（act/op）的同步 POST 请求，须在后台线程调用
 */
public class WebInterfaceRequest {
    private static final String TAG = "WebInterfaceRequest";
    private static final String WEB_URL = "http://api.example/mobile/mobile/index.php/";
    private static final String CHARSET = "UTF-8";

    /**
     * 以表单方式提交 act=resourceCode、op=webCode 和其余参数
     *
     * @return 服务器返回的文本；联网失败或状态码不是200时为 null
     */
    public static String getWebPost(String resourceCode, String webCode, List<BasicNameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            appendParam(body, "act", resourceCode);
            appendParam(body, "op", webCode);
            if (params != null) {
                for (BasicNameValuePair pair : params) {
                    appendParam(body, pair.getName(), pair.getValue());
                }
            }
            byte[] bytes = body.toString().getBytes(CHARSET);

            conn = (HttpURLConnection) new URL(WEB_URL).openConnection();
            conn.setConnectTimeout(HttpConfigs.DEFAULT_CONNECTION_TIMEOUT);
            conn.setReadTimeout(HttpConfigs.DEFAULT_READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                AppLogger.d(TAG, resourceCode + "/" + webCode + " http status: " + code);
                return null;
            }
            String result = readAll(conn.getInputStream());
            AppLogger.d(TAG, resourceCode + "/" + webCode + " response: " + result, false);
            return result;
        } catch (IOException e) {
            AppLogger.d(TAG, resourceCode + "/" + webCode + " error: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void appendParam(StringBuilder body, String name, String value)
            throws UnsupportedEncodingException {
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(URLEncoder.encode(name, CHARSET)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, CHARSET));
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(CHARSET);
        } finally {
            in.close();
        }
    }
}
