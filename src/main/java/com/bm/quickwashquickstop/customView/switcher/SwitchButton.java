/*
 * Self-drawn on/off switch: a rounded track coloured by state, with a white circular thumb at the
 * left or right end. Each touch release becomes performClick, which toggles the state and notifies
 * the listener. setChecked changes the state and redraws without notifying.
 */
package com.bm.quickwashquickstop.customView.switcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮：点一下切换开/关并回调监听者。setChecked 只改显示，不回调。
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = 0xff1aae88;
    private static final int COLOR_OFF = 0xffdddddd;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view clickable, so performClick and accessibility treat it as a button.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            // Redraws only on an actual change.
            mChecked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The toggle happens before the listener runs, so the listener sees the new value; super
        // then runs any OnClickListener.
        setChecked(!mChecked);
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every release toggles, even if the finger has moved off the view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            return true;
        }
        // Returning true for ACTION_DOWN is what makes the later ACTION_UP arrive here.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50dp by 30dp. resolveSize keeps an exact size from the parent and
        // caps the default by an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // Half the height makes the track ends semicircles.
        float radius = height / 2;
        mTrack.set(0, 0, getWidth(), height);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        // The thumb is inset by 10% of the height. At a height of 60px the radius is 30 and the
        // thumb radius 24, centred at x = 30 when off or at width minus 30 when on.
        float inset = height * 0.1f;
        float cx = mChecked ? getWidth() - radius : radius;
        mPaint.setColor(0xffffffff);
        canvas.drawCircle(cx, radius, radius - inset, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }
}
