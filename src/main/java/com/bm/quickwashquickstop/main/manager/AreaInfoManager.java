/*
 * Holds the current area list and the selected city id and name in static fields shared across the
 * process, using plain setters and getters with no loading logic. The area list starts empty, but
 * updateAreaInfoList stores whatever reference it is given, including null.
 */
package com.bm.quickwashquickstop.main.manager;

import com.bm.quickwashquickstop.main.model.KindInfo;

import java.util.ArrayList;
import java.util.List;

public class AreaInfoManager {
    public static List<KindInfo> mAreaInfoList = new ArrayList<>();
    public static String mCityId;
    public static String mCityName;

    public static void updateAreaInfoList(List<KindInfo> kindInfos) {
        mAreaInfoList = kindInfos;
    }

    public static List<KindInfo> getAreaInfoList() {
        return mAreaInfoList;
    }

    public static void setCityId(String cityId){
        mCityId = cityId;
    }

    public static void setCityName(String name){
        mCityName = name;
    }

    public static String getCityId(){
        return mCityId;
    }

    public static String getCityName(){
        return mCityName;
    }
}
