/*
 * Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of the camera, applied by
 * BaiduMap.setMapStatus or animateMapStatus to the current status.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current, float minZoom, float maxZoom) {
        float newZoom = (Float.isNaN(zoom) ? current.zoom : zoom) + zoomBy;
        newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        return new MapStatus(target != null ? target : current.target, newZoom);
    }
}
