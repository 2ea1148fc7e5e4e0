/*
 * Lists KindInfo categories with one entry highlighted. The selection lives in the items
 * themselves: handleClickColorDisplay sets the choose flag and text color on every item, and
 * getView reads them back. In TAG_DEFAULT mode the chosen row gets a grey background and the
 * others white; in TAG_BG mode every row is grey. The constructor selects index 0, and both
 * updateKindList overloads move the selection and redraw.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.model.KindInfo;

import java.util.List;

public class KindAdapter extends BaseAdapter {
	private List<KindInfo> mKindList;
	private Context mContext;
	
	public final static int TAG_DEFAULT = 0; //普通
	public final static int TAG_BG = 1;      //高亮
	/**
	 * Display mode, fixed at construction: TAG_DEFAULT or TAG_BG.
	 */
	private int mTag = TAG_DEFAULT;
	
	public KindAdapter(Context mContext, List<KindInfo> mList, int tag) {
		this.mContext = mContext;
		this.mKindList = mList;
		mTag = tag;
		// Changes the items of the passed list so that item 0 is selected from the start.
		handleClickColorDisplay(0);
	}
	
	@Override
	public int getCount() {
		return mKindList == null ? 0 : mKindList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mKindList == null ? null : mKindList.get(position));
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
			mContentView = LayoutInflater.from(mContext).inflate(R.layout.item_product_kind, null);

			mViewHolder.KindName = (TextView)mContentView.findViewById(R.id.kind_name);
			mViewHolder.mItemLayout = (LinearLayout)mContentView.findViewById(R.id.item_layout);

			mContentView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder)convertView.getTag();
			mContentView = convertView;
		}
		
		KindInfo mKindInfo = mKindList.get(position);
		
		if (mKindInfo != null) {
			mViewHolder.KindName.setText(mKindInfo.getKindName());
			// The color string is written by handleClickColorDisplay, which the constructor and
			// both update paths run over the current list.
			mViewHolder.KindName.setTextColor(Color.parseColor(mKindInfo.getKindTextColor()));
			
			if (mTag == TAG_DEFAULT) {
				if (mKindInfo.isChoose()) {
					mViewHolder.mItemLayout.setBackgroundColor(Color.parseColor("#f0f2f7"));
				} else {
					mViewHolder.mItemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				}
			}
		}
		
		// This sits outside the null check, so in TAG_BG mode even a row with a null item gets the
		// grey background.
		if (mTag == TAG_BG) {
			mViewHolder.mItemLayout.setBackgroundColor(Color.parseColor("#f0f2f7"));
		}
		
		return mContentView;
	}
	
	public void updateKindList(List<KindInfo> mKindList, int index) {
		this.mKindList = mKindList;
		handleClickColorDisplay(index);
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps the current list and only moves the selection.
	 */
	public void updateKindList(int index) {
		handleClickColorDisplay(index);
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, so each item's choose flag reflects the current selection.
	 */
	public List<KindInfo> getKindInfoList() {
		return mKindList;
	}
	
	/**
	 * Walks every item. With index 2 in a 4-item list, item 2 becomes green and chosen while items
	 * 0, 1 and 3 become dark and unchosen. An index outside the list, such as -1, clears every
	 * selection. A null or empty list is left alone.
	 */
	public void handleClickColorDisplay(int index) {
		if (mKindList == null || mKindList.size() <= 0) {
			return;
		}
		
		for (int i = 0; i < mKindList.size(); i++) {
			KindInfo mKindInfo = mKindList.get(i);
			if (i == index) {
				mKindInfo.setKindTextColor("#1eb14a");
				mKindInfo.setChoose(true);
			} else {
				mKindInfo.setKindTextColor("#333333");
				mKindInfo.setChoose(false);
			}
		}
	}
	
	class ViewHolder {
		TextView KindName;
		LinearLayout mItemLayout;
	}
}
