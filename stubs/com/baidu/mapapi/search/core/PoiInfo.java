/*
 * Stand-in for the Baidu Map SDK's PoiInfo: one place found by a search.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public String phoneNum;
    public LatLng location;

    /** Kept from the SDK's Parcelable form; there are no special contents. */
    public int describeContents() {
        return 0;
    }
}
