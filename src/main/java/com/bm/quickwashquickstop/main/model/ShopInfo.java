/*
 * Mutable store detail record, filled either by Gson through the @SerializedName keys or through
 * its setters. The grade is a float and the coordinates are doubles, so Gson reads those values as
 * numbers, while the comment count stays a string. The id, city, verification flag and avatar have
 * setters but no getters in this class. The banner list is the one field that no annotation binds.
 */
package com.bm.quickwashquickstop.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商家详情信息（store_info）
 */
public class ShopInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("store_id")
    private String shopId;
    @SerializedName("store_name")
    private String shopName;
    @SerializedName("area_info")
    private String shopCity;
    /**
     * Bound to a primitive boolean, so a missing is_proof key leaves it false.
     */
    @SerializedName("is_proof")
    private boolean authent;
    @SerializedName("store_address")
    private String shopAddress;
    @SerializedName("store_phone")
    private String shopPhoneNumber;
    /**
     * A missing store_credit leaves the grade at 0.0.
     */
    @SerializedName("store_credit")
    private float shopGrade;
    @SerializedName("comment_num")
    private String shopCommentNum;
    @SerializedName("store_avatar")
    private String shopAvater;
    /**
     * Both coordinates default to 0.0 when missing, which is also a valid coordinate, so absence
     * cannot be told apart from a real zero.
     */
    @SerializedName("store_longitude")
    private double longitude;
    @SerializedName("store_latitude")
    private double latitude;
    @SerializedName("store_workingtime")
    private String shopWorkTime;
    private List<String> banneImgUrlList; // store_banner 中各项的 pic

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopCity(String shopCity) {
        this.shopCity = shopCity;
    }

    public void setAuthent(boolean authent) {
        this.authent = authent;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopPhoneNumber() {
        return shopPhoneNumber;
    }

    public void setShopPhoneNumber(String shopPhoneNumber) {
        this.shopPhoneNumber = shopPhoneNumber;
    }

    public float getShopGrade() {
        return shopGrade;
    }

    public void setShopGrade(float shopGrade) {
        this.shopGrade = shopGrade;
    }

    public String getShopCommentNum() {
        return shopCommentNum;
    }

    public void setShopCommentNum(String shopCommentNum) {
        this.shopCommentNum = shopCommentNum;
    }

    public void setShopAvater(String shopAvater) {
        this.shopAvater = shopAvater;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getShopWorkTime() {
        return shopWorkTime;
    }

    public void setShopWorkTime(String shopWorkTime) {
        this.shopWorkTime = shopWorkTime;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<String> getBanneImgUrlList() {
        return banneImgUrlList;
    }

    public void setBanneImgUrlList(List<String> banneImgUrlList) {
        this.banneImgUrlList = banneImgUrlList;
    }
}
