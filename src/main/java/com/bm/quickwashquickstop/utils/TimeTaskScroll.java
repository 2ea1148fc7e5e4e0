/*
 * Timer task that auto-scrolls a list. Each tick posts work to the main looper, where the list
 * advances one pixel. Once the last item is visible and the list cannot scroll further down, it
 * jumps back to the first item.
 */
package com.bm.quickwashquickstop.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import java.util.List;
import java.util.TimerTask;

/**
 * 让列表自动慢慢向上滚动，滚到底后回到顶部
 */
public class TimeTaskScroll extends TimerTask {
    private final ListView mListView;
    private final List<?> mList;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public TimeTaskScroll(Context context, ListView listView, List<?> list) {
        mListView = listView;
        mList = list;
    }

    @Override
    public void run() {
        // A Timer runs tasks off the UI thread, but ListView may only be touched on the main
        // thread, so the work is posted there.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty data list leaves the view untouched on that tick.
                if (mList == null || mList.isEmpty()) {
                    return;
                }
                if (mListView.getLastVisiblePosition() >= mListView.getCount() - 1
                        && !mListView.canScrollVertically(1)) {
                    mListView.setSelection(0);
                } else {
                    mListView.scrollListBy(1);
                }
            }
        });
    }
}
