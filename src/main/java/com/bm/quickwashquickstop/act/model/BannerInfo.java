/*
 * Holds one banner entry as Gson fills it from JSON: the "pic" key goes to imageUrl, "androidurl"
 * to linkUrl, and "title" to title by its field name. Being Serializable, an instance can be put
 * into an Intent or Bundle as an extra.
 */
package com.bm.quickwashquickstop.act.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页广告/活动信息
 */
public class BannerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("pic")
    private String imageUrl;
    @SerializedName("androidurl")
    private String linkUrl;
    private String title;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
