/*
 * Stand-in for the Baidu Map SDK's Marker: a marker on the map, with the extra-info Bundle the
 * app attaches to it and reads back when it is clicked.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker {

    private final BitmapDescriptor icon;
    private Bundle extraInfo;

    Marker(MarkerOptions options) {
        icon = options.icon;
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
