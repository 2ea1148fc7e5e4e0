/*
 * Shows a list of LocationBean names, one per row, using a row layout that also holds a header
 * text. getView inflates or recycles a row through a ViewHolder kept in the view's tag, sets the
 * name and always hides the header. updateUI swaps the whole list and redraws.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.mine.model.LocationBean;

import java.util.List;

public class LocationAddressAdapter extends BaseAdapter {
	private List<LocationBean> mAddressList;
	private Activity mContext;
	private int mTag;

	public LocationAddressAdapter(Activity context, List<LocationBean> list,
			int tag) {
		super();
		this.mContext = context;
		this.mAddressList = list;
		this.mTag = tag;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return mAddressList == null ? 0 : mAddressList.size();
	}

	@Override
	public Object getItem(int pos) {
		return mAddressList == null ? null : mAddressList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_address_info, null, false);

			holder.mTextName = (TextView) view
					.findViewById(R.id.query_province_name);
			holder.mTextHead = (TextView) view
					.findViewById(R.id.query_province_head_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		LocationBean item = mAddressList.get(pos);
		// A null item leaves the name from the row's earlier use in place.
		if (item != null) {
			holder.mTextName.setText(item.getName());
		}

		// The header is hidden on every call, not only at inflation, so a recycled row never shows
		// it either.
		holder.mTextHead.setVisibility(View.GONE);
		return view;
	}

	public void updateUI(List<LocationBean> list) {
		this.mAddressList = list;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView mTextName;
		TextView mTextHead;
	}
}
