/*
 * Callback for loading more items, with one overload for each view type that triggers it.
 */
package com.bm.quickwashquickstop.customView;

import com.bm.quickwashquickstop.common.widght.ContentListView;

public interface OnLoadMoreListener {
    void onLoadMore(PullRefreshView refreshView);

    void onLoadMore(ContentListView contentListView);
}
