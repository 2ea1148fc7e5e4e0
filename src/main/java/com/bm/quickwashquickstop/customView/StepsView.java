/*
 * Draws a horizontal row of labelled step dots joined by line segments, spaced evenly between the
 * padded edges inset by the margin. The setters store state and invalidate, and setLabels also
 * requests layout. onDraw reads mLabels and mCompletedPosition to pick the colour of each dot,
 * label and segment. The view asks for a fixed 40 dp height plus vertical padding.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向步骤条：每一步一个圆点，下方是步骤名，圆点之间连线。
 * 已完成的步骤（下标不大于 completedPosition）的圆点、连线和文字用 labelColorIndicator，其余用 barColorIndicator。
 */
public class StepsView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Never null: setLabels swaps a null argument for an empty array, and onDraw draws nothing
     * when it is empty.
     */
    private String[] mLabels = new String[0];
    /**
     * Index of the last finished step; dots and labels up to and including it use the label
     * colour.
     */
    private int mCompletedPosition;
    private int mLabelColor = 0xff1aae88;
    private int mBarColor = 0xffc5c5c5;
    private int mMargin;

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public StepsView setLabels(String[] labels) {
        mLabels = labels != null ? labels : new String[0];
        requestLayout();
        invalidate();
        return this;
    }

    public StepsView setCompletedPosition(int completedPosition) {
        mCompletedPosition = completedPosition;
        invalidate();
        return this;
    }

    public StepsView setLabelColorIndicator(int color) {
        mLabelColor = color;
        invalidate();
        return this;
    }

    public StepsView setBarColorIndicator(int color) {
        mBarColor = color;
        invalidate();
        return this;
    }

    /**
     * 首尾两个圆点到左右边缘的距离（px）
     */
    public StepsView setLabelsLayoutMargin(int margin) {
        mMargin = margin;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact height, or a smaller at-most height, from the parent win over
        // the 40 dp request.
        int height = (int) (40 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mLabels.length;
        if (count == 0) {
            return;
        }
        float radius = 6 * mDensity;
        float circleY = getPaddingTop() + radius + 2 * mDensity;
        float left = getPaddingLeft() + mMargin;
        float right = getWidth() - getPaddingRight() - mMargin;
        // With one label there is no spacing, and the single dot sits in the horizontal centre
        // instead of at the left edge.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        float startX = count > 1 ? left : getWidth() / 2f;
        mPaint.setStrokeWidth(2 * mDensity);
        for (int i = 0; i < count - 1; i++) {
            // Segment i joins dots i and i+1 and counts as finished only when i+1 is finished,
            // e.g. with four labels and completedPosition 1, only segment 0 uses the label colour,
            // while dots 0 and 1 both do.
            mPaint.setColor(i < mCompletedPosition ? mLabelColor : mBarColor);
            canvas.drawLine(startX + step * i, circleY, startX + step * (i + 1), circleY, mPaint);
        }
        // ascent is negative, so subtracting it moves the baseline down by the text height,
        // placing the label 6 dp below the dot's bottom.
        float textY = circleY + radius + 6 * mDensity - mPaint.ascent();
        for (int i = 0; i < count; i++) {
            int color = i <= mCompletedPosition ? mLabelColor : mBarColor;
            mPaint.setColor(color);
            float x = startX + step * i;
            // The paint keeps its default fill style, so the dot is a filled circle in the same
            // colour as its label.
            canvas.drawCircle(x, circleY, radius, mPaint);
            canvas.drawText(mLabels[i], x, textY, mPaint);
        }
    }
}
