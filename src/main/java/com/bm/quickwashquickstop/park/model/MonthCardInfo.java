/*
 * Holds one month card record as a Gson-mapped, Serializable bean in which every value, including
 * counts and days, is kept as a string exactly as received. Two separate identifiers and two
 * separate state values sit side by side, so callers must pick the getter that matches the JSON
 * key they need.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MonthCardInfo implements Serializable {
    /**
     * Changing this value makes Java serialization refuse instances written with the old one.
     */
    private static final long serialVersionUID = 12221L;

    /**
     * The JSON key "id" maps to cardId, while "card_id" maps to the separate card_id field below;
     * the two are never linked or kept in step here.
     */
    @SerializedName("id")
    private String cardId;
    @SerializedName("license_number")
    private String licenseNumber;
    @SerializedName("stoping_name")
    private String parkName;
    @SerializedName("end_time")
    private String endTime;
    /**
     * Kept as the raw string from card_online_pay, and this class does no boolean conversion.
     */
    @SerializedName("card_online_pay")
    private String onlinePay;
    /**
     * state and card_state are independent strings, so setting one does not change the other.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("card_state")
    private String cardState;
    /**
     * residue_day arrives as text and residue_day_desc as separate display text; neither is
     * derived from endTime here.
     */
    @SerializedName("residue_day")
    private String residueDay;
    @SerializedName("residue_day_desc")
    private String residueDayDesc;
    /**
     * num is a string here, unlike the int count in AppointOrderInfo, so a missing key gives null
     * rather than 0.
     */
    @SerializedName("num")
    private String monthCardNum;
    @SerializedName("park_code")
    private String parkCode;
    @SerializedName("add_time")
    private String addTime;
    @SerializedName("card_id")
    private String card_id;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getResidueDayDesc() {
        return residueDayDesc;
    }

    public void setResidueDayDesc(String residueDayDesc) {
        this.residueDayDesc = residueDayDesc;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOnlinePay() {
        return onlinePay;
    }

    public void setOnlinePay(String onlinePay) {
        this.onlinePay = onlinePay;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getResidueDay() {
        return residueDay;
    }

    public void setResidueDay(String residueDay) {
        this.residueDay = residueDay;
    }

    public String getMonthCardNum() {
        return monthCardNum;
    }

    public void setMonthCardNum(String monthCardNum) {
        this.monthCardNum = monthCardNum;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }


    @Override
    public String toString() {
        // Leaves out addTime, card_id and residueDayDesc; null fields print as "null".
        return "MonthCardInfo [cardId=" + cardId + ", licenseNumber=" + licenseNumber + ", parkName=" + parkName
                + ", endTime=" + endTime + ", onlinePay=" + onlinePay + ", state=" + state + ", cardState=" + cardState
                + ", residueDay=" + residueDay + ", monthCardNum=" + monthCardNum + ", parkCode=" + parkCode + "]";
    }


}
