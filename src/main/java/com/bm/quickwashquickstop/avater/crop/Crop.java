package com.bm.quickwashquickstop.avater.crop;

import android.net.Uri;

/**
 * 头像裁剪：交给 android-crop 库（com.soundcloud.android:android-crop:0.9.10），
 * 裁剪界面为其 CropImageActivity，结果以请求码 6709 返回。
 */
public class Crop extends com.soundcloud.android.crop.Crop {

    public Crop(Uri source) {
        super(source);
    }
}
