package com.bm.quickwashquickstop.insurance.manager;

import com.bm.quickwashquickstop.insurance.entity.ResponsibilityEntity;

import java.util.List;

/**
 * 事故责任划分数据（超车、快处、路段、路口、其他），由 vindex/getAccidentDivision 的结果填充
 */
public class InsuranceManager {
    private static List<ResponsibilityEntity> mResponsibyAllList;
    private static List<ResponsibilityEntity> mResponsibyQuickList;
    private static List<ResponsibilityEntity> mResponsibyRoadAreaList;
    private static List<ResponsibilityEntity> mResponsibyRoadExitList;
    private static List<ResponsibilityEntity> mResponsibyOtherList;

    public static List<ResponsibilityEntity> getResponsibyAllList() {
        return mResponsibyAllList;
    }

    public static void setResponsibyAllList(List<ResponsibilityEntity> list) {
        mResponsibyAllList = list;
    }

    public static List<ResponsibilityEntity> getResponsibyQuickList() {
        return mResponsibyQuickList;
    }

    public static void setResponsibyQuickList(List<ResponsibilityEntity> list) {
        mResponsibyQuickList = list;
    }

    public static List<ResponsibilityEntity> getResponsibyRoadAreaList() {
        return mResponsibyRoadAreaList;
    }

    public static void setResponsibyRoadAreaList(List<ResponsibilityEntity> list) {
        mResponsibyRoadAreaList = list;
    }

    public static List<ResponsibilityEntity> getResponsibyRoadExitList() {
        return mResponsibyRoadExitList;
    }

    public static void setResponsibyRoadExitList(List<ResponsibilityEntity> list) {
        mResponsibyRoadExitList = list;
    }

    public static List<ResponsibilityEntity> getResponsibyOtherList() {
        return mResponsibyOtherList;
    }

    public static void setResponsibyOtherList(List<ResponsibilityEntity> list) {
        mResponsibyOtherList = list;
    }
}
