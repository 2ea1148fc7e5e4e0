/*
 * Stand-in for the Baidu Location SDK's LocationClientOption: what a LocationClient is asked for.
 * The stand-in device honours the address and description choices; the others (mode, GPS,
 * coordinate type, scan interval, direction, POI list) only matter to a real receiver.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress;
    boolean needLocationDescribe;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        needLocationDescribe = need;
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
