/*
 * Draws a vertical wheel of text items around a centre row and turns touches into a change of
 * totalScrollY, the offset in pixels from mInitPosition. Rows follow from that offset: offset
 * divided by row height, rounded, gives how many items have moved past the centre, and indexAt
 * maps this onto the list by wrapping or clamping. When the finger lifts, a fling distance is
 * added and the target is snapped to a whole row, and a SmoothScrollTimerTask runs on a shared
 * daemon executor every 10ms. Messages to the main-looper handler redraw the wheel or report the
 * selection, and totalScrollY is volatile so writes made off the main thread are seen by onDraw.
 */
package com.bm.quickwashquickstop.customView.LoopPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器：竖向显示 7 行，中间一行为选中项。手指拖动或甩动后，滚轮由
 * SmoothScrollTimerTask 逐步对齐到最近的一行，停下后回调 OnItemSelectedListener。
 * 默认首尾相接循环滚动，setNotLoop 后在首尾停住。
 */
public class LoopView extends View {

    /**
     * 重绘
     */
    static final int MSG_INVALIDATE = 1000;
    /**
     * 滚动停止，选中当前项
     */
    static final int MSG_SELECTED_ITEM = 3000;

    private static final int ITEMS_VISIBLE = 7;
    private static final float LINE_SPACING = 2.0f;
    private static final float FLING_FACTOR = 0.25f;

    /**
     * One single-thread executor is shared by all LoopView instances; its thread is a daemon, so
     * it does not keep the process alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "LoopView");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    /**
     * Bound to the main looper so messages sent from the executor thread are handled where
     * invalidate and the listener may run.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SELECTED_ITEM) {
                invalidate();
                onItemSelected();
            }
        }
    };

    /**
     * 相对初始位置滚过的距离（px），向上滚为正
     */
    volatile int totalScrollY;

    private ScheduledFuture<?> mFuture;
    private List<String> mItems = new ArrayList<>();
    private boolean mLoop = true;
    private int mInitPosition;
    private int mSelectedItem;
    private int mItemHeight;
    private OnItemSelectedListener mListener;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VelocityTracker mVelocityTracker;
    private float mLastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterPaint.setColor(0xff313131);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setColor(0xffafafaf);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xffc5c5c5);
        setTextSizeFloat(16);
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> items) {
        // Null becomes an empty list; the scroll offset is kept, so an existing scroll may now
        // point at a different item.
        mItems = items != null ? items : new ArrayList<String>();
        if (mInitPosition >= mItems.size()) {
            mInitPosition = 0;
        }
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        cancelFuture();
        mInitPosition = initPosition;
        mSelectedItem = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * 字号，单位 sp；行高为字号的 2 倍
     */
    public void setTextSizeFloat(float size) {
        // Converts sp to pixels; for example, 16sp at scaled density 2 is 32px, which gives a 64px
        // row height.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px);
        mItemHeight = (int) (px * LINE_SPACING);
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        mLoop = false;
    }

    /**
     * 停止滚动并回到起始位置；toFirst 为 true 时起始位置改为第一项
     */
    public void resetState(boolean toFirst) {
        cancelFuture();
        totalScrollY = 0;
        if (toFirst) {
            mInitPosition = 0;
        }
        mSelectedItem = mInitPosition;
        invalidate();
    }

    /**
     * 当前位于中间一行的下标
     */
    public int getSelectedItem() {
        // Rounding picks the nearest row: scroll 100 with 64px rows gives 1.5625, which rounds to
        // 2 rows past the initial position.
        return indexAt(Math.round((float) totalScrollY / mItemHeight));
    }

    void cancelFuture() {
        // cancel(true) also interrupts a task that is running, and clearing the reference lets
        // smoothScroll schedule a fresh one.
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    private void smoothScroll(int offset) {
        cancelFuture();
        // The task starts immediately and then runs again 10ms after each run finishes.
        mFuture = EXECUTOR.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10,
                TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        mSelectedItem = getSelectedItem();
        // mSelectedItem is updated even when no listener is set; the callback is skipped for an
        // empty list.
        if (mListener != null && !mItems.isEmpty()) {
            mListener.onItemSelected(mSelectedItem);
        }
    }

    /**
     * 从初始位置移动 change 行后的下标，循环时取模，不循环时限制在首尾之间
     */
    private int indexAt(int change) {
        int size = mItems.size();
        if (size == 0) {
            return 0;
        }
        int index = mInitPosition + change;
        if (mLoop) {
            // The double modulo keeps negative indices in range: with size 5, index -2 gives -2 %
            // 5 = -2, then (-2 + 5) % 5 = 3.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    private int clampScroll(int scrollY) {
        if (mLoop || mItems.isEmpty()) {
            return scrollY;
        }
        // Without looping, the scroll may move from the first item to the last. Example: init 2,
        // five items, 64px rows gives a range of -128 to 128.
        int min = -mInitPosition * mItemHeight;
        int max = (mItems.size() - 1 - mInitPosition) * mItemHeight;
        return Math.max(min, Math.min(max, scrollY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height fits seven rows plus vertical padding.
        int height = mItemHeight * ITEMS_VISIBLE + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines mark the top and bottom of the centre row; they are drawn even when there
        // are no items.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mItems.isEmpty() || mItemHeight == 0) {
            return;
        }
        int scrollY = totalScrollY;
        // change is the number of whole rows scrolled and offset is the remainder within the
        // centre row. Example: scroll 100 with 64px rows gives change 2 and offset -28.
        int change = Math.round((float) scrollY / mItemHeight);
        int offset = scrollY - change * mItemHeight;
        // half is 4, so nine rows are drawn (i from -4 to 4), one more on each side than the seven
        // visible, to cover partly visible rows at the edges.
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = mInitPosition + change + i;
            // Without looping, slots outside the list are left blank instead of being clamped to
            // the first or last item.
            if (!mLoop && (position < 0 || position >= mItems.size())) {
                continue;
            }
            String text = mItems.get(indexAt(change + i));
            float y = centerY + i * mItemHeight - offset;
            // Only a row whose centre lies within half a row of the middle uses the dark centre
            // paint.
            Paint paint = Math.abs(y - centerY) < mItemHeight / 2f ? mCenterPaint : mOuterPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the text vertically on y, since
            // drawText places the baseline.
            canvas.drawText(text == null ? "" : text, centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mLastY = event.getY();
                // Stops parent views such as a ScrollView from taking over vertical drags on the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises totalScrollY, which brings later items to the
                // centre.
                totalScrollY = clampScroll(totalScrollY + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second; a downward fling is positive, so it is
                // subtracted. Example: 2000px/s down moves the target 500px back.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // 甩动的惯性距离加到目标上，再对齐到整行
                int target = clampScroll(totalScrollY - (int) (velocity * FLING_FACTOR));
                // The target is rounded to the nearest whole row so the wheel always stops with an
                // item centred.
                target = Math.round((float) target / mItemHeight) * mItemHeight;
                // smoothScroll takes a distance relative to the current position, not an absolute
                // target.
                smoothScroll(target - totalScrollY);
                break;
            default:
                break;
        }
        // Every event is consumed so the wheel keeps receiving the full gesture after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels any pending scroll task so the shared executor does not keep running for a
        // detached view.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
