/*
 * Custom view that draws one white dot per page, fully opaque for the selected index and half
 * transparent for the others. reset sets the count and selects index 0, then triggers both a new
 * measure and a redraw. setCurrentItem only redraws, because the size does not depend on the
 * selection.
 */
package com.bm.quickwashquickstop.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一排小圆点，当前页的点不透明，其余半透明。
 */
public class AlbumCircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mCurrent;

    public AlbumCircleIndicator(Context context) {
        this(context, null);
    }

    public AlbumCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dot sizes are fixed in dp and converted to pixels once; at density 2 the radius is 6px
        // and the spacing 16px.
        mRadius = 3 * density;
        mSpacing = 8 * density;
    }

    /**
     * 设置点数并回到第一个点
     */
    public void reset(int count) {
        mCount = count;
        mCurrent = 0;
        // onMeasure sizes the view from mCount, so requestLayout is needed; invalidate alone would
        // keep the old width.
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int position) {
        // No range check here: a position outside 0..count-1 simply highlights no dot.
        mCurrent = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content width is count diameters plus count-1 gaps. With 5 dots at density 2 that is
        // 60 + 64 = 124px before padding, and 0 when the count is 0.
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
        // The row is centred over the whole width, padding included, and x starts at the first
        // dot's centre.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? 0xffffffff : 0x80ffffff);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
