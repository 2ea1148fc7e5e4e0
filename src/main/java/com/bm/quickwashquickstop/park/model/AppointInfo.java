/*
 * Gson-mapped reservation option for a car park: the JSON keys time_unit, time_value and amount
 * fill the renamed fields timeUnit, timeValue and price, all kept as strings.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车场预约选项（appointmentinfo）
 */
public class AppointInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These SerializedName keys must match the server JSON; the Java field can be renamed freely,
     * but changing a key stops that value from being parsed.
     */
    @SerializedName("time_unit")
    private String timeUnit; // 预约的时间分割单位
    @SerializedName("time_value")
    private String timeValue; // 每个单位所代表的时间
    /**
     * The JSON key amount lands in price, so code that wants the amount calls getPrice.
     */
    @SerializedName("amount")
    private String price; // 预约数额

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
