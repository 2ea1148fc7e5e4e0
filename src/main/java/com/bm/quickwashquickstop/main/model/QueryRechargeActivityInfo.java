/*
 * Read-only recharge campaign record with a state code, cover image, link and ad name, exposed
 * through getters only.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

/**
 * 充值活动信息
 */
public class QueryRechargeActivityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int state; // 1 活动开启
    private String cover; // 活动图片
    /**
     * Returned as stored and may be null when absent.
     */
    private String url;
    private String advName;

    public int getState() {
        return state;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getAdvName() {
        return advName;
    }
}
