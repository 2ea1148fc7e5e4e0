/*
 * Builds a browser URL for Baidu Maps driving directions from origin and destination coordinates
 * and names.
 */
package com.bm.quickwashquickstop.utils;

import android.net.Uri;

/**
 * 没有安装地图应用时，用网页版百度地图导航
 */
public class OpenLocalMapUtil {

    /**
     * 网页版百度地图驾车导航地址（百度地图 URI API 的 direction 接口）
     */
    public static String getWebBaiduMapUri(String originLat, String originLng, String originName,
                                           String destLat, String destLng, String destName,
                                           String region, String appName) {
        // Coordinates are inserted as given, while names, region and app name pass through encode,
        // so the '|' and ':' separators stay literal.
        return "http://api.map.baidu.com/direction?origin=latlng:" + originLat + "," + originLng
                + "|name:" + encode(originName)
                + "&destination=latlng:" + destLat + "," + destLng + "|name:" + encode(destName)
                + "&mode=driving&region=" + encode(region)
                + "&output=html&src=" + encode(appName);
    }

    private static String encode(String value) {
        // null becomes an empty value instead of the text "null"; Uri.encode percent-escapes
        // spaces and non-ASCII characters.
        return value == null ? "" : Uri.encode(value);
    }
}
