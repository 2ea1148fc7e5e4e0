/*
 * Wraps PullRefreshView with a simpler API: refresh and load-more callbacks become
 * OnStartListener.onStart, and item clicks are reported with this list as the parent. The
 * finishing calls map onto the base class, and load-more is switched on and off through
 * setLoadMoreEnable. Header and footer styles are copied once from SimpleHeader or SimpleFooter,
 * so later changes to those objects have no effect. onScroll compares each scroll position with
 * the previous one to decide which edge row gets an entry animation.
 */
package com.bm.quickwashquickstop.common.widght.zrclistview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.bm.quickwashquickstop.common.ui.ViewHelper;
import com.bm.quickwashquickstop.common.widght.ContentListView;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;
import com.bm.quickwashquickstop.customView.OnPullRefreshListener;
import com.bm.quickwashquickstop.customView.PullRefreshView;

/**
 * 下拉刷新、加载更多的列表（基于 PullRefreshView）。
 * setRefreshSuccess 结束刷新；startLoadMore 打开加载更多，setLoadMoreSuccess 结束一次加载，
 * stopLoadMore 表示没有更多并关闭加载更多。新滚入的列表项可带进入动画。
 */
public class ZrcListView extends PullRefreshView {

    private int mTopInAnim;
    private int mBottomInAnim;
    /**
     * A value of -1 means no earlier scroll position is known, so the first onScroll call only
     * records positions and animates nothing.
     */
    private int mLastFirst = -1;
    private int mLastEnd = -1;

    public ZrcListView(Context context) {
        this(context, null);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadable(SimpleHeader header) {
        getHeaderView().setTextColor(header.mTextColor);
        // The 8dp dot is placed to the left of the header text.
        getHeaderView().setCompoundDrawablesWithIntrinsicBounds(createCircle(header.mCircleColor), null, null, null);
    }

    public void setFootable(SimpleFooter footer) {
        // 尾部文字与圆点同色
        getFooterView().setTextColor(footer.mCircleColor);
        getFooterView().setCompoundDrawablesWithIntrinsicBounds(createCircle(footer.mCircleColor), null, null, null);
    }

    public void setItemAnimForTopIn(int animRes) {
        mTopInAnim = animRes;
    }

    public void setItemAnimForBottomIn(int animRes) {
        mBottomInAnim = animRes;
    }

    /**
     * Replaces any previous pull listener, because the base class keeps only one.
     */
    public void setOnRefreshStartListener(final OnStartListener listener) {
        setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(PullRefreshView refreshView) {
                listener.onStart();
            }
        });
    }

    public void setOnLoadMoreStartListener(final OnStartListener listener) {
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(PullRefreshView refreshView) {
                listener.onStart();
            }

            // Left empty: PullRefreshView.notifyLoadMore calls the PullRefreshView overload above,
            // not this one.
            @Override
            public void onLoadMore(ContentListView contentListView) {
            }
        });
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }

    public void setRefreshSuccess() {
        stopPullRefresh();
    }

    public void startLoadMore() {
        setLoadMoreEnable(true);
    }

    /**
     * Calls super.stopLoadMore directly so that the override below, which also disables load-more,
     * is bypassed and further pages can still load.
     */
    public void setLoadMoreSuccess() {
        super.stopLoadMore();
    }

    /**
     * 没有更多数据：结束加载并关闭加载更多
     */
    @Override
    public void stopLoadMore() {
        super.stopLoadMore();
        // Turning load-more off after finishing keeps further scrolling to the bottom from asking
        // for more pages.
        setLoadMoreEnable(false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // end is one past the last visible position; for example, first 3 with 5 visible gives 8.
        int end = firstVisibleItem + visibleItemCount;
        // The child-count check keeps getChildAt from returning null while the list is empty.
        if (mLastFirst >= 0 && getChildCount() > 0) {
            // Scrolling up brings in a new top row, so the first child is animated; scrolling down
            // to a larger end animates the last child instead. Only one edge is animated per call.
            if (mTopInAnim != 0 && firstVisibleItem < mLastFirst) {
                getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getContext(), mTopInAnim));
            } else if (mBottomInAnim != 0 && end > mLastEnd) {
                getChildAt(getChildCount() - 1).startAnimation(
                        AnimationUtils.loadAnimation(getContext(), mBottomInAnim));
            }
        }
        // These are stored on every call, including the first one, so the next call compares
        // against the latest position.
        mLastFirst = firstVisibleItem;
        mLastEnd = end;
    }

    private GradientDrawable createCircle(int color) {
        // The dot is 8dp square, so on a density-2 screen it is 16px.
        int size = ViewHelper.dp2px(getContext(), 8);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setSize(size, size);
        return circle;
    }

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }
}
