/*
 * Keeps home-screen data in static fields that every caller shares, and rebuilds part of it from
 * JSON strings cached in UserSettings. initLocalMainShopInfo reads the "gc_list" array into
 * HomeShopInfo objects and replaces the shop list. initLocalMainCarInfo reads "carlist" into
 * CarDetail objects but hands them to CarInfoManager, not to this class's own car list. Service
 * items (KindInfo) are set only from outside and are then filtered by kind id. Every setter swaps
 * the stored list reference, so a later init or set call replaces the previous data as a whole.
 */
package com.bm.quickwashquickstop.main.manager;

import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.main.model.HomeShopInfo;
import com.bm.quickwashquickstop.main.model.KindInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMainManager {

    /**
     * Starts empty rather than null, so getters return a usable list before any init or set call.
     */
    private static List<HomeShopInfo> mShopInfoList = new ArrayList<HomeShopInfo>();
    
    private static List<CarDetail> mShopMainCarInfoList = new ArrayList<CarDetail>();

    private static List<KindInfo> mShopServiceItemList = new ArrayList<KindInfo>();

    /**
     * 获取服务类型 ,"gc_list":[{"gc_id":"29","gc_name":"洗车","gc_parent_id":"10","pic":"..."}
     */
    public static List<HomeShopInfo> getShopInfoList() {
        // Returns the stored list itself, so changes made by a caller are seen by every other
        // caller.
        return mShopInfoList;
    }

    public static void setShopInfoList(List<HomeShopInfo> list) {
        mShopInfoList = list;
    }
    
    /**
     * 初始化首页的服务列表
     */
    public static void initLocalMainShopInfo() {
        String result = UserSettings.getMainShopInfoList();
        // A missing or empty cached string leaves the current list as it is.
        if (TextHandleUtils.isEmpty(result)) {
            return;
        }
            
        try {
            JSONObject jsonObj = new JSONObject(result);
            // optJSONArray yields null when "gc_list" is absent or is not an array, instead of
            // throwing.
            JSONArray jsonArray = jsonObj.optJSONArray("gc_list");

            List<HomeShopInfo> list = new ArrayList<HomeShopInfo>();
            // Without a "gc_list" array the shop list is not replaced, so earlier data survives.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObjChild = jsonArray.optJSONObject(i);
                    // Array elements that are not JSON objects are skipped rather than added as
                    // empty entries.
                    if (jsonObjChild != null) {
                        // optString returns an empty string for a missing key, so absent fields
                        // end up as "" and not null.
                        String gcId = jsonObjChild.optString("gc_id");
                        String gcName = jsonObjChild.optString("gc_name");
                        String gcParentId = jsonObjChild.optString("gc_parent_id");
                        String logoUrl = jsonObjChild.optString("pic");
                        
                        HomeShopInfo info = new HomeShopInfo();
                        info.setGcId(gcId);
                        // The parent category id is what fills the gcType field.
                        info.setGcType(gcParentId);
                        info.setGoodName(gcName);
                        info.setDisplayIconUrl(logoUrl);
                        list.add(info);
                    }
                }
                
                // The list is swapped in only after the whole array has parsed, so a JSONException
                // from the constructor leaves the old list in place.
                setShopInfoList(list);
            }

        } catch (JSONException e) {
            // A parse failure is only printed; no state changes and nothing is thrown to the
            // caller.
            e.printStackTrace();
        }
        
    }

    public static List<KindInfo> getShopServiceItemList() {
        return mShopServiceItemList;
    }

    public static void setShopServiceItemList(List<KindInfo> list) {
        mShopServiceItemList = list;
    }

    /**
     * 获取车辆列表 ,"carlist": [ { "car_id":"1", "license_number":"...", "car_image":"http", "is_default": "1" } ]
     */
    public static List<CarDetail> getShopMainCarInfoList() {
        return mShopMainCarInfoList;
    }

    public static void setShopMainCarInfoList(List<CarDetail> list) {
        mShopMainCarInfoList = list;
    }

    /**
     * 初始化首页的车辆列表
     */
    public static void initLocalMainCarInfo() {

        String result = UserSettings.getMainCarInfoList();
        if (TextHandleUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(result);
            
            // When "carlist" is missing, CarInfoManager is not updated.
            JSONArray jsonArray = jsonObj.optJSONArray("carlist");
            if (jsonArray != null) {
                List<CarDetail> list = new ArrayList<CarDetail>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObjChild = jsonArray.optJSONObject(i);
                    String carId = jsonObjChild.optString("car_id");
                    String licenseNumber = jsonObjChild.optString("license_number");
                    String carImage = jsonObjChild.optString("car_image");
                    String isDefault = jsonObjChild.optString("is_default");
                    
                    CarDetail carDetail = new CarDetail();
                    carDetail.setCar_id(carId);
                    carDetail.setLicense_number(licenseNumber);
                    carDetail.setCar_image(carImage);
                    carDetail.setIs_default(isDefault);
                    list.add(carDetail);
                }
                
                // The parsed cars go to CarInfoManager, so getShopMainCarInfoList does not reflect
                // this load.
                CarInfoManager.setCarInfoList(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取服务项内容中的父目录
     */
    public static List<KindInfo> getShopServiceParentItem() {
        // A new list is built on each call, so callers may change the result without touching the
        // shared list.
        List<KindInfo> itemList = new ArrayList<KindInfo>();

        if (mShopServiceItemList != null) {
            for (KindInfo info : mShopServiceItemList) {
                // A kindId of "0" marks a parent; for items with ids "0", "7", "0" this returns
                // the two "0" entries, and null entries are skipped.
                if (info != null && "0".equals(info.getKindId())) {
                    itemList.add(info);
                }
            }
        }

        return itemList;
    }

    /**
     * Returns null for a null or empty kindId, but an empty list when nothing matches or the
     * stored list is null, so callers must handle both.
     */
    public static List<KindInfo> getShopServiceItemForType(String kindId) {
        if (TextHandleUtils.isEmpty(kindId)) {
            return null;
        }
        List<KindInfo> itemList = new ArrayList<KindInfo>();

        if (mShopServiceItemList != null) {
            for (KindInfo info : mShopServiceItemList) {

                // Matching is an exact string comparison against each item's kindId.
                if (info != null && kindId.equals(info.getKindId())) {
                    itemList.add(info);
                }
            }
        }

        return itemList;
    }

}
