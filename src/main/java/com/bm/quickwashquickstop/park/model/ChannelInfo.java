/*
 * Read-only Gson-mapped entry or exit channel of a car park. longitude and latitude have no
 * SerializedName and stay strings, so they need parsing before they can be used as numbers.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车场出入口通道（channel），坐标为字符串
 */
public class ChannelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("channel_name")
    private String channelName; // 通道名称
    private String longitude;
    private String latitude;

    public String getChannelName() {
        return channelName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
