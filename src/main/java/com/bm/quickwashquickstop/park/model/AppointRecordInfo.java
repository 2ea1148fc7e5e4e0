/*
 * Holds one appointment history entry as a Gson-mapped, Serializable bean whose fields are only
 * read and written through plain getters and setters. Its JSON keys differ from AppointOrderInfo
 * for similar data: stop_name instead of stoping_name, remaining_time instead of residue_time, and
 * coordinate keys without a prefix. Because of this, the two types cannot share one JSON payload
 * shape.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointRecordInfo implements Serializable {
    /**
     * Java serialization checks this value when reading, so changing it makes previously stored
     * instances unreadable.
     */
    private static final long serialVersionUID = 12001L;

    /**
     * The JSON "id" is stored as orderId, so code looking for an id must call getOrderId().
     */
    @SerializedName("id")
    private String orderId;
    @SerializedName("license_number")
    private String licenseNumber;
    @SerializedName("stop_id")
    private String stopId;
    @SerializedName("stop_name")
    private String parkName;
    @SerializedName("park_code")
    private String parkCode;
    @SerializedName("order_time")
    private String startAppoTime;
    @SerializedName("interval_long")
    private String appointTotalTime;
    /**
     * Both status values are opaque strings copied as received, and this class gives them no
     * meaning.
     */
    @SerializedName("status")
    private String status;
    /**
     * Amounts stay as strings, so any sum or comparison needs explicit parsing by the caller.
     */
    @SerializedName("money")
    private String money;
    @SerializedName("remaining_time")
    private String residueTime;
    /**
     * The JSON key inner_status is exposed as enterStatus, a different name from the status field
     * above.
     */
    @SerializedName("inner_status")
    private String enterStatus;
    /**
     * Coordinates are strings, so a caller placing them on a map has to convert them to numbers
     * and handle null when the keys are missing.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("stoping_address")
    private String parkAddress;


    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAppointTotalTime() {
        return appointTotalTime;
    }

    public void setAppointTotalTime(String appointTotalTime) {
        this.appointTotalTime = appointTotalTime;
    }

    public String getStartAppoTime() {
        return startAppoTime;
    }

    public void setStartAppoTime(String startAppoTime) {
        this.startAppoTime = startAppoTime;
    }

    public String getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getEnterStatus() {
        return enterStatus;
    }

    public void setEnterStatus(String enterStatus) {
        this.enterStatus = enterStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }
}
