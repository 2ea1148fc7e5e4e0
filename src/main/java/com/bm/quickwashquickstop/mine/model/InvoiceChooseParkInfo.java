/*
 * Read-only park entry whose JSON id and stoping_name keys are mapped to parkId and parkName.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 可开月卡发票的停车场
 */
public class InvoiceChooseParkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String parkId;
    @SerializedName("stoping_name")
    private String parkName;

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }
}
