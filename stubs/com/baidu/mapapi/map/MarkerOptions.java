/*
 * Stand-in for the Baidu Map SDK's MarkerOptions: position and icon of a marker to be added.
 * Z-index and drop animation only matter to drawing, which the stand-in map does not do.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        return this;
    }

    public enum MarkerAnimateType {
        drop
    }
}
