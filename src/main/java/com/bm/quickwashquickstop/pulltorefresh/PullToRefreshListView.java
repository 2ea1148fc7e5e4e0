/*
 * Adapts PullRefreshView to the PullToRefreshBase contract. Its pull-down and load-more callbacks
 * are forwarded to the registered OnRefreshListener2, the mode turns load-more on or off, and
 * onRefreshComplete stops both animations. setAdapter, setOnItemClickListener and the label
 * setters act directly on the inner list.
 */
package com.bm.quickwashquickstop.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bm.quickwashquickstop.common.widght.ContentListView;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;
import com.bm.quickwashquickstop.customView.OnPullRefreshListener;
import com.bm.quickwashquickstop.customView.PullRefreshView;

/**
 * 列表版的下拉刷新。里面的列表是 PullRefreshView：顶部下拉回调 onPullDownToRefresh，
 * Mode.BOTH 时滑到底部回调 onPullUpToRefresh。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // This runs during the base constructor. The listeners call getOnRefreshListener only when
        // an event fires, so a listener set after construction is still reached.
        PullRefreshView listView = new PullRefreshView(context);
        listView.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownRefresh(PullRefreshView refreshView) {
                if (getOnRefreshListener() != null) {
                    getOnRefreshListener().onPullDownToRefresh(PullToRefreshListView.this);
                }
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(PullRefreshView refreshView) {
                if (getOnRefreshListener() != null) {
                    getOnRefreshListener().onPullUpToRefresh(PullToRefreshListView.this);
                }
            }

            // OnLoadMoreListener also requires this ContentListView overload. It is left empty
            // here; only the PullRefreshView overload forwards.
            @Override
            public void onLoadMore(ContentListView contentListView) {
            }
        });
        return listView;
    }

    @Override
    protected void onModeChanged(Mode mode) {
        // Load-more is on only for Mode.BOTH, so under the default PULL_FROM_START it stays off.
        getPullRefreshView().setLoadMoreEnable(mode == Mode.BOTH);
    }

    @Override
    public void onRefreshComplete() {
        // Both are stopped because the caller does not say whether a pull-down or a load-more
        // finished.
        getPullRefreshView().stopPullRefresh();
        getPullRefreshView().stopLoadMore();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 下拉头部的文字：下拉中、可松手、刷新中
     */
    public void setHeaderLabels(String pullLabel, String releaseLabel, String refreshingLabel) {
        getPullRefreshView().setHeaderLabels(pullLabel, releaseLabel, refreshingLabel);
    }

    /**
     * 底部的文字：可上拉、加载中
     */
    public void setFooterLabels(String pullLabel, String loadingLabel) {
        getPullRefreshView().setFooterLabels(pullLabel, loadingLabel);
    }

    private PullRefreshView getPullRefreshView() {
        // The cast holds because createRefreshableView returns a PullRefreshView.
        return (PullRefreshView) getRefreshableView();
    }
}
