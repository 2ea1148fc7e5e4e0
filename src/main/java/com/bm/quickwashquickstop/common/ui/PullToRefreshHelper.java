/*
 * Applies fixed Chinese prompt texts to a pull-to-refresh list: three header states for pulling,
 * release and refreshing, and two footer states for idle and loading.
 */
package com.bm.quickwashquickstop.common.ui;

import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;

/**
 * 下拉刷新列表头部、尾部的统一文案
 */
public class PullToRefreshHelper {

    public static void initHeader(PullToRefreshListView refreshView) {
        refreshView.setHeaderLabels("下拉刷新", "松开立即刷新", "正在刷新...");
    }

    /**
     * 上拉加载后会再次调用，使尾部回到初始文案
     */
    public static void initFooter(PullToRefreshListView refreshView) {
        refreshView.setFooterLabels("上拉加载更多", "正在加载...");
    }
}
