/*
 * Gson model of a shared parking space: space_id maps to id and space_identity to name,
 * independent of the Java field names.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共享车位编号
 */
public class ShareParkCodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("space_id")
    private String id;
    @SerializedName("space_identity")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
