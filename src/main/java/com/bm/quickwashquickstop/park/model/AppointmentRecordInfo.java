/*
 * Describes an appointment record using the same JSON keys as AppointRecordInfo for id, licence,
 * name, time, status, money, remaining time, inner status and coordinates, but with field names
 * that follow the keys directly. It lacks the stop_id, park_code and stoping_address keys, so Gson
 * drops those values if it reads such a payload into this type. Getters and setters only store and
 * return values.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentRecordInfo implements Serializable {
    /**
     * Changing this value breaks reading back instances that were serialized before the change.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;
    @SerializedName("license_number")
    private String licenseNumber;
    @SerializedName("stop_name")
    private String stopName;
    @SerializedName("order_time")
    private String orderTime;
    /**
     * The interval and other time values are plain strings, and no unit or format is enforced
     * here.
     */
    @SerializedName("interval_long")
    private String intervalLong;
    @SerializedName("status")
    private String status;
    @SerializedName("money")
    private String money;

    @SerializedName("remaining_time")
    private String remainingTime;
    /**
     * This is kept separately from status; both are free-form strings that this class never
     * interprets.
     */
    @SerializedName("inner_status")
    private String innerStatus;
    /**
     * Stored as a string, so it is null when the key is absent.
     */
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getIntervalLong() {
        return intervalLong;
    }

    public void setIntervalLong(String intervalLong) {
        this.intervalLong = intervalLong;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getInnerStatus() {
        return innerStatus;
    }

    public void setInnerStatus(String innerStatus) {
        this.innerStatus = innerStatus;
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

    @Override
    public String toString() {
        // Builds a debug string that leaves out longitude and latitude; null fields print as
        // "null".
        return "AppointmentRecordInfo [id=" + id + ", licenseNumber=" + licenseNumber + ", stopName=" + stopName
                + ", orderTime=" + orderTime + ", intervalLong=" + intervalLong + ", status=" + status + ", money="
                + money + ", remainingTime=" + remainingTime + ", innerStatus=" + innerStatus + "]";
    }


}
