/*
 * Backs a spinner with a list of strings, showing each one in a single TextView inflated from a
 * shared row layout. Rows are recycled through a ViewHolder stored as the view's tag, and
 * updateDataUI swaps the whole list and tells the spinner to redraw.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

import java.util.ArrayList;
import java.util.List;

public class CommonSpinnerAdapter extends BaseAdapter {
	private List<String> mAccountList = new ArrayList<String>();
	private Context mContext;

	public CommonSpinnerAdapter(Context context, List<String> accountList) {
		super();
		this.mContext = context;
		this.mAccountList = accountList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the spinner shows no rows rather than failing here.
		return mAccountList == null ? 0 : mAccountList.size();
	}

	@Override
	public Object getItem(int i) {
		return mAccountList == null ? null : mAccountList.get(i);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.spiner_item_layout, null);

			holder = new ViewHolder();
			holder.mTextView = (TextView) view
					.findViewById(R.id.spinner_textview);

			// Storing the holder as the tag lets a recycled view skip the findViewById lookup on
			// later calls.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		String item = mAccountList.get(pos);
		if (item != null) {
			holder.mTextView.setText(item);
		}
		return view;
	}
	
	public void updateDataUI(List<String> list) {
		mAccountList = list;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		public TextView mTextView;
	}

}
