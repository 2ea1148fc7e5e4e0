/*
 * Gson model of a selectable shared car park. The JSON keys park_id, park_name and stoping_address
 * map to id, name and address, so the Java fields can be renamed without breaking parsing.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 可选择的共享车场
 */
public class ShareChooseParkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("park_id")
    private String parkId;
    @SerializedName("park_name")
    private String parkName;
    @SerializedName("stoping_address")
    private String address;

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getAddress() {
        return address;
    }
}
