/*
 * Lists ChooseMapInfo entries with a name, an icon and a divider under every row except the last.
 * The adapter can be built from a list, which it uses as given, or from a map. For a map it copies
 * the values into a new list in the map's iteration order and drops the keys. updateUI replaces
 * the list and redraws.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.model.ChooseMapInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MapListAdapter extends BaseAdapter {
	
	private List<ChooseMapInfo> mMapList;
	private Context mContext;
	
	public MapListAdapter(Context mContext, List<ChooseMapInfo> mList) {
		this.mContext = mContext;
		this.mMapList = mList;
	}
	
	/**
	 * Row order follows the entry iteration order of whatever Map implementation is passed in. A
	 * null map leaves mMapList null, so getCount returns 0.
	 */
	public MapListAdapter(Context mContext, Map<String, ChooseMapInfo> mMap) {
		this.mContext = mContext;
		if (mMap != null) {
			mMapList = new ArrayList<ChooseMapInfo>();
			Iterator<Entry<String, ChooseMapInfo>> mIterator = mMap.entrySet().iterator();
			
			while (mIterator.hasNext()) {
				Entry<String, ChooseMapInfo> item = mIterator.next();
				// Only values are kept; keys play no part in display.
				ChooseMapInfo mChooseMapInfo = (ChooseMapInfo)item.getValue();
				mMapList.add(mChooseMapInfo);
			}
		}
	}

	@Override
	public int getCount() {
		return mMapList == null ? 0 : mMapList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mMapList == null ? null : mMapList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mViewHolder;
		View mContentView = convertView;
		
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			mContentView = LayoutInflater.from(mContext).inflate(R.layout.item_map_list, null);
			
			mViewHolder.mTextMapName = (TextView)mContentView.findViewById(R.id.choose_map_name);
			mViewHolder.mMapIcon = (ImageView)mContentView.findViewById(R.id.choose_map_icon);
			mViewHolder.mDriver = (TextView)mContentView.findViewById(R.id.choose_map_dirver);
			
			mContentView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder)convertView.getTag();
			mContentView = convertView;
		}
		
		ChooseMapInfo mShopInfo = mMapList.get(position);
		
		if (mShopInfo != null) {
			mViewHolder.mTextMapName.setText(mShopInfo.getMapName());
			mViewHolder.mMapIcon.setImageDrawable(mShopInfo.getMapIcon());
		}
		
		// Hides the divider on the last row; with 3 items only position 2 hides it. Both branches
		// set visibility because rows are reused.
		if (position == (getCount() - 1)) {
			mViewHolder.mDriver.setVisibility(View.GONE);
		} else {
			mViewHolder.mDriver.setVisibility(View.VISIBLE);
		}
		return mContentView;
	}
	
	/**
	 * Replaces the list reference; the map constructor's copy is discarded.
	 */
	public void updateUI(List<ChooseMapInfo> infoList) {
		mMapList = infoList;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		TextView mTextMapName;
		ImageView mMapIcon;
		TextView mDriver;
	}
}
