/*
 * Stand-in for the Baidu Map SDK's TextureMapView: the map view. The map is a renderer, so this
 * view shows a plain placeholder (a solid colour with the word "地图") and hands out the
 * BaiduMap that keeps the map's state. The lifecycle calls the app forwards are accepted.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD0));
        TextView label = new TextView(context);
        label.setText("地图");
        label.setTextColor(Color.rgb(0x55, 0x60, 0x4A));
        label.setTextSize(20);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The stand-in shows no zoom buttons, so there is nothing to hide. */
    public void showZoomControls(boolean show) {
    }

    /** The stand-in shows no scale bar, so there is nothing to hide. */
    public void showScaleControl(boolean show) {
    }
}
