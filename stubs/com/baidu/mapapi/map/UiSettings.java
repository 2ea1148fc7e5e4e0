/*
 * Stand-in for the Baidu Map SDK's UiSettings: which map controls and gestures are on. Taps on
 * the map and its markers are not gestures and are delivered either way; a drag needs scroll
 * gestures (see BaiduMap.performMapDrag).
 */
package com.baidu.mapapi.map;

public class UiSettings {

    boolean compassEnabled = true;
    boolean scrollGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    /** Turns every gesture on or off; scrolling is the only one the stand-in map knows. */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
