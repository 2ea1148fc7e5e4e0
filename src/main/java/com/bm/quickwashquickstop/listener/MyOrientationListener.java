/*
 * Listens to the orientation sensor and reports the azimuth to OnOrientationListener only when it
 * moves more than one degree from the last reported value. start and stop register and unregister
 * the listener with SensorManager.
 */
package com.bm.quickwashquickstop.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听，方向变化超过 1 度时回调（0-360，顺时针）
 */
public class MyOrientationListener implements SensorEventListener {
    private SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    /**
     * The last azimuth reported to the callback, starting at 0.
     */
    private float lastX;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public void start() {
        // On a device without this sensor, start does nothing and no callbacks arrive.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Unregisters this listener from every sensor it was registered for.
        mSensorManager.unregisterListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[SensorManager.DATA_X];
            // Takes the shorter way round the circle. Readings of 359 and 1 give a raw difference
            // of 358, which becomes 2.
            float diff = Math.abs(x - lastX);
            if (diff > 180) {
                diff = 360 - diff;
            }
            // lastX changes only when a change is reported. Slow drift of under a degree per event
            // therefore adds up until it passes one degree from the last reported angle.
            if (diff > 1.0) {
                if (mOnOrientationListener != null) {
                    mOnOrientationListener.onOrientationChanged(x);
                }
                lastX = x;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mOnOrientationListener = listener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
