/*
 * Three matrices cooperate. mBaseMatrix holds the fit-center placement from update, and
 * mSuppMatrix collects the user's zoom and pan. mDrawMatrix is base followed by supp and is what
 * the ImageView draws with. Every gesture edits mSuppMatrix and then calls applyMatrix, which
 * bounds the pan and pushes the result to the view.
 */
package com.bm.quickwashquickstop.main.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上手势缩放：图片先按 fitCenter 放好，双指缩放（1 到 3 倍）、拖动平移、
 * 双击在原大与 2 倍之间切换，单击回调 OnViewTapListener。图片放大后不让外层（如 ViewPager）抢走滑动。
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused buffer for reading matrix values, so getScale allocates nothing per call.
     */
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnViewTapListener mViewTapListener;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        // ImageView applies setImageMatrix only when the scale type is MATRIX.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        // The target is clamped to 1..3. For example, at scale 2.5 with factor
                        // 1.5, 3.75 is clamped to 3 and the matrix is scaled by 1.2 around the
                        // pinch focus.
                        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                        mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped while a pinch is in progress, so the two gestures do not both
                // move the image.
                if (!mScaleDetector.isInProgress()) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // negating them moves the image with the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 it zooms to 2, otherwise it returns to 1, around the tap point. For
                // example, 1.5 goes to 2 and 3 goes to 1.
                setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public float getMinimumScale() {
        return MIN_SCALE;
    }

    public float getScale() {
        // Only scale and translation are ever applied, so MSCALE_X is the zoom relative to the
        // fitted size, where 1 means unzoomed.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public void setScale(float scale) {
        // Zooms around the view centre. Unlike pinching, the value is not clamped to 1..3.
        setScale(scale, mImageView.getWidth() / 2f, mImageView.getHeight() / 2f);
    }

    private void setScale(float scale, float focusX, float focusY) {
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * 图片或控件尺寸变化后重新按 fitCenter 放置，并回到原大
     */
    public void update() {
        // Needs to run after layout and after the drawable is set. Otherwise the size checks fail,
        // the base stays identity, and the image is drawn at intrinsic size.
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // For example, a 400x200 image in a 300x300 content area scales by 0.75 to 300x150,
            // with 75px above and below.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 限制平移：图片比控件小的方向居中，比控件大的方向不留空白
     */
    private void applyMatrix() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null) {
            // Maps the drawable's bounds through the current combined matrix to find where the
            // image now lies.
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            // The correction is folded into mSuppMatrix, so it persists into later gestures and
            // getScale is unaffected.
            mSuppMatrix.postTranslate(correction(rect.left, rect.right, viewWidth),
                    correction(rect.top, rect.bottom, viewHeight));
        }
        // The draw matrix is rebuilt after the correction so the view shows the corrected
        // position.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    private static float correction(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            // When the image fits, it is centred. For example, length 150 at start 10 in a size of
            // 300 gives 75 - 10 = 65, placing it at 75..225.
            return (size - length) / 2 - start;
        }
        // When the image is larger, gaps are removed. For example, spanning 20..620 in 300 gives
        // -20, and spanning -400..200 gives +100 through the next branch.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (parent != null) {
            // Evaluated on every event. Once zoomed, or with two fingers down, the parent may not
            // intercept, so at scale 1 a single-finger swipe can still go to a parent such as a
            // ViewPager.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true consumes every event, so the view's own onTouchEvent and click handling
        // never run.
        return true;
    }
}
