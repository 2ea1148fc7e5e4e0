/*
 * Stand-in for the Baidu Map SDK's Marker: a marker on the map, with the extra-info Bundle the
 * app attaches to it and reads back when it is clicked.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
