/*
 * WeChat Pay data. It carries either the app payment parameters, read-only and matched by field
 * name, or webUrl for the H5 page.
 */
package com.bm.quickwashquickstop.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付信息：APP 支付参数，或 H5 支付的网页地址
 */
public class WetchatPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp stays a string and is passed on as received, not converted to a number.
     */
    private String timestamp;
    /**
     * package is a Java keyword, so SerializedName maps the JSON key package onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String sign;
    private String webUrl; // H5 支付页

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
