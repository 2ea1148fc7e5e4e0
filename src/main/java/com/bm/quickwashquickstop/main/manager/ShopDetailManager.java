/*
 * Shared static store for one shop's detail data: the shop, its goods, comments, top-level kinds
 * and child kinds. It also holds wash, repair and rescue order lists that screens hand to one
 * another through it. Setters store the given reference without copying and getters return it, so
 * every caller sees and can change the same list. Lookup helpers filter by kind id, goods category
 * id or position and return a new list, null or an empty string when input or data is missing.
 */
package com.bm.quickwashquickstop.main.manager;

import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.PayGoodsEntity;
import com.bm.quickwashquickstop.main.model.CommentInfo;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.main.model.ShopInfo;
import com.bm.quickwashquickstop.main.model.WashCarInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailManager {
    /**
     * Sort-mode codes; nothing in this class reads them.
     */
    public static final int TYPE_ORDER_DISTANCE = 1;//我附近的
    public static final int TYPE_ORDER_GOOD_COMMONT = 2;//好中差评
    public static final int TYPE_ORDER_AUTHEN = 3;//认证商家
    public static final int TYPE_ORDER_COMMENT_NUM = 4;//评论数量最多

    //订单大类型
    public static final int TYPE_WASH_CAR = 11;//洗车美容
    public static final int TYPE_REPAIR_CAR = 12;//维修保养
    public static final int TYPE_STOP_CAR = 13;//车位停放
    public static final int TYPE_RESCUE_CAR = 14;//救援服务
    public static final int TYPE_INSURE_CAR = 16;//保险年审

    /**
     * Paging flags that callers set and read; this class never touches them.
     */
    public static boolean isHasMore =false;
    public static boolean isHasMoreComment =false;

    private static List<WashCarInfo> mWashWarList = new ArrayList<WashCarInfo>();//提交订单数据--洗车
    private static List<WashCarInfo> mTempWashWarList = new ArrayList<WashCarInfo>();//提交订单数据--洗车数据，间接传递数据
    private static List<WashCarInfo> mTempModifyList = new ArrayList<WashCarInfo>();//提交订单数据--维修保养,间接传递数据
    private static List<WashCarInfo> mTempRescueList = new ArrayList<WashCarInfo>();//提交订单数据--救援服务,间接传递数据
    private static List<PayGoodsEntity> mGoodInfoList = new ArrayList<PayGoodsEntity>();//订单商家详情类别服务---所有类型
    private static List<CommentInfo> mCommentInfoList = new ArrayList<CommentInfo>();//订单商家详情评论
    private static List<PayGoodsEntity> mShopDetailGoodList = new ArrayList<PayGoodsEntity>();//商家详情所有商品
    private static List<KindInfo> mTypeList = new ArrayList<KindInfo>();//商家大类型列表
    private static List<KindInfo> mAllKindList = new ArrayList<KindInfo>();//商家二级类型
    /**
     * Starts as an empty ShopInfo, so getShopInfo returns non-null until setShopInfo is given
     * null.
     */
    private static ShopInfo mShopInfo = new ShopInfo();//商家详情


    public static ShopInfo getShopInfo() {
        return mShopInfo;
    }

    public static void setShopInfo(ShopInfo shopInfo) {
        mShopInfo = shopInfo;
    }

    public static List<PayGoodsEntity> getShopDetailGoodList() {
        return mShopDetailGoodList;
    }

    public static void setShopDetailGoodList(List<PayGoodsEntity> payGoodsEntities) {
        mShopDetailGoodList = payGoodsEntities;
    }

    public static List<KindInfo> getTypeList() {
        return mTypeList;
    }

    /**
     * Builds a new list on each call, keeping only non-null kinds with a non-empty name; returns
     * an empty list, never null, when the type list is null or empty.
     */
    public static List<KindInfo> getValidTypeList() {//过滤无效类型（类型名字为空）
        List<KindInfo> kindInfoList=new ArrayList<>();
        List<KindInfo> infos=getTypeList();
        if (infos!=null&&infos.size()>0){
            for (KindInfo info:infos){
                if (info!=null){
                    if (!TextHandleUtils.isEmpty(info.getKindName())){
                        kindInfoList.add(info);
                    }
                }
            }
        }
        return kindInfoList;
    }

    public static void setmTypeList(List<KindInfo> typeList) {
        mTypeList = typeList;
    }

    public static List<KindInfo> getAllKindList() {
        return mAllKindList;
    }

    public static void setAllKindList(List<KindInfo> allKindList) {
        mAllKindList = allKindList;
    }

    /**
     * Collects, in stored order, the child kinds whose kind id equals type. It returns null when
     * the child list is null or type is empty, but an empty list when nothing matches.
     */
    public static List<KindInfo> getKindListForType(String type) {
        List<KindInfo> kindInfoList = new ArrayList<>();
        if (mAllKindList != null && !TextHandleUtils.isEmpty(type)) {
            for (KindInfo kindInfo : mAllKindList) {
                if (kindInfo != null) {
                    if (type.equals(kindInfo.getKindId())) {
                        kindInfoList.add(kindInfo);
                    }
                }
            }
        } else {
            return null;
        }
        return kindInfoList;
    }

    /**
     * Returns null for an empty or null list or a position past the end; position must not be
     * negative, since List.get throws for that.
     */
    public static KindInfo getKindInfoForPos(int position) {
        if (mTypeList != null && mTypeList.size() >= 1) {
            if (position > mTypeList.size() - 1) {
                return null;
            }
            return mTypeList.get(position);
        } else {
            return null;
        }

    }


    /**
     * Same bounds rule as getKindInfoForPos, but gives an empty string instead of null, also for a
     * null entry.
     */
    public static String getKindTypeForPos(int position) {
        if (mTypeList != null && mTypeList.size() >= 1) {
            if (position > mTypeList.size() - 1) {
                return "";
            }
            KindInfo info = mTypeList.get(position);
            return info != null ? info.getKindId() : "";
        } else {
            return "";
        }

    }

    /**
     * position indexes the filtered list from getKindListForType, not all child kinds. For
     * example, with child kinds A (kind 1), B (kind 2) and C (kind 1), kindId "1" with position 1
     * gives C's child id.
     */
    public static String getChildKindIdForPos(String kindId, int position) {//可能为空值
        List<KindInfo> kindInfoList = getKindListForType(kindId);
        if (kindInfoList != null && kindInfoList.size() >= 1) {
            if (position > kindInfoList.size() - 1) {
                return "";
            }

            KindInfo info = kindInfoList.get(position);
            return info != null ? info.getChildKindId() : "";
        } else {
            return "";
        }
    }

    /**
     * Same lookup as getChildKindIdForPos, returning the kind name instead of the child id.
     */
    public static String getChildKindNameForPos(String kindId, int position) {
        List<KindInfo> kindInfoList = getKindListForType(kindId);
        if (kindInfoList != null && kindInfoList.size() >= 1) {
            if (position > kindInfoList.size() - 1) {
                return "";
            }

            KindInfo info = kindInfoList.get(position);
            return info != null ? info.getKindName() : "";
        } else {
            return "";
        }
    }

    /**
     * Keeps the shop goods whose gc_id equals the argument; null when the goods list is null or
     * gc_id is empty, an empty list when nothing matches.
     */
    public static List<PayGoodsEntity> getGoodListForGcId(String gc_id) {
        List<PayGoodsEntity> goodsEntities = new ArrayList<>();
        if (mShopDetailGoodList != null&&!TextHandleUtils.isEmpty(gc_id)) {
            for (PayGoodsEntity payGoodsEntity : mShopDetailGoodList) {
                if (payGoodsEntity != null) {
                    if (gc_id.equals(payGoodsEntity.getGc_id())) {
                        goodsEntities.add(payGoodsEntity);
                    }
                }
            }
        }else{
            return null;
        }
        return goodsEntities;
    }

    public static void updateWashCarList(List<WashCarInfo> washCarList) {//洗车服务--二级分类列表
        mWashWarList = washCarList;
    }

    public static List<WashCarInfo> getWashCarList() {
        return mWashWarList;
    }

    /**
     * The temp lists carry order data between screens; each update stores the caller's reference,
     * so later changes to that list show through here.
     */
    public static void updateTempWashCarList(List<WashCarInfo> washCarList) {//更新点菜里洗车的订单数据
        mTempWashWarList = washCarList;
    }

    public static List<WashCarInfo> getTempWashCarList() {
        return mTempWashWarList;
    }

    public static void updateTempModifyList(List<WashCarInfo> info) {//更新点菜里维修保养的订单数据
        mTempModifyList = info;
    }

    public static List<WashCarInfo> getTempModifyList() {
        return mTempModifyList;
    }

    public static void updateTempRescueList(List<WashCarInfo> info) {//更新点菜里救援服务的订单数据
        mTempRescueList = info;
    }

    public static List<WashCarInfo> getTempRescueList() {
        return mTempRescueList;
    }

    public static List<PayGoodsEntity> getGoodInfoList() {
        return mGoodInfoList;
    }

    /**
     * Unlike getGoodListForGcId, an empty stored list gives null rather than an empty list, and
     * goodId is not checked: it must be non-null when the list has entries, because equals is
     * called on it.
     */
    public static List<PayGoodsEntity> getGoodInfoListForType(String goodId) {//通过类型区分商品，洗车，维修，等
        List<PayGoodsEntity> list = new ArrayList<PayGoodsEntity>();
        if (mGoodInfoList != null && mGoodInfoList.size() > 0) {
            for (PayGoodsEntity payGoodsEntity : mGoodInfoList) {
                if (payGoodsEntity != null) {
                    if (goodId.equals(payGoodsEntity.getGc_id())) {
                        list.add(payGoodsEntity);
                    }
                }
            }
        }else{
            return null;
        }
        return list;
    }



    public static void updateGoodInfoList(List<PayGoodsEntity> info) {
        mGoodInfoList = info;
    }




    public static List<CommentInfo> getCommentInfoList() {
        return mCommentInfoList;
    }

    /**
     * The parameter has the same name as the field, so the class name is needed to assign the
     * static field.
     */
    public static void updateCommentInfoList(List<CommentInfo> mCommentInfoList) {
        ShopDetailManager.mCommentInfoList = mCommentInfoList;
    }

}
