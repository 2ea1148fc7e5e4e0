/*
 * Holds one appointment order as a Gson-mapped bean: each @SerializedName key names the JSON
 * property that is read into or written from the field below it, so editing a key string changes
 * the JSON format while renaming a Java field does not. It is also Serializable, so the whole
 * object, including the nested ParkRateInfo, can travel through Java serialization. The accessors
 * only store and return values; nothing is parsed or validated.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointOrderInfo implements Serializable {
    /**
     * Changing this number makes Java serialization reject instances written with the old value,
     * throwing an InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    @SerializedName("license_number")
    private String licenseNumber;
    @SerializedName("stop_id")
    private String parkId;//停车场ID
    @SerializedName("stoping_name")
    private String parkName;
    @SerializedName("order_sn")
    private String orderSn;//申请预约订单号
    /**
     * The bare JSON key "id" lands in orderId, while order_sn fills the separate orderSn field.
     */
    @SerializedName("id")
    private String orderId;//申请预约订单ID
    /**
     * Gson reads this as a nested JSON object, and Java serialization writes it along with this
     * object, so its type must be serializable whenever this field is set.
     */
    @SerializedName("rate")
    private ParkRateInfo parkRateInfo;//收费标准
    @SerializedName("money")
    private String payAmount;//支付费用
    /**
     * Durations and times stay as text exactly as received, so callers do any parsing or
     * arithmetic themselves.
     */
    @SerializedName("interval_long")
    private String appointTotalTime;//总时长
    @SerializedName("order_time")
    private String addAppointTime;//申请预约时间
    @SerializedName("residue_time")
    private String residueTime;//预约剩余时间
    @SerializedName("end_time")
    private String appointEndTime;//预约结束时间

    @SerializedName("stoping_address")
    private String parkAddress;//停车场地址
    /**
     * Coordinates are strings under stoping_-prefixed keys, while AppointRecordInfo uses plain
     * latitude and longitude keys, so copying between the two types must go through the getters.
     */
    @SerializedName("stoping_latitude")
    private String lat;//停车场latitude
    @SerializedName("stoping_longitude")
    private String lng;//停车场longitude

    /**
     * This is a primitive int, so a missing "num" key leaves it at 0 rather than null.
     */
    @SerializedName("num")
    private int appoNum;
    @SerializedName("park_code")
    private String parkCode;


    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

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

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getAppointTotalTime() {
        return appointTotalTime;
    }

    public void setAppointTotalTime(String appointTotalTime) {
        this.appointTotalTime = appointTotalTime;
    }

    public String getAddAppointTime() {
        return addAppointTime;
    }

    public void setAddAppointTime(String addAppointTime) {
        this.addAppointTime = addAppointTime;
    }

    public String getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }


    public String getAppointEndTime() {
        return appointEndTime;
    }

    public void setAppointEndTime(String appointEndTime) {
        this.appointEndTime = appointEndTime;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getAppoNum() {
        return appoNum;
    }

    public void setAppoNum(int appoNum) {
        this.appoNum = appoNum;
    }

    public ParkRateInfo getParkRateInfo() {
        return parkRateInfo;
    }

    public void setParkRateInfo(ParkRateInfo parkRateInfo) {
        this.parkRateInfo = parkRateInfo;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }
}
