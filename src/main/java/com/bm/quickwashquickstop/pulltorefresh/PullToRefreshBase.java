/*
 * Vertical LinearLayout that wraps one child view made by a subclass. The constructor calls
 * createRefreshableView, adds the child at full size and applies the default PULL_FROM_START mode.
 * setMode reapplies the mode through onModeChanged. Subclasses forward their own pull and load
 * events to the stored OnRefreshListener2 and implement onRefreshComplete to stop both.
 */
package com.bm.quickwashquickstop.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 下拉刷新控件的外壳：里面放一个可刷新的视图（getRefreshableView），
 * Mode 决定是只能下拉刷新，还是同时可以上拉加载。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * 只能从顶部下拉刷新
         */
        PULL_FROM_START,
        /**
         * 下拉刷新，另可在底部上拉加载更多
         */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // createRefreshableView and onModeChanged run inside the superclass constructor, before a
        // subclass's own fields are initialised, so implementations must not depend on those
        // fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onModeChanged(mMode);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        onModeChanged(mode);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    protected OnRefreshListener2<T> getOnRefreshListener() {
        return mOnRefreshListener;
    }

    /**
     * 外壳本身不滚动，滚动边缘效果交给里面的视图
     */
    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // View's constructor can call setOverScrollMode before mRefreshableView is assigned, so
        // the null check is needed.
        if (mRefreshableView != null) {
            mRefreshableView.setOverScrollMode(mode);
        }
    }

    /**
     * 刷新或加载的数据已到，收起头部和尾部
     */
    public abstract void onRefreshComplete();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract void onModeChanged(Mode mode);
}
