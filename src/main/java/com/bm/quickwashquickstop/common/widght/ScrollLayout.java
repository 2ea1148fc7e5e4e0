/*
 * A vertical drawer that moves its content by setting a negative scrollY, so the content top sits
 * -scrollY pixels below this view's top. Drags clamp the position between the open position and
 * the closed (or exit) position. On release, settle picks a neighbouring stop based on the last
 * drag direction and animates there with a Scroller. computeScroll reports the finish once, and
 * onScrollChanged reports progress and the content top on every move. The intercept logic lets
 * nested lists keep their own scrolling when the drawer is fully open.
 */
package com.bm.quickwashquickstop.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可上下拖动的抽屉面板。内容有三个停靠位置：
 * OPENED（内容顶部离本控件顶部 minOffset）、CLOSED（离顶部 maxOffset）、
 * EXIT（只露出底部 exitOffset 高，需 setIsSupportExit(true)）。
 * 拖动时回调进度：OPENED 为 0，CLOSED 为 1，从 CLOSED 到 EXIT 由 0 降到 -1。
 * 内容顶部以上的区域不接收触摸，事件交给下面的视图。
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private static final int SCROLL_DURATION = 300;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private int mMinOffset;
    private int mMaxOffset;
    private int mExitOffset;
    private boolean mIsSupportExit;
    private boolean mAllowHorizontalScroll;
    /**
     * This is the target status; smoothScrollTo sets it before animating, so touch handling during
     * the animation already sees the new status.
     */
    private Status mStatus = Status.CLOSED;
    private OnScrollChangedListener mListener;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    /**
     * True only while a Scroller animation started by smoothScrollTo is running; computeScroll
     * uses it to send onScrollFinished exactly once.
     */
    private boolean mScrolling;
    /**
     * The last non-zero per-move delta; a positive value means the finger last moved up, toward
     * the open position.
     */
    private int mLastDirection;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        mMinOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        mMaxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        mExitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        mIsSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean allow) {
        mAllowHorizontalScroll = allow;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    public void setToOpen() {
        jumpTo(Status.OPENED);
    }

    public void setToExit() {
        jumpTo(Status.EXIT);
    }

    public void scrollToExit() {
        smoothScrollTo(Status.EXIT);
    }

    private int getOpenY() {
        return -mMinOffset;
    }

    private int getCloseY() {
        return -mMaxOffset;
    }

    private int getExitY() {
        // This depends on the height, so before layout (height 0) it is simply mExitOffset;
        // onSizeChanged moves the content to the right place later.
        return -(getHeight() - mExitOffset);
    }

    private int getScrollYOf(Status status) {
        switch (status) {
            case OPENED:
                return getOpenY();
            case EXIT:
                return getExitY();
            default:
                return getCloseY();
        }
    }

    private void jumpTo(Status status) {
        // Stops any running animation, and clears mScrolling so computeScroll does not send a
        // second finished callback.
        mScroller.abortAnimation();
        mScrolling = false;
        mStatus = status;
        scrollTo(0, getScrollYOf(status));
        if (mListener != null) {
            mListener.onScrollFinished(status);
        }
    }

    private void smoothScrollTo(Status status) {
        mStatus = status;
        int dy = getScrollYOf(status) - getScrollY();
        // When the content is already at the target no animation starts, but the listener is still
        // told the status.
        if (dy == 0) {
            if (mListener != null) {
                mListener.onScrollFinished(status);
            }
            return;
        }
        mScrolling = true;
        mScroller.startScroll(0, getScrollY(), 0, dy, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mScrolling) {
            mScrolling = false;
            if (mListener != null) {
                mListener.onScrollFinished(mStatus);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸确定前设置的状态在这里落到实际位置
        if (!mScrolling) {
            scrollTo(0, getScrollYOf(mStatus));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null || getHeight() == 0) {
            return;
        }
        float progress;
        if (t >= getCloseY()) {
            int range = getOpenY() - getCloseY();
            // For example, with minOffset 100 and maxOffset 600, openY is -100 and closeY is -600;
            // t = -350 gives (-100 + 350) / 500 = 0.5.
            progress = range == 0 ? 0 : (float) (getOpenY() - t) / range;
        } else {
            int range = getCloseY() - getExitY();
            // With height 1000 and exitOffset 150, exitY is -850; t = -725 gives -(-600 + 725) /
            // 250 = -0.5.
            progress = range == 0 ? -1 : -(float) (getCloseY() - t) / range;
        }
        mListener.onScrollProgressChanged(progress);
        // -t is the content top's distance in pixels below this view's top.
        mListener.onChildScroll(-t);
    }

    private boolean isAboveContent(MotionEvent ev) {
        // True when the touch lies in the empty band above the content top.
        return ev.getY() < -getScrollY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAboveContent(ev)) {
                    // Touches above the content are left to the child views at this point.
                    return false;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Until the vertical movement passes the touch slop, the gesture stays with the
                // children.
                if (Math.abs(dy) <= mTouchSlop) {
                    return false;
                }
                if (mAllowHorizontalScroll && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (mStatus == Status.OPENED && (dy < 0 || canChildScrollUp(this))) {
                    // 全部展开后，上滑和未到顶的下滑交给里面的列表
                    return false;
                }
                mDragging = true;
                mLastY = ev.getY();
                // From here on the events come to onTouchEvent, which moves the drawer.
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isAboveContent(ev)) {
                    // Declining the down event here lets a touch above the content reach the views
                    // underneath this one.
                    return false;
                }
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // This also starts a drag when no child took the down event, so the events came
                // straight here.
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // If the finger moves up, the delta is positive, so scrollY rises toward openY
                    // (less negative).
                    int delta = (int) (mLastY - ev.getY());
                    if (delta != 0) {
                        mLastDirection = delta;
                    }
                    int lowest = mIsSupportExit ? getExitY() : getCloseY();
                    // Clamped to [lowest, openY]; the exit position is reachable by dragging only
                    // when exit is supported.
                    int target = Math.max(lowest, Math.min(getOpenY(), getScrollY() + delta));
                    mScroller.abortAnimation();
                    mScrolling = false;
                    scrollTo(0, target);
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 松手后按最后的拖动方向停到相邻的位置
     */
    private void settle() {
        boolean up = mLastDirection > 0;
        // At exactly the closed position the else branch applies. Above it, an upward release
        // opens and a downward one closes; below it, a downward release exits if supported, and
        // otherwise the drawer returns to closed.
        if (getScrollY() > getCloseY()) {
            smoothScrollTo(up ? Status.OPENED : Status.CLOSED);
        } else {
            smoothScrollTo(up || !mIsSupportExit ? Status.CLOSED : Status.EXIT);
        }
    }

    private static boolean canChildScrollUp(View view) {
        // The view itself is checked first, then each visible child recursively, so any nested
        // view that can still scroll toward its top counts.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canChildScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }
}
