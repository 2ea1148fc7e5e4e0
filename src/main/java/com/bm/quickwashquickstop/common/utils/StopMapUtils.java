/*
 * Distance and number-parsing helpers for map points, using great-circle distance on a sphere of
 * equatorial radius.
 */
package com.bm.quickwashquickstop.common.utils;

import com.bm.quickwashquickstop.utils.ContentUtils;

/**
 * 地图距离计算
 */
public class StopMapUtils {
    // 地球半径（米）
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 两个经纬度点之间的球面距离，单位米（四舍五入）
     */
    public static long distanceOfTwoPoints(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine central angle in radians. Points one degree of latitude apart on the same
        // meridian give s = 0.0174533, times 6378137 = 111319.49, which rounds to 111319 metres.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return Math.round(s * EARTH_RADIUS);
    }

    /**
     * 字符串转 double，空或格式不对时为 0
     */
    public static double convertForStringToDouble(String value) {
        try {
            return ContentUtils.formatStrToDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
