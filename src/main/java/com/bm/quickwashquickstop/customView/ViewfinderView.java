/*
 * Paints a scanner overlay: a translucent mask around a square frame, corner brackets at its four
 * corners, and a laser bar that steps down the frame on each draw. onSizeChanged computes the
 * frame and resets the laser. onDraw paints everything, advances the laser and schedules its own
 * next redraw of the frame area, so the animation keeps running while the view is drawn.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：中间方框以外蒙一层半透明黑色，方框四角画角标，框内一条扫描线上下移动。
 */
public class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xff1aae88;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private final float mDensity;
    /**
     * Top of the laser bar in px; -1 lies above any frame top, so the next draw restarts the bar
     * at the top.
     */
    private int mLaserY = -1;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * 重新绘制取景框
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 方框边长取短边的 5/8，居中略偏上
        int size = Math.min(w, h) * 5 / 8;
        int left = (w - size) / 2;
        // e.g. a 1080 x 1920 view gives size 675, left 202 and top 415, with the free height split
        // one third above and two thirds below.
        int top = (h - size) / 3;
        mFrame.set(left, top, left + size, top + size);
        mLaserY = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        mPaint.setColor(MASK_COLOR);
        // Four rectangles cover everything outside the frame: full-width bands above and below,
        // and side pieces between them, so no area is painted twice.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        mPaint.setColor(FRAME_COLOR);
        int length = (int) (16 * mDensity);
        int thick = (int) (4 * mDensity);
        Rect f = mFrame;
        // Each corner is an L made of one horizontal and one vertical bar, 16 dp long and 4 dp
        // thick.
        canvas.drawRect(f.left, f.top, f.left + length, f.top + thick, mPaint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + length, mPaint);
        canvas.drawRect(f.right - length, f.top, f.right, f.top + thick, mPaint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + length, mPaint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + length, f.bottom, mPaint);
        canvas.drawRect(f.left, f.bottom - length, f.left + thick, f.bottom, mPaint);
        canvas.drawRect(f.right - length, f.bottom - thick, f.right, f.bottom, mPaint);
        canvas.drawRect(f.right - thick, f.bottom - length, f.right, f.bottom, mPaint);

        // The bar wraps back to the top once it would pass into the bottom bracket's thickness.
        if (mLaserY < f.top || mLaserY > f.bottom - thick) {
            mLaserY = f.top;
        }
        canvas.drawRect(f.left + thick, mLaserY, f.right - thick, mLaserY + 2 * mDensity, mPaint);
        mLaserY += (int) (3 * mDensity);
        // Only the frame rectangle is invalidated, about every 20 ms, since nothing outside the
        // frame moves.
        postInvalidateDelayed(ANIMATION_DELAY, f.left, f.top, f.right, f.bottom);
    }
}
