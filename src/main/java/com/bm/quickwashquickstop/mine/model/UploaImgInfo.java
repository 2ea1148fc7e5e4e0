/*
 * Uploaded image record holding a thumbnail, the full image and a state string, all mapped by
 * field name with getters and setters.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 上传的反馈图片
 */
public class UploaImgInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String thumb;
    private String org; // 原图
    /**
     * Free-form string; no values are checked here.
     */
    private String state;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
