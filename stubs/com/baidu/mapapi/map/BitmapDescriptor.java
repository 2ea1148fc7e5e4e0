/*
 * Stand-in for the Baidu Map SDK's BitmapDescriptor: the image of a marker or of the location
 * dot. The stand-in map draws no overlays, so only a marker's bitmap is kept, for reading.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
