/*
 * Fills rows of map search results, showing each SearchKeyInfo's name and address. getView reuses
 * the holder stored as a row's tag or builds a new one. updateDataUI swaps the list and triggers a
 * redraw.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.park.model.SearchKeyInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <地图搜索结果列表Adapter>
 * <p/>
 */
public class MapSearchListAdapter extends BaseListAdapter<SearchKeyInfo> {

    public MapSearchListAdapter(final Context context, final List<SearchKeyInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(SearchKeyInfo item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new holder inflates one and
        // tags it for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(item);
        return convertView;
    }

    private class ViewHolder {

        @ViewInject(R.id.gas_station_name)
        private TextView mTextGasName;
        @ViewInject(R.id.gas_station_address)
        private TextView mTextGasAddress;

        private SearchKeyInfo mData;

        private View mRootView;

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_map_search_list, null, false);

            // Tagging before returning the row is what lets the else branch of getView cast the
            // tag back to this holder.
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(SearchKeyInfo data) {
            // A null item writes nothing, so the row's text views keep whatever they last held.
            mData = data;

            if (mData != null) {
                mTextGasName.setText(mData.getName());
                mTextGasAddress.setText(mData.getAddress());
                Log.i("cch", "setData: name: " + mData.getName());
            }
        }
    }

    /**
     * Replaces the items and notifies, so visible rows are rebound with the new results.
     */
    public void updateDataUI(List<SearchKeyInfo> inDatas) {
        setItems(inDatas);
        notifyDataSetChanged();
    }

}
