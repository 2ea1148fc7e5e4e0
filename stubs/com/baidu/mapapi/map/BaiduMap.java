/*
 * Stand-in for the Baidu Map SDK's BaiduMap: the map controller. It draws nothing (the map is a
 * renderer) but keeps what the app sets: camera, markers with their extra info, the traffic
 * switch and the listeners. Camera moves made by the app reach the map-status listener at once
 * (start, change, finish). A test acts as the user through performMapClick, performMarkerClick
 * and performMapDrag, and reads the markers with getMarkers.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;
    /** Reason code handed to onMapStatusChangeStart for a move made by the app's code. */
    private static final int REASON_DEVELOPER = 3;
    /** Reason code handed to onMapStatusChangeStart for a move made by a user's gesture. */
    private static final int REASON_GESTURE = 1;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(new LatLng(26.647, 106.630), 12f);
    private boolean trafficEnabled;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap() {
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.applyTo(mapStatus, MIN_ZOOM, MAX_ZOOM), REASON_DEVELOPER);
    }

    /** Nothing is animated here: the camera gets where it is going at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    private void moveTo(MapStatus status, int reason) {
        mapStatus = status;
        OnMapStatusChangeListener listener = onMapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChangeStart(status, reason);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws no location layer, so it keeps none of it. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** The stand-in has one look only. */
    public void setMapType(int type) {
    }

    /** Adds a marker (the only overlay the app adds) and returns it. */
    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    /** For tests: the user taps the map at the given point, away from any marker. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /**
     * For tests: the user taps a marker that is on the map. Returns what the listener returns,
     * false when there is none or the marker is not on the map.
     */
    public boolean performMarkerClick(Marker marker) {
        if (onMarkerClickListener == null || !markers.contains(marker)) {
            return false;
        }
        return onMarkerClickListener.onMarkerClick(marker);
    }

    /**
     * For tests: the user drags the map so that it centres on the given point. Does nothing when
     * scroll gestures are off, as the real map ignores the drag then.
     */
    public void performMapDrag(LatLng newCentre) {
        if (uiSettings.scrollGesturesEnabled) {
            moveTo(new MapStatus(newCentre, mapStatus.zoom), REASON_GESTURE);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
