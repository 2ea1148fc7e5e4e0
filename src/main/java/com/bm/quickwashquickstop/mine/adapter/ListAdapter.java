/*
 * Feeds a scrolling list of win records, each row showing a phone value and a prize value. Every
 * position is mapped back onto the record list with a modulo. This lets getCount report a huge
 * count for five or more records, so the list can keep scrolling past the end and wrap to the
 * start.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.mine.model.WinRecordInfo;

import java.util.List;

public class ListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<WinRecordInfo> list;

	public ListAdapter(Context context, List<WinRecordInfo> list) {
		Log.e("asytest", "list--ListAdapter-->" + list.toString());
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	// With five or more records the list scrolls endlessly
	@Override
	public int getCount() {
		if (list.size() >= 5) {
			return Integer.MAX_VALUE;
		} else {
			return list.size();
		}

	}

	@Override
	public Object getItem(int position) {
		// With 7 records, position 15 maps to 15 % 7 = 1, the second record.
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position % list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHoler holer;
		if (convertView == null) {
			holer = new ViewHoler();
			view = mInflater.inflate(R.layout.list_recommended, null);
			holer.tvPhone = (TextView) view.findViewById(R.id.tv_title);
			holer.tvReconmmded = (TextView) view.findViewById(R.id.tv_content);
			// Recycled rows come back with this holder, so the two TextViews are looked up only
			// once per row.
			view.setTag(holer);
		} else {
			holer = (ViewHoler) convertView.getTag();
			view = convertView;
		}

		holer.tvPhone.setText(list.get(position % list.size()).getPhone());
		holer.tvReconmmded.setText(list.get(position % list.size())
				.getPrizeValue());
		return view;
	}

	static class ViewHoler {
		TextView tvPhone;
		TextView tvReconmmded;
	}
}
