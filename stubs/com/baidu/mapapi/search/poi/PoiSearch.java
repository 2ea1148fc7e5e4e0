/*
 * Stand-in for the Baidu Map SDK's PoiSearch. The search is a server, so this is a small working
 * replacement: a nearby search filters the shipped place list (PlaceList) by keyword and radius,
 * sorts it nearest first and returns the asked page to the listener, later, on the main looper,
 * as the SDK does (RESULT_NOT_FOUND when the page is empty).
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false when no centre is given, as then there is nothing to search around. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        List<PoiInfo> found = PlaceList.nearby(option.keyword, option.location, option.radius);
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, to)));
        final OnGetPoiSearchResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
