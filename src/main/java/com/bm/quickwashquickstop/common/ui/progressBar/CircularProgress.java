/*
 * A self-animating spinner with no progress value. Each onDraw derives the arc from the uptime
 * clock and requests the next frame while the view is visible, so no animator or state is kept
 * between frames.
 */
package com.bm.quickwashquickstop.common.ui.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不定进度的圆形加载圈：一段圆弧绕中心转动，弧长在 30° 与 270° 之间往复。
 */
public class CircularProgress extends View {

    private static final int COLOR = 0xFF1E88E5;
    private static final long TURN_MILLIS = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(COLOR);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke width keeps the thick line inside the padding box instead
        // of cut off at the edges.
        float half = mPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                w - getPaddingRight() - half, h - getPaddingBottom() - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The start angle completes one full turn per second.
        float turn = (now % TURN_MILLIS) / (float) TURN_MILLIS;
        float sweepPhase = (now % (TURN_MILLIS * 2)) / (float) (TURN_MILLIS * 2);
        // The sweep follows |sin| over a two-second period: 30° at 0 ms, 270° at 1000 ms, and back
        // toward 30° at 2000 ms.
        float sweep = 30 + 240 * (float) Math.abs(Math.sin(Math.PI * sweepPhase));
        canvas.drawArc(mBounds, 360 * turn, sweep, false, mPaint);
        // Once the view is no longer visible, no further frame is requested.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
