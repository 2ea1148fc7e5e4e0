/*
 * Read-only shop entry with an int status that defaults to 0 when unset, and a url that may be
 * null.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

/**
 * 商城信息
 */
public class ShopInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status; // 1 开放
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
