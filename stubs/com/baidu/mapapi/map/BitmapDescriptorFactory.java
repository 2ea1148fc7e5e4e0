/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptorFactory: makes marker and location-dot images.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** Used for the location dot, which the stand-in map does not draw. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null);
    }
}
