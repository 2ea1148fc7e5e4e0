/*
 * Shows activity rule entries as title and content pairs, one row per JoinActRuleInfo, recycling
 * rows through a ViewHoler kept in the view tag. The list is held as given and must be non-null,
 * because the constructor logs list.toString() and getCount calls size() on it.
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
import com.bm.quickwashquickstop.mine.model.JoinActRuleInfo;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
	
	static class ViewHoler {
		TextView tvTitle;
		TextView tvContent;
	}

	private LayoutInflater mInflater;
	private List<JoinActRuleInfo> list;

	public TypeAdapter(Context context, List<JoinActRuleInfo> list) {
		Log.e("asytest","list--TypeAdapter-->"+list.toString());
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and its two text views looked up only when no view is recycled;
		// otherwise the holder stored in the tag is reused.
		ViewHoler holer = null;
		if (convertView == null) {
			holer = new ViewHoler();
			convertView = mInflater.inflate(R.layout.item_rules_type, null);
			holer.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holer.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holer);
		} else {
			holer = (ViewHoler) convertView.getTag();
		}
		// Title and content are set on every bind, so a recycled row always shows the current
		// entry.
		holer.tvTitle.setText(list.get(position).getTitle());
		holer.tvContent.setText(list.get(position).getContent());
		return convertView;
	}

}
