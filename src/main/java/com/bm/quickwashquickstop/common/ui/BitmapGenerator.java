/*
 * Wraps BitmapFactory's file, resource and byte-array decoders so that running out of memory
 * yields null instead of an OutOfMemoryError. Callers must check for null. The one-argument file
 * overload passes null options.
 */
package com.bm.quickwashquickstop.common.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图解码。内存不足或数据无效时返回 null，而不是抛出。
 */
public class BitmapGenerator {

    public static Bitmap decodeFile(String path) {
        return decodeFile(path, null);
    }

    /**
     * With opts.inJustDecodeBounds set, BitmapFactory returns null but fills opts' out dimensions.
     * ImageUtil.compressBitmap relies on this.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options opts) {
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeResource(Resources res, int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        try {
            return BitmapFactory.decodeByteArray(data, offset, length);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
