/*
 * Callback run when a PullRefreshView is pulled down to refresh.
 */
package com.bm.quickwashquickstop.customView;

public interface OnPullRefreshListener {
    void onPullDownRefresh(PullRefreshView refreshView);
}
