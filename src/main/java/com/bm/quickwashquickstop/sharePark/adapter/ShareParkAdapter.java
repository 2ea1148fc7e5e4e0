/*
 * Supplies rows of one fixed layout for a list of strings. The item is not written into the row,
 * so every row shows the layout as inflated. A ViewHolder set as tag marks a view as built here.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;

import java.util.List;

/**
 * 共享车位adapter
 */
public class ShareParkAdapter extends BaseListAdapter<String> {
    public ShareParkAdapter(Context context, List<String> mData) {
        super(context, mData);
    }

    @Override
    public View getView(String item, int position, View convertView, ViewGroup parent) {
        View mRootView;
        ViewHolder cacheView;
        // A convertView without a tag is not reused and a new row is inflated. Only views carrying
        // the tag set below are recycled.
        if (convertView == null || convertView.getTag() == null) {
            mRootView = View.inflate(getContext(), R.layout.item_share_park_layout, null);
            cacheView = new ViewHolder();
            mRootView.setTag(cacheView);
        } else {
            mRootView = convertView;
            cacheView = (ViewHolder) convertView.getTag();
        }
        return mRootView;
    }


    private class ViewHolder {

    }
}
