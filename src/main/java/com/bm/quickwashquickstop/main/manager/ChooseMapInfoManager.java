/*
 * Static holder for three related collections: a list of ChooseMapInfo entries, a map from string
 * keys to ChooseMapInfo, and a list of package names. It only stores and returns references.
 * Nothing here fills these collections or keeps them consistent with each other, so that is left
 * to the callers that set them.
 */
package com.bm.quickwashquickstop.main.manager;

import com.bm.quickwashquickstop.main.model.ChooseMapInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseMapInfoManager {

    private static List<ChooseMapInfo> mChooseMapInfoList = new ArrayList<>();
    private static Map<String, ChooseMapInfo> appInfosMap = new HashMap<>();
    private static List<String> appPackageNameList = new ArrayList<>();

    public static List<ChooseMapInfo> getChooseMapInfoList() {
        return mChooseMapInfoList;
    }

    public static void setChooseMapInfoList(List<ChooseMapInfo> mChooseMapInfoList) {
        ChooseMapInfoManager.mChooseMapInfoList = mChooseMapInfoList;
    }

    public static Map<String, ChooseMapInfo> getAppInfosMap() {
        return appInfosMap;
    }

    public static void setAppInfosMap(Map<String, ChooseMapInfo> appInfosMap) {
        ChooseMapInfoManager.appInfosMap = appInfosMap;
    }

    public static List<String> getAppPackageNameList() {
        return appPackageNameList;
    }

    public static void setAppPackageNameList(List<String> appPackageNameList) {
        ChooseMapInfoManager.appPackageNameList = appPackageNameList;
    }
}
