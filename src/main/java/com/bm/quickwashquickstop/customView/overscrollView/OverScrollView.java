/*
 * ScrollView that turns a drag past the top or bottom edge into a vertical translation of its
 * first child. onInterceptTouchEvent notes where a touch starts and claims it once it moves past
 * touch slop toward an edge the view is already at. onTouchEvent then accumulates a damped offset,
 * applies it through applyOffset and reports each step. release fires the edge callbacks, resets
 * the offset and animates the child back. mDownY, mLastY, mOffset and mOverScrolling carry this
 * state between touch events.
 */
package com.bm.quickwashquickstop.customView.overscrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 可越界拖动的 ScrollView：到顶后继续下拉（或到底后继续上拉），内容以一半的距离跟随手指移动，
 * 松手后弹回。拖过 50dp 松手时回调 headerScroll（顶部）或 footerScroll（底部），
 * 拖动过程中回调 scrollDistance(本次移动, 累计位移)，累计位移下拉为负、上拉为正，弹回时回调 scrollLoosen。
 */
public class OverScrollView extends ScrollView {

    private static final float DAMPING = 0.5f;
    /**
     * Milliseconds for the child to animate back to rest.
     */
    private static final long RESTORE_DURATION = 200;

    private final int mTouchSlop;
    /**
     * 50dp in pixels, e.g. 150px at density 3. Because of the damping, this needs about 300px of
     * finger travel.
     */
    private final int mTriggerDistance;
    private float mDownY;
    private float mLastY;
    /**
     * Current translation of the child in pixels: positive when pulled down at the top, negative
     * when pulled up at the bottom.
     */
    private float mOffset;
    /**
     * True while moves are being turned into offset instead of normal scrolling.
     */
    private boolean mOverScrolling;
    private OverScrollListener mOverScrollListener;
    private OverScrollTinyListener mOverScrollTinyListener;

    public OverScrollView(Context context) {
        this(context, null);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (50 * getResources().getDisplayMetrics().density);
        // Turns off the platform edge glow so it does not show alongside the custom stretch.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOverScrollListener(OverScrollListener listener) {
        mOverScrollListener = listener;
    }

    public void setOverScrollTinyListener(OverScrollTinyListener listener) {
        mOverScrollTinyListener = listener;
    }

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    private boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Measured from the down point, so slop counts over the whole gesture. Pulling
                // down only counts at the top, and pulling up only at the bottom.
                if ((dy > mTouchSlop && isAtTop()) || (dy < -mTouchSlop && isAtBottom())) {
                    // Resets the reference so the first move in onTouchEvent starts from here and
                    // the slop distance is not added to the offset.
                    mLastY = ev.getY();
                    mOverScrolling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN always passes onInterceptTouchEvent first, which notes where it began
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float delta = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Covers drags that ScrollView took over itself for normal scrolling and that then
                // reach an edge.
                if (!mOverScrolling && ((delta > 0 && isAtTop()) || (delta < 0 && isAtBottom()))) {
                    mOverScrolling = true;
                }
                if (mOverScrolling) {
                    float old = mOffset;
                    // Half the finger movement: a 20px drag down adds 10px.
                    mOffset += delta * DAMPING;
                    // Detects crossing back through zero. For example, an old offset of 6 plus a
                    // 20px upward move (-10 after damping) gives -4, a sign change, so the offset
                    // snaps to 0.
                    if (old != 0 && (mOffset == 0 || (old > 0) != (mOffset > 0))) {
                        // 拉回原位后交还给正常滚动
                        mOffset = 0;
                        mOverScrolling = false;
                    }
                    applyOffset();
                    if (mOverScrollTinyListener != null) {
                        // Reports the damped step and the offset with its sign flipped, so a
                        // downward pull gives a negative total.
                        mOverScrollTinyListener.scrollDistance((int) (delta * DAMPING), (int) -mOffset);
                    }
                    // Consumed so ScrollView does not also scroll the content on the same move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any over-scroll state ends here, so the child is restored and listeners are
                // notified before the event is consumed.
                if (mOverScrolling || mOffset != 0) {
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (mOverScrollListener != null) {
            // The thresholds compare the offset at release; e.g. an offset of 160px with a 150px
            // trigger fires headerScroll.
            if (mOffset >= mTriggerDistance) {
                mOverScrollListener.headerScroll();
            } else if (mOffset <= -mTriggerDistance) {
                mOverScrollListener.footerScroll();
            }
        }
        mOffset = 0;
        mOverScrolling = false;
        View content = getChildAt(0);
        if (content != null) {
            // Animates from wherever applyOffset last left the child.
            content.animate().translationY(0).setDuration(RESTORE_DURATION).start();
        }
        if (mOverScrollTinyListener != null) {
            mOverScrollTinyListener.scrollLoosen();
        }
    }

    private void applyOffset() {
        View content = getChildAt(0);
        if (content != null) {
            // Cancels a running restore animation so a new drag does not fight it.
            content.animate().cancel();
            content.setTranslationY(mOffset);
        }
    }

    /**
     * Called only from release, with at most one method per release, and only when a listener is
     * set.
     */
    public interface OverScrollListener {
        /**
         * 顶部下拉超过触发距离后松手
         */
        void headerScroll();

        /**
         * 底部上拉超过触发距离后松手
         */
        void footerScroll();
    }

    public interface OverScrollTinyListener {
        /**
         * @param tinyDistance  本次移动的距离
         * @param totalDistance 累计越界位移，下拉为负、上拉为正
         */
        void scrollDistance(int tinyDistance, int totalDistance);

        /**
         * Called on every release, whether or not the trigger distance was reached.
         */
        void scrollLoosen();
    }
}
