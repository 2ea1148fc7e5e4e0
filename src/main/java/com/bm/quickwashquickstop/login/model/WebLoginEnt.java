/*
 * Serializable result of the activity center's web login or registration: a status code, a
 * message, the page URL to open and the session id, all exposed through getters only.
 */
package com.bm.quickwashquickstop.login.model;

import java.io.Serializable;

/**
 * 活动中心网页登录/注册结果
 */
public class WebLoginEnt implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The meaning of a code depends on the request, so the same number must be read against the
     * call that produced it.
     */
    private int code; // 登录 6 成功，验证码 1 已发送
    private String msg;
    private String index_url;
    private String sessionId;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getIndex_url() {
        return index_url;
    }

    public String getSessionId() {
        return sessionId;
    }
}
