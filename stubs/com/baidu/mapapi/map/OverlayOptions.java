/*
 * Stand-in for the Baidu Map SDK's OverlayOptions: the description of something to add to the
 * map with BaiduMap.addOverlay (markers only, in this app).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
