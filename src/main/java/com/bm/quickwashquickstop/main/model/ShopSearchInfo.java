/*
 * Store search hit with only an id and a name. Gson binds them to store_id and store_name, and
 * both have a getter and setter.
 */
package com.bm.quickwashquickstop.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商家搜索结果（store_list）
 */
public class ShopSearchInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("store_id")
    private String shopId;
    @SerializedName("store_name")
    private String shopName;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
