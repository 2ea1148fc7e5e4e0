/*
 * A ListView adapter that shows each HomeShopInfo as a name plus a circular icon loaded through
 * Universal Image Loader. Rows are reused through a ViewHolder kept in the view's tag, and
 * updateUI swaps in a new list and asks the list view to redraw.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.ui.RecyclingImageView;
import com.bm.quickwashquickstop.main.model.HomeShopInfo;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeShopInfoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The initial empty list is replaced by the constructor argument; if that argument is null,
	 * getCount reports 0.
	 */
	private List<HomeShopInfo> mShopInfoList = new ArrayList<HomeShopInfo>();
	
	public HomeShopInfoAdapter(Context mContext, List<HomeShopInfo> mShopInfoList) {
		this.mContext = mContext;
		this.mShopInfoList = mShopInfoList;
	}
	
	@Override
	public int getCount() {
		return mShopInfoList == null ? 0 : mShopInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mShopInfoList == null ? null : mShopInfoList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mViewHolder;
		View mContentView = null;
		
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// Inflating with a null parent means the layout_* attributes on the item layout's root
			// are not applied.
			mContentView = LayoutInflater.from(mContext).inflate(R.layout.item_home_shop_info, null);
			
			mViewHolder.mTextName = (TextView)mContentView.findViewById(R.id.shop_display_name);
			mViewHolder.mImageView = (RecyclingImageView)mContentView.findViewById(R.id.shop_icon);
			
			// The tag holds the holder, so reused rows skip the findViewById lookups.
			mContentView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder)convertView.getTag();
			mContentView = convertView;
		}
		
		HomeShopInfo mShopInfo = mShopInfoList.get(position);
		
		if (mShopInfo != null) {
			mViewHolder.mTextName.setText(mShopInfo.getGoodName());

			// Requested on every bind, so a reused row is pointed at this item's icon rather than
			// keeping the last one.
			ImageLoader.getInstance().displayImage(mShopInfo.getDisplayIconUrl(), mViewHolder.mImageView, DisplayImageOptionsUtils.configCircleImage());
		}
		return mContentView;
	}
	
	/**
	 * Keeps the given list reference instead of copying it; notifyDataSetChanged makes the list
	 * view call getView again.
	 */
	public void updateUI(List<HomeShopInfo> infoList) {
		mShopInfoList = infoList;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		TextView mTextName;
		RecyclingImageView mImageView;
	}
}
