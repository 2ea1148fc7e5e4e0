/*
 * Stand-in for the Baidu Map SDK's GeoCoder. The search is a server, so this is a small working
 * replacement over the shipped place list (PlaceList): geocode finds the place of that city
 * whose name or address holds the given address (an exact name first); reverseGeoCode names the
 * nearest place within 3 km. Answers reach the listener later, on the main looper, as the SDK
 * sends them (RESULT_NOT_FOUND when nothing fits).
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

public class GeoCoder {

    private static final double REVERSE_RANGE_METRES = 3000;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (option.address == null || option.address.trim().isEmpty()) {
            return false;
        }
        String wanted = option.address.trim();
        PoiInfo best = null;
        for (PoiInfo place : PlaceList.all()) {
            boolean inCity = option.city == null || place.city.contains(option.city) || option.city.contains(place.city);
            if (!inCity) {
                continue;
            }
            if (place.name.equals(wanted)) {
                best = place;
                break;
            }
            if (best == null && (place.name.contains(wanted) || place.address.contains(wanted))) {
                best = place;
            }
        }
        final GeoCodeResult result = best == null ? new GeoCodeResult(wanted, null)
                : new GeoCodeResult(best.city + best.address, best.location);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null) {
            return false;
        }
        PoiInfo nearest = null;
        for (PoiInfo place : PlaceList.all()) {
            if (nearest == null || PlaceList.distance(point, place.location) < PlaceList.distance(point, nearest.location)) {
                nearest = place;
            }
        }
        String address = nearest != null && PlaceList.distance(point, nearest.location) <= REVERSE_RANGE_METRES
                ? nearest.city + nearest.address : null;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
