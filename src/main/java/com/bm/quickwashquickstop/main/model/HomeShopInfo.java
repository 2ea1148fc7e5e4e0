/*
 * Serializable model for one home-screen service entry, holding an id, name, parent type and icon
 * URL that ShopMainManager fills from the cached "gc_list" JSON.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

public class HomeShopInfo implements Serializable {

    /**
     * Fixed so serialized instances stay compatible while this value is unchanged.
     */
    private static final long serialVersionUID = 100050L;

    /**
     * 服务编号
     */
    private String gcId;

    /**
     * 服务名字
     */
    private String goodName;

    /**
     * 服务名字所属类型
     */
    private String gcType;

    /**
     * 显示图标地址
     */
    private String displayIconUrl;

    public String getGcId() {
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGcType() {
        return gcType;
    }

    /**
     * ShopMainManager fills this from the JSON field "gc_parent_id".
     */
    public void setGcType(String gcType) {
        this.gcType = gcType;
    }

    public String getDisplayIconUrl() {
        return displayIconUrl;
    }

    public void setDisplayIconUrl(String displayIconUrl) {
        this.displayIconUrl = displayIconUrl;
    }

}
