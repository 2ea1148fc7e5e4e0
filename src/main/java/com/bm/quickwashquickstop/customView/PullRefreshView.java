/*
 * Adds a zero-height TextView header as the first header view and resizes it while the user pulls
 * down at the top of the list. The touch handler moves mState through idle, pull and release, and
 * the release state starts a refresh when the finger lifts. setState keeps the header text in step
 * with the state. Load-more is left to ContentListView, and this class only routes its callback to
 * the PullRefreshView overload through notifyLoadMore.
 */
package com.bm.quickwashquickstop.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.common.widght.ContentListView;

/**
 * 下拉刷新 + 滑到底部加载更多的列表。设置了 OnPullRefreshListener 才能下拉：
 * 在列表顶部向下拉，头部随手指（一半距离）展开，超过刷新高度后松手即开始刷新并回调，
 * 直到 stopPullRefresh 收起。
 */
public class PullRefreshView extends ContentListView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private TextView mHeaderView;
    private int mRefreshHeight;
    /**
     * Each state change goes through setState so the header text always matches the state.
     */
    private int mState = STATE_IDLE;
    /**
     * -1 means no pull start point has been recorded yet; touches start counting only once the
     * list is at the top.
     */
    private float mDownY = -1;
    private OnPullRefreshListener mPullRefreshListener;

    private String mPullLabel = "下拉刷新";
    private String mReleaseLabel = "松开立即刷新";
    private String mRefreshingLabel = "正在刷新...";

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The refresh threshold is 50dp, which is 100px on a density-2 screen.
        mRefreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextColor(0xff999999);
        // Zero height keeps the header hidden until a pull or a refresh sets its height.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Passing false as isSelectable keeps the header from being selected or clicked as a list
        // item.
        addHeaderView(mHeaderView, null, false);
        setState(STATE_IDLE);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    /**
     * 展开头部，在下一轮消息里回调刷新（调用方可在同一段代码里先把数据准备好），正在刷新时不重复
     */
    public void startPullRefresh() {
        // A second call while already refreshing does nothing, so the listener is not called
        // twice.
        if (mState == STATE_REFRESHING) {
            return;
        }
        // The state is set first so the header shows the refreshing text when it opens.
        setState(STATE_REFRESHING);
        setHeaderHeight(mRefreshHeight);
        // Jumps to the top so the opened header can be seen even if the list was scrolled down.
        setSelection(0);
        // Posting defers the callback until after the current message, and the listener is read at
        // that time, so it may have been changed or cleared in between.
        post(new Runnable() {
            @Override
            public void run() {
                if (mPullRefreshListener != null) {
                    mPullRefreshListener.onPullDownRefresh(PullRefreshView.this);
                }
            }
        });
    }

    /**
     * The delayed call goes through the same guard, so it has no effect if a refresh is already
     * running by then.
     */
    public void startPullRefresh(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullRefresh();
            }
        }, delayMillis);
    }

    @Override
    public void stopPullRefresh() {
        setState(STATE_IDLE);
        setHeaderHeight(0);
    }

    /**
     * 头部在下拉、可松手、刷新中三种状态下的文字
     */
    public void setHeaderLabels(String pullLabel, String releaseLabel, String refreshingLabel) {
        mPullLabel = pullLabel;
        mReleaseLabel = releaseLabel;
        mRefreshingLabel = refreshingLabel;
        // Reapplies the current state so the visible header text switches to the new labels at
        // once.
        setState(mState);
    }

    // 调用 onLoadMore(PullRefreshView) 这一版
    @Override
    protected void notifyLoadMore(OnLoadMoreListener listener) {
        // ContentListView asks subclasses how to notify; this version always uses the
        // PullRefreshView overload.
        listener.onLoadMore(this);
    }

    /**
     * 头部文字（如 ZrcListView 改颜色、加图标）
     */
    protected TextView getHeaderView() {
        return mHeaderView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a pull listener, or during a refresh, touches go straight to normal list
        // scrolling.
        if (mPullRefreshListener == null || mState == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press away from the top does not start a pull; the MOVE case below can still
                // pick up a start point once scrolling reaches the top.
                mDownY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0 && isAtTop()) {
                    mDownY = ev.getY();
                }
                if (mDownY >= 0) {
                    float dy = ev.getY() - mDownY;
                    // The header grows by half the finger distance. Example: with a 100px
                    // threshold the finger must move 200px down before release will refresh.
                    if (dy > 0 && isAtTop()) {
                        if (mState == STATE_IDLE) {
                            // Only sent on the first pulling move, so the list stops treating the
                            // press as a tap or a scroll.
                            cancelListTouch(ev);
                        }
                        // Returning true here keeps the list from scrolling while the header is
                        // being pulled open.
                        int height = (int) (dy / 2);
                        setHeaderHeight(height);
                        setState(height >= mRefreshHeight ? STATE_RELEASE : STATE_PULL);
                        return true;
                    } else if (mState != STATE_IDLE) {
                        stopPullRefresh();
                        mDownY = -1;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                // Lifting in the release state starts a refresh; lifting in the pull state closes
                // the header; otherwise the list handles the up event.
                if (mState == STATE_RELEASE) {
                    startPullRefresh();
                    return true;
                } else if (mState == STATE_PULL) {
                    stopPullRefresh();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 开始下拉时让列表自己放弃这次按下（不再算点击或长按）
     */
    private void cancelListTouch(MotionEvent ev) {
        // The copy keeps the original event unchanged for the rest of this call.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean isAtTop() {
        // The list is at the top when the first adapter row is visible and not scrolled above the
        // top padding; an empty list also counts.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        params.height = height;
        mHeaderView.setLayoutParams(params);
    }

    private void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_RELEASE:
                mHeaderView.setText(mReleaseLabel);
                break;
            case STATE_REFRESHING:
                mHeaderView.setText(mRefreshingLabel);
                break;
            default:
                mHeaderView.setText(mPullLabel);
                break;
        }
    }
}
