/*
 * Holds one insurance order as parsed from JSON by Gson: the plate number, the insurer name, start
 * and expiry dates and states for the "busi" and "force" coverages, a remark, an order identifier
 * and an overall order state. Every value stays a String exactly as it arrives, so no date or
 * state parsing happens here and callers must interpret the text themselves. Implementing
 * Serializable lets an instance be put into an Intent or Bundle extra.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsuranceOrderInfo implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 90033L;
    @SerializedName("license_number")
    private String lincenseNum;

    @SerializedName("company_name")
    private String companyName;

    /**
     * Dates are kept as raw strings in whatever format the server sends; nothing here checks or
     * orders them.
     */
    @SerializedName("busi_startdate")
    private String busStartDate;

    @SerializedName("busi_expiredate")
    private String busEndDate;

    @SerializedName("force_startdate")
    private String forceStartDate;

    @SerializedName("force_expiredate")
    private String forceEndDate;

    /**
     * State codes are plain strings; any comparison against them is done by callers.
     */
    @SerializedName("busi_state")
    private String busState;

    @SerializedName("force_state")
    private String forceState;

    @SerializedName("remark")
    private String remark;

    /**
     * Named after its JSON key, so its accessors carry the underscore too.
     */
    @SerializedName("insurance_order")
    private String insurance_order;

    public String getInsurance_order() {
        return insurance_order;
    }

    public void setInsurance_order(String insurance_order) {
        this.insurance_order = insurance_order;
    }

    public String getLincenseNum() {
        return lincenseNum;
    }

    public void setLincenseNum(String lincenseNum) {
        this.lincenseNum = lincenseNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusStartDate() {
        return busStartDate;
    }

    public void setBusStartDate(String busStartDate) {
        this.busStartDate = busStartDate;
    }

    public String getBusEndDate() {
        return busEndDate;
    }

    public void setBusEndDate(String busEndDate) {
        this.busEndDate = busEndDate;
    }

    public String getForceStartDate() {
        return forceStartDate;
    }

    public void setForceStartDate(String forceStartDate) {
        this.forceStartDate = forceStartDate;
    }

    public String getForceEndDate() {
        return forceEndDate;
    }

    public void setForceEndDate(String forceEndDate) {
        this.forceEndDate = forceEndDate;
    }

    public String getBusState() {
        return busState;
    }

    public void setBusState(String busState) {
        this.busState = busState;
    }

    public String getForceState() {
        return forceState;
    }

    public void setForceState(String forceState) {
        this.forceState = forceState;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Declared after the accessors, but Gson maps it by its annotation wherever it sits in the
     * class.
     */
    @SerializedName("insurance_state")
    private String insuranceState;//保险订单的状态

    public String getInsuranceState() {
        return insuranceState;
    }

    public void setInsuranceState(String insuranceState) {
        this.insuranceState = insuranceState;
    }

    @Override
    public String toString() {
        // Concatenates all eleven instance fields; a new field shows up here only if it is added
        // by hand, and null fields print as "null".
        return "InsuranceOrderInfo [lincenseNum=" + lincenseNum + ", companyName=" + companyName + ", busStartDate="
                + busStartDate + ", busEndDate=" + busEndDate + ", forceStartDate=" + forceStartDate + ", forceEndDate="
                + forceEndDate + ", busState=" + busState + ", forceState=" + forceState + ", remark=" + remark
                + ", insurance_order=" + insurance_order + ", insuranceState=" + insuranceState + "]";
    }

}
