/*
 * Serializable holder for a scanned vehicle's brand, new-car price, displacement, purchase time
 * and plate. Field names double as JSON keys except where @SerializedName maps them.
 */
package com.bm.quickwashquickstop.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 行驶证扫描出的车辆品牌及新车价
 */
public class BrandPriceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String brand_id;
    private String brand_name;
    private String newprice;
    private String output; // 排量
    /**
     * Gson reads and writes this field under buy_car_time; licenseNumber below is mapped the same
     * way to license_number.
     */
    @SerializedName("buy_car_time")
    private String buyCarTime;
    @SerializedName("license_number")
    private String licenseNumber;

    /**
     * brand_id, buyCarTime and licenseNumber have setters but no getters here.
     */
    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getNewprice() {
        return newprice;
    }

    public void setNewprice(String newprice) {
        this.newprice = newprice;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setBuyCarTime(String buyCarTime) {
        this.buyCarTime = buyCarTime;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
}
