/*
 * Fee data for a car that is parked or leaving. Gson maps snake_case keys onto renamed fields.
 * Every field is private and has only a setter, so values come in through Gson or the setters, and
 * nothing in this class reads them back.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 停车中/驶离的缴费信息（info）
 */
public class ParkPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("stoping_id")
    private String parkId;
    @SerializedName("stoping_name")
    private String parkName;
    @SerializedName("stoping_address")
    private String parkAddress;
    /**
     * auto_pay is read as a boolean here, while AutoPayState carries the same kind of switch as a
     * string, so the two flags cannot be copied across directly.
     */
    @SerializedName("auto_pay")
    private boolean autoPay;
    /**
     * longtime is read as a long; a missing key leaves it at 0.
     */
    @SerializedName("longtime")
    private long stoppingTime;
    @SerializedName("order_amount")
    private String orderPrice;
    @SerializedName("car_id")
    private String carId;
    @SerializedName("license_number")
    private String carNum;
    /**
     * Entry and exit times arrive already split into date and hour strings, and they are stored
     * without any parsing.
     */
    @SerializedName("into_time_date")
    private String enterDate;
    @SerializedName("into_time_hour")
    private String enterHours;
    @SerializedName("out_time_date")
    private String outDate;
    @SerializedName("out_time_hour")
    private String outHours;
    /**
     * stoping_content is kept as ready-made duration text, separate from the numeric stoppingTime.
     */
    @SerializedName("stoping_content")
    private String stopCarDuration;
    @SerializedName("order_sn")
    private String orderSn;

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }

    public void setStoppingTime(long stoppingTime) {
        this.stoppingTime = stoppingTime;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setEnterDate(String enterDate) {
        this.enterDate = enterDate;
    }

    public void setEnterHours(String enterHours) {
        this.enterHours = enterHours;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public void setOutHours(String outHours) {
        this.outHours = outHours;
    }

    public void setStopCarDuration(String stopCarDuration) {
        this.stopCarDuration = stopCarDuration;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
