/*
 * Draws a success mark: an arc that grows into a full circle, followed by a tick traced along a
 * path. startAnim drives mProgress from 0 to 1, and onDraw maps that value onto the circle and the
 * tick. The geometry is rebuilt in onSizeChanged.
 */
package com.bm.quickwashquickstop.common.widght;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 成功动画：先画出一个圆，再画出圆里的对勾。startAnim 开始。
 */
public class SuccessLoadingView extends View {

    private static final int COLOR = 0xff1aae88;
    private static final long DURATION = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleRect = new RectF();
    private final Path mTick = new Path();
    private final Path mTickPart = new Path();
    /**
     * Starts at 1, so before startAnim the view shows the finished circle and tick.
     */
    private float mProgress = 1f;

    public SuccessLoadingView(Context context) {
        this(context, null);
    }

    public SuccessLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(COLOR);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * 从空白开始重画圆和对勾
     */
    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Reset before the animator starts, so the first frame begins blank even if an earlier
        // animation had finished.
        mProgress = 0f;
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is subtracted because it straddles the outline. For w=200, h=100 and a 6 px
        // stroke, size is 94, left is 53 and top is 3.
        float size = Math.min(w, h) - mPaint.getStrokeWidth();
        float left = (w - size) / 2;
        float top = (h - size) / 2;
        mCircleRect.set(left, top, left + size, top + size);
        mTick.reset();
        // The tick's three points are fractions of the square, so it scales with the view.
        mTick.moveTo(left + size * 0.28f, top + size * 0.52f);
        mTick.lineTo(left + size * 0.45f, top + size * 0.68f);
        mTick.lineTo(left + size * 0.74f, top + size * 0.36f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 前 60% 画圆，后 40% 画对勾
        float circle = Math.min(mProgress / 0.6f, 1f);
        // The arc starts at the top (-90°) and sweeps clockwise.
        canvas.drawArc(mCircleRect, -90, 360 * circle, false, mPaint);
        if (mProgress > 0.6f) {
            PathMeasure measure = new PathMeasure(mTick, false);
            // For example, mProgress 0.8 gives a full circle and a tick traced halfway along its
            // length.
            float tick = (mProgress - 0.6f) / 0.4f;
            mTickPart.reset();
            // The partial path is cleared first so segments do not pile up across frames;
            // startWithMoveTo keeps the segment from joining an earlier point.
            measure.getSegment(0, measure.getLength() * tick, mTickPart, true);
            canvas.drawPath(mTickPart, mPaint);
        }
    }
}
