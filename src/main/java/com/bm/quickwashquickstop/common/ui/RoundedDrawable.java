/*
 * Draws a bitmap shaped as a circle or a rounded rectangle by filling the shape with a
 * BitmapShader instead of clipping. onBoundsChange works out the target rectangle and a shader
 * matrix that scales the bitmap to cover it and centers it. draw then fills that rectangle with
 * the shaded paint. Alpha and color filter are applied to the same paint.
 */
package com.bm.quickwashquickstop.common.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆形或圆角的位图。oval 为 true 时画成内切圆（忽略 cornerRadius），否则按 cornerRadius 画圆角矩形。
 * 位图按 centerCrop 方式铺满绘制区域。
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final boolean mOval;
    private final float mCornerRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public RoundedDrawable(Bitmap bitmap, boolean oval, float cornerRadius) {
        mBitmap = bitmap;
        mOval = oval;
        mCornerRadius = cornerRadius;
        // A null bitmap leaves the paint without a shader. onBoundsChange and draw both return
        // early in that case, so the missing shader is never used.
        if (bitmap != null) {
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        mRect.set(bounds);
        // A zero-size bitmap would make the scale below divide by zero, so the matrix is left
        // unset.
        if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            return;
        }
        if (mOval) {
            // The circle uses the shorter side; e.g. bounds of 200x100 become a 100x100 square
            // centered on the same point.
            float size = Math.min(mRect.width(), mRect.height());
            mRect.set(mRect.centerX() - size / 2, mRect.centerY() - size / 2,
                    mRect.centerX() + size / 2, mRect.centerY() + size / 2);
        }
        // The larger ratio makes the bitmap cover the rectangle and crops the other axis. For
        // example, a 400x200 bitmap in a 100x100 rectangle scales by max(0.25, 0.5) = 0.5 to
        // 200x100 and is shifted by -50 in x, so its middle shows.
        float scale = Math.max(mRect.width() / mBitmap.getWidth(), mRect.height() / mBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(mRect.centerX() - mBitmap.getWidth() * scale / 2,
                mRect.centerY() - mBitmap.getHeight() * scale / 2);
        mPaint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        if (mOval) {
            canvas.drawOval(mRect, mPaint);
        } else {
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells callers there is no intrinsic size.
        return mBitmap != null ? mBitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap != null ? mBitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the shape stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
