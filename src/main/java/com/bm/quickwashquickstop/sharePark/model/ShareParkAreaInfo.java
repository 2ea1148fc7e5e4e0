/*
 * Gson model of a car park area. The JSON keys carpost_id and carpost_name fill areaId and
 * areaName, so the Java names can change freely.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共享车场区域
 */
public class ShareParkAreaInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("carpost_id")
    private String areaId;
    @SerializedName("carpost_name")
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
