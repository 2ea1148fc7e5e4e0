/*
 * Fills the all-functions grid from ShopBaseInfo items, showing each item's icon resource and
 * title. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.park.model.ShopBaseInfo;

import java.util.List;

/**
 * 全部功能表格：图标和名称
 */
public class MoreServiceFuncAdapter extends BaseListAdapter<ShopBaseInfo> {

    public MoreServiceFuncAdapter(Context context, List<ShopBaseInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(ShopBaseInfo info, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. A recycled view already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the parent's layout params while
            // leaving the adding of the row to the list itself.
            convertView = getLayoutInflater().inflate(R.layout.item_more_service_func, parent, false);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.more_func_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.more_func_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getSrcId is used as a drawable resource id, so it must be a valid resource or
        // setImageResource fails to find it.
        holder.mIcon.setImageResource(info.getSrcId());
        holder.mName.setText(info.getTitle());
        return convertView;
    }

    private class ViewHolder {
        ImageView mIcon;
        TextView mName;
    }
}
