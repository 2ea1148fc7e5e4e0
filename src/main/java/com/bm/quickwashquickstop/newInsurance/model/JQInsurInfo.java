/*
 * Holds one coverage line item inside a JQSYBaseInfo item list, mapped by Gson from the keys
 * "name", "key", "baoe", "bujimian" and "baofei". Every value is kept as a String, and the
 * accessors only store and return it.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JQInsurInfo implements Serializable {

    private static final long serialVersionUID = 900035L;

    @SerializedName("name")
    private String insurNameTitle;

    /**
     * A configuration key for the coverage item, kept verbatim from the JSON.
     */
    @SerializedName("key")
    private String insurKey;//保险项目的配置

    /**
     * The "baoe" value lands in insurFeeTitle, while "baofei" lands in insurPrice below; the field
     * names do not follow the keys.
     */
    @SerializedName("baoe")
    private String insurFeeTitle;

    @SerializedName("bujimian")
    private String bujimian;

    /**
     * Kept as a String, so any arithmetic on the price needs parsing first.
     */
    @SerializedName("baofei")
    private String insurPrice;

    public String getInsurNameTitle() {
        return insurNameTitle;
    }

    public void setInsurNameTitle(String insurNameTitle) {
        this.insurNameTitle = insurNameTitle;
    }

    public String getInsurKey() {
        return insurKey;
    }

    public void setInsurKey(String insurKey) {
        this.insurKey = insurKey;
    }

    public String getInsurFeeTitle() {
        return insurFeeTitle;
    }

    public void setInsurFeeTitle(String insurFeeTitle) {
        this.insurFeeTitle = insurFeeTitle;
    }

    public String getInsurPrice() {
        return insurPrice;
    }

    public void setInsurPrice(String insurPrice) {
        this.insurPrice = insurPrice;
    }

    public String getBujimian() {
        return bujimian;
    }

    public void setBujimian(String bujimian) {
        this.bujimian = bujimian;
    }
}
