/*
 * Stand-in for the Baidu Map SDK's GeoCodeResult: the coordinates found for an address.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private final String address;

    GeoCodeResult(String address, LatLng location) {
        this.address = address;
        error = location == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public String getAddress() {
        return address;
    }
}
