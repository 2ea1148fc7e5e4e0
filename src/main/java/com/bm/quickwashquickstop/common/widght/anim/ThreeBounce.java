/*
 * An indeterminate drawable of three dots. One repeating linear animator advances a shared
 * fraction, and each frame draws every dot with a scale taken from that fraction shifted by the
 * dot's index. Start and stop map onto the animator.
 */
package com.bm.quickwashquickstop.common.widght.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 三个圆点依次放大缩小的加载动画。作为 ProgressBar 的不定进度图时由它启动和停止。
 */
public class ThreeBounce extends Drawable implements Animatable {

    private static final long DURATION = 1400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private float mFraction;

    public ThreeBounce() {
        mPaint.setColor(0xff999999);
        mAnimator.setDuration(DURATION);
        // Repeats forever with linear timing, so the fraction climbs steadily from 0 to 1 in each
        // 1400 ms cycle.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Each dot has a sixth of the width as its radius, limited by half the height so it fits
        // vertically.
        float radius = Math.min(bounds.width() / 6f, bounds.height() / 2f);
        float cy = bounds.exactCenterY();
        for (int i = 0; i < 3; i++) {
            // 每个点比前一个晚 1/6 周期，缩放在 0 和 1 之间往复
            float phase = (mFraction - i / 6f + 1f) % 1f;
            float scale = phase < 0.5f ? phase * 2 : (1 - phase) * 2;
            // Each dot is centred in its own third of the width, at 1/6, 3/6 and 5/6.
            float cx = bounds.left + bounds.width() * (2 * i + 1) / 6f;
            canvas.drawCircle(cx, cy, radius * scale, mPaint);
        }
    }

    @Override
    public void start() {
        // Repeated start calls do not restart a running cycle.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.end();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the area around the dots is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
