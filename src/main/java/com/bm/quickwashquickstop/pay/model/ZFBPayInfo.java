/*
 * Read-only Alipay order parameters kept as strings: app id, order number, total fee, subject,
 * body, notify URL and signing key, each matched to JSON by field name.
 */
package com.bm.quickwashquickstop.pay.model;

import java.io.Serializable;

/**
 * 支付宝支付信息
 */
public class ZFBPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appId;
    private String outTradeNo; // 订单号
    /**
     * totalFee stays a string, so its amount format is whatever the server sent.
     */
    private String totalFee;
    private String subject;
    private String body;
    private String notifyUrl;
    private String key; // 签名私钥

    public String getAppId() {
        return appId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getKey() {
        return key;
    }
}
