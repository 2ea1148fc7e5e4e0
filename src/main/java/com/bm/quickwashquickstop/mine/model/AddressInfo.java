/*
 * Address entry mapped from JSON by Gson, with snake_case keys renamed onto camelCase fields, plus
 * fields that calling code fills itself. Province, city and county names and the choose flag carry
 * no key annotation, so they are set through setters or matched by their own names. Every field
 * except userId has both a getter and a setter.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址信息（addresslist）
 */
public class AddressInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("address_id")
    private String addressId;
    /**
     * member_id is stored here, but the class offers only a setter for it, no getter.
     */
    @SerializedName("member_id")
    private String userId;
    @SerializedName("true_name")
    private String userName;
    @SerializedName("area_id")
    private String areaId;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("province_id")
    private String provinceId;
    /**
     * No annotation, so the JSON key must be exactly address.
     */
    private String address;
    @SerializedName("mob_phone")
    private String phone;
    @SerializedName("is_default")
    private boolean defaultAddr; // is_default 为 1 时是默认地址
    @SerializedName("area_info")
    private String areaInfo;
    private String provinceName; // 以下三项由 area_info 按空格拆出
    private String cityName;
    private String countyName;
    /**
     * Selection state for the list, false until setChoose is called.
     */
    private boolean choose; // 列表中是否选中

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isDefaultAddr() {
        return defaultAddr;
    }

    public void setDefaultAddr(boolean defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
