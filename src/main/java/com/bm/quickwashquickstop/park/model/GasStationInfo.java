/*
 * Holds a gas station's name, address, coordinates, a selection flag and a display distance. It
 * has no Gson key annotations, so any Gson mapping of it would use the Java field names.
 */
package com.bm.quickwashquickstop.park.model;

import java.io.Serializable;

public class GasStationInfo implements Serializable {
    private static final long serialVersionUID = 5689L;
    private String gasSName;
    private String gasSAddress;
    private double gasLat;
    private double gasLng;
    /**
     * The getter is isChoose() and the setter is setChoose(), so bean-style tools see a property
     * named choose.
     */
    private boolean isChoose;
    /**
     * Distance is stored as ready-made text and is not computed from the coordinates anywhere in
     * this class.
     */
    private String distance;

    public GasStationInfo() {

    }

    /**
     * Leaves isChoose false and distance null, so both must be set separately.
     */
    public GasStationInfo(String gasSName, String gasSAddress, double gasLat, double gasLng) {
        this.gasSName = gasSName;
        this.gasSAddress = gasSAddress;
        this.gasLat = gasLat;
        this.gasLng = gasLng;
    }

    public String getGasSName() {
        return gasSName;
    }

    public void setGasSName(String gasSName) {
        this.gasSName = gasSName;
    }

    public String getGasSAddress() {
        return gasSAddress;
    }

    public void setGasSAddress(String gasSAddress) {
        this.gasSAddress = gasSAddress;
    }

    public double getGasLat() {
        return gasLat;
    }

    public void setGasLat(double gasLat) {
        this.gasLat = gasLat;
    }

    public double getGasLng() {
        return gasLng;
    }

    public void setGasLng(double gasLng) {
        this.gasLng = gasLng;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
