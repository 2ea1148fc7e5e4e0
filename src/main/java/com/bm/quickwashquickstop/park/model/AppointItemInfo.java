/*
 * Reservation data that joins the AppointInfo options, parsed from appointmentinfo, with car
 * fields that have only setters.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 预约信息：预约选项（appointmentinfo）与车辆信息（car_info）
 */
public class AppointItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("appointmentinfo")
    private List<AppointInfo> appointItems;
    /**
     * These car fields have no SerializedName, so Gson would fill them only from keys spelled
     * exactly like the field names. Values in a nested car_info object have to come in through the
     * setters.
     */
    private String carId; // car_info.car_id
    private String carNum; // car_info.license_number
    private String carAvaterUrl; // car_info.car_image

    public void setAppointItems(List<AppointInfo> appointItems) {
        this.appointItems = appointItems;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setCarAvaterUrl(String carAvaterUrl) {
        this.carAvaterUrl = carAvaterUrl;
    }
}
