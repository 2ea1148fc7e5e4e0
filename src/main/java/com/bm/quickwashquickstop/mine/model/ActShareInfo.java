/*
 * Read-only holder for a share title and description, filled by field name since no keys are
 * renamed.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 推荐有礼分享内容
 */
public class ActShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String shareDesc;

    public String getTitle() {
        return title;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
