/*
 * View holder for one inflated page that caches child views by id in a SparseArray, so repeated
 * lookups skip findViewById.
 */
package com.bm.quickwashquickstop.customView.gallery;

import android.util.SparseArray;
import android.view.View;

/**
 * 一页卡片的视图持有者，按 id 查找子视图并缓存。
 */
public class BaseAdapterHelper {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseAdapterHelper(View convertView) {
        mConvertView = convertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id is cached as null, so the next call for it searches the page again.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
