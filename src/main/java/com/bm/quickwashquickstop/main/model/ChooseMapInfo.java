/*
 * A mutable bean pairing a map app, by name and icon, with a destination shop's name, address and
 * coordinates. It has plain getters and setters and no logic.
 */
package com.bm.quickwashquickstop.main.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 可用于导航的地图应用及目的地
 */
public class ChooseMapInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mapName;
    private Drawable mapIcon;
    private String shopName;
    private String address;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before using them as
     * numbers.
     */
    private String latitude;
    private String longitude;

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public Drawable getMapIcon() {
        return mapIcon;
    }

    public void setMapIcon(Drawable mapIcon) {
        this.mapIcon = mapIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
