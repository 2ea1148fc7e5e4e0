/*
 * Carries the amount figures for a licence number together with a nested ParkDetailsInfo, mapped
 * by Gson and serializable as a whole.
 */
package com.bm.quickwashquickstop.park.model;

import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentAmount implements Serializable {
    private static final long serialVersionUID = 100041L;

    @SerializedName("license_number")
    private String licenseNumber;
    /**
     * Both amounts stay as strings exactly as received, so the caller parses them before doing any
     * arithmetic.
     */
    @SerializedName("other_amount")
    private String otherAmount;
    @SerializedName("current_amount")
    private String currentAmount;
    /**
     * This is a nested JSON object, and Java serialization writes it along with this object, so
     * its type has to be serializable when set.
     */
    @SerializedName("park")
    private ParkDetailsInfo park;

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public String getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        this.currentAmount = currentAmount;
    }

    public ParkDetailsInfo getPark() {
        return park;
    }

    public void setPark(ParkDetailsInfo park) {
        this.park = park;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into "null" and renders park through its own
        // toString.
        return "AppointmentAmount [licenseNumber=" + licenseNumber + ", otherAmount=" + otherAmount + ", currentAmount="
                + currentAmount + ", park=" + park + "]";
    }


}
