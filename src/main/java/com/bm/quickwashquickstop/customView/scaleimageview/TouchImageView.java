/*
 * ImageView that hands zoom, drag and double-tap handling to a PhotoViewAttacher created in its
 * constructor. It asks the attacher to update whenever the image or the view size changes.
 */
package com.bm.quickwashquickstop.customView.scaleimageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bm.quickwashquickstop.main.widget.PhotoViewAttacher;

/**
 * 可双指缩放、拖动、双击放大的 ImageView（手势由 PhotoViewAttacher 处理）。
 */
public class TouchImageView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned only after the ImageView constructor has run.
        mAttacher = new PhotoViewAttacher(this);
    }

    protected PhotoViewAttacher getAttacher() {
        return mAttacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check is needed because the ImageView constructor can set a drawable from XML
        // before mAttacher is assigned.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New view bounds mean the attacher has to refresh for the new size.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
