/*
 * Reservation payment data. Gson fills the annotated fields from snake_case keys. parkAddress,
 * licenseNumber, orderAmount and payAmount have no SerializedName, so they match only identically
 * named keys or are written through their setters. The object is Serializable, so it can be handed
 * on whole once it is filled.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 预约支付信息（info），也由预约对话框填入后传给支付页
 */
public class AppointPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("stoping_id")
    private String parkId;
    @SerializedName("stoping_name")
    private String parkName;
    /**
     * Without SerializedName, Gson maps this field only from a key spelled parkAddress.
     */
    private String parkAddress;
    @SerializedName("car_id")
    private String carId;
    private String licenseNumber;
    /**
     * Coordinates are doubles here, unlike the string coordinates in ChannelInfo. If the key is
     * missing, Gson leaves them at 0.0.
     */
    @SerializedName("stoping_longitude")
    private double longitude;
    @SerializedName("stoping_latitude")
    private double latitude;
    /**
     * Read as a long. A missing residue_time key leaves it at 0.
     */
    @SerializedName("residue_time")
    private long countDownTime; // 倒计时（秒）
    @SerializedName("appointment_longtime")
    private String appointTime;
    @SerializedName("order_id")
    private String orderId;
    /**
     * payAmount has a setter but no getter, so this class lets it be written but never read back.
     */
    private String orderAmount;
    private String payAmount;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    /**
     * Longitude, latitude and carId have setters only; nothing in this class reads them back.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
