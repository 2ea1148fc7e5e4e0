/*
 * Generic Gson wrapper whose carInfo field holds the payload, typed by the caller's T.
 */
package com.bm.quickwashquickstop.webinterface;

import java.io.Serializable;

/**
 * 普通信息（按车牌号查询的车辆信息）
 */
public class CommonPageInfo2<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private T carInfo;

    public T getCarInfo() {
        return carInfo;
    }
}
