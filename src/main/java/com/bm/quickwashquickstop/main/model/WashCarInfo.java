/*
 * Mutable store list entry bound by @SerializedName to the store_* JSON keys, plus a distance
 * field that no annotation binds. Unlike ShopInfo, the coordinates here are strings and
 * comment_num is an int. The same JSON keys therefore parse into different Java types in the two
 * classes. The address and phone number have setters but no getters.
 */
package com.bm.quickwashquickstop.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 洗车/服务商家列表信息（由 WebRequestManager 按 store_list 的键逐项填入）
 */
public class WashCarInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("store_id")
    private String shopId;
    @SerializedName("store_name")
    private String shopName;
    @SerializedName("store_address")
    private String address;
    @SerializedName("area_info")
    private String shopRegion;
    @SerializedName("store_phone")
    private String number;
    @SerializedName("store_credit")
    private float starLevel;
    @SerializedName("store_avatar")
    private String shopImgUrl;
    @SerializedName("is_proof")
    private boolean authent;
    /**
     * No annotation, so Gson matches it only by the field name distance; otherwise it is set
     * through setDistance.
     */
    private String distance;
    /**
     * Both coordinates are kept as strings and must be parsed before any distance calculation.
     */
    @SerializedName("store_longitude")
    private String longitude;
    @SerializedName("store_latitude")
    private String latitude;
    /**
     * Bound to a primitive boolean, so a missing is_activity key leaves it false.
     */
    @SerializedName("is_activity")
    private boolean actGood;
    /**
     * The sale count stays a string and is never parsed.
     */
    @SerializedName("salenum")
    private String shopSaleNum;
    /**
     * Bound to an int, so a comment_num value that is not numeric makes Gson fail on the whole
     * record.
     */
    @SerializedName("comment_num")
    private int commentNum;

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

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopRegion() {
        return shopRegion;
    }

    public void setShopRegion(String shopRegion) {
        this.shopRegion = shopRegion;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public float getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(float starLevel) {
        this.starLevel = starLevel;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

    public boolean isAuthent() {
        return authent;
    }

    public void setAuthent(boolean authent) {
        this.authent = authent;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isActGood() {
        return actGood;
    }

    public void setActGood(boolean actGood) {
        this.actGood = actGood;
    }

    public String getShopSaleNum() {
        return shopSaleNum;
    }

    public void setShopSaleNum(String shopSaleNum) {
        this.shopSaleNum = shopSaleNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
