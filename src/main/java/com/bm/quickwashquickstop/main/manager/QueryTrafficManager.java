/*
 * Keeps a province list, each entry carrying its cities, and a CarNumTypeInfo list in static
 * fields, and answers lookups against the province list. Callers push data with the update
 * methods, which store the given reference without copying. The lookups scan in order and return
 * the first match, so with duplicate names the earliest province or city wins. Empty input or no
 * match gives an empty string for the text lookups and null for the city-list lookups.
 */
package com.bm.quickwashquickstop.main.manager;

import android.text.TextUtils;

import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.model.CarCityInfo;
import com.bm.quickwashquickstop.main.model.CarCityInfoBean;
import com.bm.quickwashquickstop.main.model.CarNumTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryTrafficManager {
    /**
     * Starts empty, so lookups made before the first update return the not-found value; an update
     * may set it to null, and the lookup methods check for that.
     */
    private static List<CarCityInfoBean> mAllProvinceCarList = new ArrayList<CarCityInfoBean>();
    private static List<CarNumTypeInfo> mCarNumTypeInfoList =new ArrayList<CarNumTypeInfo>();

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show through here.
     */
    public static void updateAllProvinceCarList(List<CarCityInfoBean> carList) {
        mAllProvinceCarList = carList;

    }

    public static List<CarCityInfoBean> getAllProvinceCarList() {
        return mAllProvinceCarList;
    }

    public static List<CarNumTypeInfo> getCarNumTypeInfoList() {
        return mCarNumTypeInfoList;
    }

    public static void updateCarNumTypeInfoList(List<CarNumTypeInfo> numTypeInfoList ) {
        mCarNumTypeInfoList = numTypeInfoList;
    }

    /**
     * Compares the full province name with equals, so the match is exact and case-sensitive, and
     * returns that province's short name; null entries are skipped.
     */
    public static String getProvinceShortName(String provinceName) {
        if (TextHandleUtils.isEmpty(provinceName)) {
            return "";
        }
        if (mAllProvinceCarList != null && mAllProvinceCarList.size() > 0) {
            for (CarCityInfoBean carCityInfoBean : mAllProvinceCarList) {
                if (carCityInfoBean != null) {
                    if (provinceName.equals(carCityInfoBean.getProvincename())) {
                        return carCityInfoBean.getProvinceShortName();
                    }
                }
            }
        }

        return "";
    }


    /**
     * Searches the cities of every province, in order, for an exact city-name match and returns
     * its classno value; the first matching city across all provinces wins.
     */
    public static String getClassNoCount(String cityName) {
        if (TextHandleUtils.isEmpty(cityName)) {
            return "";
        }
        if (mAllProvinceCarList != null && mAllProvinceCarList.size() > 0) {
            for (CarCityInfoBean carCityInfoBean : mAllProvinceCarList) {
                if (carCityInfoBean != null) {
                    List<CarCityInfo> cityInfoList = carCityInfoBean.getCitys();
                    if (cityInfoList != null) {
                        for (CarCityInfo cityInfo : cityInfoList) {
                            if (cityInfo != null) {
                                if (cityName.equals(cityInfo.getCityName())) {
                                    return cityInfo.getClassno();
                                }
                            }
                        }
                    }

                }

            }
        }

        return "";
    }

    /**
     * Same two-level search as getClassNoCount, returning the city's display value instead.
     */
    public static String getDisplayClassa(String cityName) {
        if (TextHandleUtils.isEmpty(cityName)) {
            return "";
        }
        if (mAllProvinceCarList != null && mAllProvinceCarList.size() > 0) {
            for (CarCityInfoBean carCityInfoBean : mAllProvinceCarList) {
                if (carCityInfoBean != null) {
                    List<CarCityInfo> cityInfoList = carCityInfoBean.getCitys();
                    if (cityInfoList != null) {
                        for (CarCityInfo cityInfo : cityInfoList) {
                            if (cityInfo != null) {
                                if (cityName.equals(cityInfo.getCityName())) {
                                    return cityInfo.getDisplayClassNo();
                                }
                            }
                        }
                    }

                }

            }
        }

        return "";
    }

    /**
     * Same two-level search, returning the city id; an empty string means the name was empty or no
     * city matched.
     */
    public static String getCityCodeForCityName(String cityName) {
        if (TextHandleUtils.isEmpty(cityName)) {
            return "";
        }
        if (mAllProvinceCarList != null && mAllProvinceCarList.size() > 0) {
            for (CarCityInfoBean carCityInfoBean : mAllProvinceCarList) {
                if (carCityInfoBean != null) {
                    List<CarCityInfo> cityInfoList = carCityInfoBean.getCitys();
                    if (cityInfoList != null) {
                        for (CarCityInfo cityInfo : cityInfoList) {
                            if (cityInfo != null) {
                                if (cityName.equals(cityInfo.getCityName())) {
                                    return cityInfo.getCityId();
                                }
                            }
                        }
                    }

                }

            }
        }

        return "";
    }


    /**
     * Returns the matching province's own city list, not a copy; null for an empty id or no match,
     * and also when the matching province holds a null list.
     */
    public static List<CarCityInfo> getCarCityInfoListForProId(String provinceId) {
        if (provinceId == null || TextUtils.isEmpty(provinceId)) {
            return null;
        }
        if (mAllProvinceCarList != null && mAllProvinceCarList.size() > 0) {
            for (CarCityInfoBean carCityInfoBean : mAllProvinceCarList) {
                if (carCityInfoBean != null) {
                    if (provinceId.equals(carCityInfoBean.getProvinceId())) {
                        return carCityInfoBean.getCitys();
                    }
                }
            }
        }

        return null;
    }


    /**
     * Same as getCarCityInfoListForProId, but matched by province name.
     */
    public static List<CarCityInfo> getCarCityInfoListForProName(String provinceName) {
        if (provinceName == null || TextUtils.isEmpty(provinceName)) {
            return null;
        }
        if (mAllProvinceCarList != null && mAllProvinceCarList.size() > 0) {
            for (CarCityInfoBean carCityInfoBean : mAllProvinceCarList) {
                if (carCityInfoBean != null) {
                    if (provinceName.equals(carCityInfoBean.getProvincename())) {
                        return carCityInfoBean.getCitys();
                    }
                }
            }
        }

        return null;
    }

}
