/*
 * Stand-in for the Baidu Map SDK's MyLocationConfiguration: how the location layer is drawn
 * (mode, direction arrow, icon). The stand-in map draws no layer, so nothing is kept.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        NORMAL
    }
}
