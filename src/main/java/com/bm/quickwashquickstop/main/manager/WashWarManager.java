/*
 * Static store for the shop-listing screens: a main and three separate WashCarInfo lists, goods
 * and activity-goods lists, comments and the current ShopInfo, plus paging flags. It also defines
 * int codes for sort orders and service types. Update methods swap the stored reference, and
 * getters return it directly. The two ForType methods scan a goods list and return the entries
 * whose gc_id equals the given id.
 */
package com.bm.quickwashquickstop.main.manager;

import android.util.Log;

import com.bm.quickwashquickstop.entity.PayGoodsEntity;
import com.bm.quickwashquickstop.main.model.CommentInfo;
import com.bm.quickwashquickstop.main.model.ShopInfo;
import com.bm.quickwashquickstop.main.model.WashCarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车门店管理信息
 */
public class WashWarManager {

    /**
     * Each list starts empty, not null, but any update call may replace it with null.
     */
    private static List<WashCarInfo> mWashWarList = new ArrayList<WashCarInfo>();
    private static List<WashCarInfo> mTempWashWarList = new ArrayList<WashCarInfo>();
    private static List<WashCarInfo> mTempModifyList = new ArrayList<WashCarInfo>();
    private static List<WashCarInfo> mTempRescueList = new ArrayList<WashCarInfo>();
    private static List<PayGoodsEntity> mGoodInfoList = new ArrayList<PayGoodsEntity>();
    private static List<CommentInfo> mCommentInfoList = new ArrayList<CommentInfo>();
    private static List<PayGoodsEntity> mActivityGoodInfoList = new ArrayList<PayGoodsEntity>();
    private static ShopInfo mShopInfo = new ShopInfo();
    


    /**
     * Sort-order codes 1 to 4, kept separate from the service-type codes below.
     */
    public final static int TYPE_ORDER_DISTANCE = 1; //距离排序
    public final static int TYPE_ORDER_GOOD_COMMONT = 2; //好评度排序
    public final static int TYPE_ORDER_AUTHEN = 3; //认证门店排序
    public final static int TYPE_ORDER_COMMENT_NUM = 4; //评论人数排序
    
    /**
     * Service-type codes are 11 to 14 and 16.
     */
    public final static int TYPE_WASH_CAR = 11; //洗车
    public final static int TYPE_REPAIR_CAR = 12; //维修保养
    public final static int TYPE_STOP_CAR = 13; //停车场
    public final static int TYPE_RESCUE_CAR = 14; //救援车队
    public final static int TYPE_INSURE_CAR = 16; //车险

    
    /**
     * 标识是否还有更多的数据，true: 标识还有下一页数据
     */
    public static boolean isHasMore = false;
    
    /**
     * 标识是否还有商品评价，true: 有评论
     */
    public static boolean isHasMoreComment = false;

    /** 更新洗车门店列表
     * @param list
     */
    public static void updateWashCarList(List<WashCarInfo> list) {
        // Stores the caller's list reference, so later changes to that list show up here.
        mWashWarList = list;
    }

    public static List<WashCarInfo> getWashCarList() {
        return mWashWarList;
    }
    
    /** 更新附近的
     * @param list
     */
    public static void updateTempWashCarList(List<WashCarInfo> list) {
        mTempWashWarList = list;
    }

    /**
     * Kept apart from the main list, so updating one never changes the other.
     */
    public static List<WashCarInfo> getTempWashCarList() {
        return mTempWashWarList;
    }
    
    
    
    /** 更新美容修车的
     * @param list
     */
    public static void updateTempModifyList(List<WashCarInfo> list) {
        mTempModifyList = list;
    }

    public static List<WashCarInfo> getTempModifyList() {
        return mTempModifyList;
    }
    
    
    /** 更新救援的
     * @param list
     */
    public static void updateTempRescueList(List<WashCarInfo> list) {
        mTempRescueList = list;
    }

    public static List<WashCarInfo> getTempRescueList() {
        return mTempRescueList;
    }


    
    public static List<PayGoodsEntity> getGoodInfoList() {
        return mGoodInfoList;
    }

    /**
     * 通过分类获取门店商品信息列表
     * @param gcId
     */
    public static List<PayGoodsEntity> getGoodInfoListForType(String gcId) {
        // A fresh list is built, so the stored goods list is never modified.
        List<PayGoodsEntity> dataList = new ArrayList<PayGoodsEntity>();
        // A null or empty stored list returns null, while a filled list with no match returns an
        // empty list; with goods of gc_id "3" and "5", asking for "4" gives an empty list.
        if (mGoodInfoList != null && mGoodInfoList.size() > 0) {
            for (PayGoodsEntity entity : mGoodInfoList) {
                // gcId must not be null once the goods list has entries, since equals is called on
                // it.
                if (entity != null && gcId.equals(entity.getGc_id())) {
                    dataList.add(entity);
                }
            }
        } else {
            return null;
        }
        return dataList;
    }
    

    /** 更新商品信息列表
     * @param list
     */
    public static void updateGoodInfoList(List<PayGoodsEntity> list) {
        // A null argument is accepted; getGoodInfoListForType then returns null.
        mGoodInfoList = list;
    }
    
    

    public static List<CommentInfo> getCommentInfoList() {
        return mCommentInfoList;
    }


    /** 更新商品评价信息列表
     * @param list
     */
    public static void updateCommentInfoList(List<CommentInfo> list) {
        mCommentInfoList = list;
    }
    
    

    public static ShopInfo getShopInfo() {
        return mShopInfo;
    }



    /**
     * Replaces the default ShopInfo created at class load; passing null makes getShopInfo return
     * null.
     */
    public static void setShopInfo(ShopInfo shopInfo) {
        mShopInfo = shopInfo;
    }

    
    /**
     * 获取活动商品列表
     */
    public static List<PayGoodsEntity> getActivityGoodInfoList() {
        return mActivityGoodInfoList;
    }


    /**
     * 更新活动商品列表
     * @param activityGoodInfoList
     */
    public static void updateActivityGoodInfo(List<PayGoodsEntity> activityGoodInfoList) {
        mActivityGoodInfoList = activityGoodInfoList;
    }
    
    
    public static List<PayGoodsEntity> getActivityGoodListForType(String gcId) {
        List<PayGoodsEntity> dataList = new ArrayList<PayGoodsEntity>();
        // Same null-versus-empty results as getGoodInfoListForType, applied to the activity goods.
        if (mActivityGoodInfoList != null && mActivityGoodInfoList.size() > 0) {
            for (PayGoodsEntity entity : mActivityGoodInfoList) {
                // Logs every compared gc_id pair at info level under the tag "devlog".
                Log.i("devlog", "type: " + gcId + "  gcId: " + entity.getGc_id());
                if (entity != null && gcId.equals(entity.getGc_id())) {
                    Log.i("devlog", "  gcId: " + entity.getGc_id());
                    dataList.add(entity);
                }
            }
        } else {
            return null;
        }
        return dataList;
    }
    
}
