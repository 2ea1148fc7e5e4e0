/*
 * Park and booking parameters attached to a message, read-only, with snake_case JSON keys mapped
 * onto camelCase fields by Gson.
 */
package com.bm.quickwashquickstop.message.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息附带的车场/预约参数（param）
 */
public class MessageOtherInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("stop_id")
    private String parkId;
    @SerializedName("stoping_name")
    private String parkName;
    @SerializedName("park_code")
    private String parkCode;
    /**
     * No annotation, so Gson reads it from a JSON key named exactly appointId.
     */
    private String appointId;
    @SerializedName("license_number")
    private String carNum;

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkCode() {
        return parkCode;
    }

    public String getAppointId() {
        return appointId;
    }

    public String getCarNum() {
        return carNum;
    }
}
