/*
 * Recharge activity description mapped from the activity_desc1 to activity_desc3 keys and the
 * start and end date keys. The class has setters only, so values are written by Gson or the
 * setters, and no getter reads them back here.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 充值活动介绍（activity_info）
 */
public class RechargeIntroduceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("activity_desc1")
    private String descrpit;
    @SerializedName("activity_desc2")
    private String introduce;
    /**
     * Dates stay as strings; no parsing or range check happens here.
     */
    @SerializedName("activity_start_date")
    private String startTime;
    @SerializedName("activity_end_date")
    private String endTime;
    @SerializedName("activity_desc3")
    private String actDateDiscript;

    public void setDescrpit(String descrpit) {
        this.descrpit = descrpit;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setActDateDiscript(String actDateDiscript) {
        this.actDateDiscript = actDateDiscript;
    }
}
