/*
 * Adapter for accident-responsibility entries shown as grid cells, each with an image and a name.
 * Like the other list adapters, it inflates a cell once and caches its child views in a ViewHolder
 * stored in the view's tag for reuse.
 */
package com.bm.quickwashquickstop.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.insurance.entity.ResponsibilityEntity;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 出险责任适配器
 * 
 */
public class ResponsebilityGridViewAdapter extends
		BaseListAdapter<ResponsibilityEntity> {

	public ResponsebilityGridViewAdapter(Context context,
			List<ResponsibilityEntity> list) {
		super(context, list);
	}

	@Override
	public View getView(ResponsibilityEntity item, int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;

		// Only a new cell pays for inflation and findViewById; a recycled one gets its holder back
		// from the tag.
		if (convertView == null) {

			convertView = getLayoutInflater().inflate(
					R.layout.item_responsibility, null);

			holder = new ViewHolder();

			holder.responsibilityPic = (ImageView) convertView
					.findViewById(R.id.responsibility_pic);
			holder.responsibilityName = (TextView) convertView
					.findViewById(R.id.responsibility_name);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null item skips binding, so a recycled cell keeps the text and image of whatever it
		// showed before.
		if(null != item){
			holder.responsibilityName.setText(item.getName());
			// The picture is fetched asynchronously from the item's pic URL and shown with the
			// square display options.
			ImageLoader.getInstance().displayImage(
					item.getPic(), holder.responsibilityPic, DisplayImageOptionsUtils.configSquareImage());
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView responsibilityPic;
		TextView responsibilityName;

	}

	public void updateDataUI(List<ResponsibilityEntity> list) {
		
	}

}
