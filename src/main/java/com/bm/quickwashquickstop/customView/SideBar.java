/*
 * Draws the 27 index letters evenly down the view's height and maps each touch to a letter slot.
 * While the finger is down, each move into a new slot updates the highlighted index, calls the
 * listener once with that letter and shows it in the optional hint TextView. Lifting or cancelling
 * clears the highlight and hides the hint. mChoose is the state shared between touch handling and
 * drawing, with -1 meaning no letter.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条。手指按住或滑过时回调所在的字母，并在提示框（setTextView）里放大显示，
 * 松手后提示框隐藏。
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted letter, or -1 when none; onDraw colours and bolds only
     * this slot.
     */
    private int mChoose = -1;
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height, e.g. 540 px / 27 = 20 px per slot.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xff1e88e5 : 0xff666666);
            mPaint.setFakeBoldText(i == mChoose);
            // drawText takes a baseline, so adding half the slot and subtracting the midpoint of
            // ascent and descent puts the text's vertical centre on the slot's centre.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot with the same equal-slice rule as onDraw, e.g. y 100 in a 540 px view
        // gives 100 / 540 * 27 = 5, the letter F; indices outside 0..26 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Only a change of slot notifies the listener, so moving within one letter does
                // not repeat the callback.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the move and up events coming
        // to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
