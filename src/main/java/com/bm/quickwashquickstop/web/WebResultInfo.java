/*
 * Mutable result for an old-style request, holding a success flag, a message and an extra result
 * string. Fields stay false and null until set.
 */
package com.bm.quickwashquickstop.web;

/**
 * 旧接口请求的结果：是否成功和提示信息
 */
public class WebResultInfo {
    private boolean success;
    private String message;
    // 附加结果（如活动状态 is_activity）
    private String resultInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
