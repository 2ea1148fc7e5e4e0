/*
 * Gson-mapped auto-pay switch. is_auto stays a string, so callers compare it as text such as "1",
 * not as a number.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自动支付状态
 */
public class AutoPayState implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("is_auto")
    private String isAuto; // 1开启 0关闭

    public String getIsAuto() {
        return isAuto;
    }
}
