/*
 * Holds one card payment entry mapped by Gson from snake_case JSON keys and serializable through
 * Java serialization. Its accessors only store and return values, and toString is provided for
 * logging.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardPaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;
    /**
     * mon_num is kept as a string rather than a number, so a caller computing with it must parse
     * it and handle null.
     */
    @SerializedName("mon_num")
    private String monNum;
    /**
     * The amount is text exactly as received.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("stoping_name")
    private String stopingName;
    /**
     * Start and end times are raw strings, so ordering or comparing them requires parsing by the
     * caller.
     */
    @SerializedName("add_time")
    private String addTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("card_number")
    private String cardNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonNum() {
        return monNum;
    }

    public void setMonNum(String monNum) {
        this.monNum = monNum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStopingName() {
        return stopingName;
    }

    public void setStopingName(String stopingName) {
        this.stopingName = stopingName;
    }


    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public String toString() {
        // Lists all seven fields; missing values appear as "null" because concatenation uses
        // String.valueOf.
        return "CardPaymentInfo [id=" + id + ", monNum=" + monNum + ", amount=" + amount + ", stopingName="
                + stopingName + ", addTime=" + addTime + ", endTime=" + endTime + ", cardNumber=" + cardNumber + "]";
    }


}
