/*
 * Lists shop search results by shop name, holding the caller's list by reference rather than
 * copying it. updateUI swaps in a new list and redraws the rows. getCount and getItem treat a null
 * list as empty.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.model.ShopSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShopSearchInfo> mSearchList = new ArrayList<ShopSearchInfo>();

    public ShopSearchAdapter(Context context, List<ShopSearchInfo> list) {
        mContext = context;
        // Keeps the caller's list itself, so changes the caller makes to it appear on the next
        // redraw even without updateUI.
        mSearchList = list;
    }

    @Override
    public int getCount() {
        if (mSearchList == null) {
            return 0;
        } else {
            return mSearchList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mSearchList == null) {
            return null;
        } else {
            return mSearchList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Each row is inflated once, and recycled rows reuse the holder stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_search, null);
            holder.mTextShopName = (TextView) convertView.findViewById(R.id.search_shop_name);
            holder.mItemLayout = (LinearLayout) convertView.findViewById(R.id.item_shop_search_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ShopSearchInfo info = mSearchList.get(position);
        // A null entry leaves the recycled row's earlier shop name on screen.
        if (info != null) {
            holder.mTextShopName.setText(info.getShopName());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTextShopName;
        LinearLayout mItemLayout;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so the view redraws at once; passing null
     * makes the list show as empty.
     */
    public void updateUI(List<ShopSearchInfo> list) {
        mSearchList = list;
        notifyDataSetChanged();
    }
}
