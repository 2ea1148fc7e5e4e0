/*
 * Uniform response object. The @HttpResponse annotation makes xUtils pass the raw reply to
 * CommonParser. The result carries an int state, a message, the data payload as raw JSON text and
 * the request URI.
 */
package com.bm.quickwashquickstop.webinterface.core;

import org.xutils.http.annotation.HttpResponse;

/**
 * CommonParser 解析出的统一返回：状态、提示、数据（JSON 文本）和请求地址
 */
@HttpResponse(parser = CommonParser.class)
public class HttpResult {
    private int state;
    private String msg;
    /**
     * data stays a string so each caller can parse it into its own model type.
     */
    private String data;
    private String requestUri;

    /**
     * A no-argument constructor sits alongside the full one, so the object can also be created
     * empty and filled through its setters.
     */
    public HttpResult() {
    }

    public HttpResult(int state, String msg, String data, String requestUri) {
        this.state = state;
        this.msg = msg;
        this.data = data;
        this.requestUri = requestUri;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }

    @Override
    public String toString() {
        return "HttpResult{state=" + state + ", msg='" + msg + "', data='" + data + "', requestUri='" + requestUri + "'}";
    }
}
