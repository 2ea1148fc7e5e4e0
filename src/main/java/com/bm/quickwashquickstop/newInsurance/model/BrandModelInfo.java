/*
 * Serializable vehicle brand-and-model value with its price; both are strings and can only be
 * read, through getters.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import java.io.Serializable;

/**
 * 车辆品牌型号
 */
public class BrandModelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String brandName;
    private String price;

    public String getBrandName() {
        return brandName;
    }

    public String getPrice() {
        return price;
    }
}
