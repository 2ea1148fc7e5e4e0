/*
 * Carries one time-slot record as Gson maps it from JSON, with each field bound to a snake_case
 * key through @SerializedName, plus a local isChoose flag the UI can toggle; the rest of the class
 * is plain getters and setters.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareWeekInfo implements Serializable{

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable by builds whose fields are
     * unchanged.
     */
    private static final long serialVersionUID = 90045;

    /**
     * The Java field name differs from the JSON key, so renaming the field does not affect
     * parsing, but the annotation string must match the key in the JSON.
     */
    @SerializedName("timeinterval")
    private String shareDurDate;//分享日期
    @SerializedName("price")
    private String price;//时段 价格
    @SerializedName("infor_code")
    private String inforCode;//日期周code
    @SerializedName("week_code")
    private String weekCode;//日期周 周一/周二....
    /**
     * Both times are stored as raw long values with no conversion here, so their unit is whatever
     * the JSON sends.
     */
    @SerializedName("share_begin_time")
    private long startTime;//开始时间
    @SerializedName("share_end_time")
    private long endTime;//结束时间

    private boolean isChoose = false;//用户选择需要

    public String getInforCode() {
        return inforCode;
    }

    public void setInforCode(String inforCode) {
        this.inforCode = inforCode;
    }

    public String getWeekCode() {
        return weekCode;
    }

    public void setWeekCode(String weekCode) {
        this.weekCode = weekCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getShareDurDate() {
        return shareDurDate;
    }

    public void setShareDurDate(String shareDurDate) {
        this.shareDurDate = shareDurDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
