/*
 * Generic wrapper that exposes the JSON info object, parsed as T, through getOrderInfo.
 */
package com.bm.quickwashquickstop.webinterface;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共享基础信息
 */
public class ShareBasePageInfo<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("info")
    private T orderInfo;

    public T getOrderInfo() {
        return orderInfo;
    }
}
