/*
 * A plain holder for one payment summary: order serial, entry and exit dates, stop time, park name
 * and fee, all strings set and read through accessors. It has no Gson annotations, so any JSON
 * mapping would match the field names as written, and any field never set stays null.
 */
package com.bm.quickwashquickstop.park.model;

import java.io.Serializable;

public class ParkCarPayInfo implements Serializable {

    /**
     * If this UID changes, Java serialization rejects instances written with the old value.
     */
    private static final long serialVersionUID = 100052L;
    private String orderSn;
    private String enterDate;
    private String outDate;
    private String stopTime;
    private String parkName;
    private String parkPrice;// 停车费用

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getEnterDate() {
        return enterDate;
    }

    public void setEnterDate(String enterDate) {
        this.enterDate = enterDate;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkPrice() {
        return parkPrice;
    }

    public void setParkPrice(String parkPrice) {
        this.parkPrice = parkPrice;
    }
}
