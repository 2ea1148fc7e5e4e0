/*
 * ImageView subclass that reuses TouchImageView and forwards scale setting, minimum scale and the
 * single-tap listener to the object returned by the inherited getAttacher().
 */
package com.bm.quickwashquickstop.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.quickwashquickstop.customView.scaleimageview.TouchImageView;

/**
 * 相册大图：可缩放的图片，单击回调 OnViewTapListener，翻页后可用 setScale 复原。
 */
public class AlbumPhotoView extends TouchImageView {

    public AlbumPhotoView(Context context) {
        super(context);
    }

    public AlbumPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale) {
        getAttacher().setScale(scale);
    }

    public float getMinimumScale() {
        return getAttacher().getMinimumScale();
    }

    /**
     * The listener type is the one declared in this package's PhotoViewAttacher.
     */
    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        getAttacher().setOnViewTapListener(listener);
    }
}
