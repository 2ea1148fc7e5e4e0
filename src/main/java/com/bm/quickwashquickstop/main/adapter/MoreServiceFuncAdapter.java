package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.park.model.ShopBaseInfo;

import java.util.List;

/**
 * 全部功能表格：图标和名称
 */
public class MoreServiceFuncAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShopBaseInfo> mList;

    public MoreServiceFuncAdapter(Context context, List<ShopBaseInfo> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_more_service_func, parent, false);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.more_func_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.more_func_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopBaseInfo info = mList.get(position);
        holder.mIcon.setImageResource(info.getSrcId());
        holder.mName.setText(info.getTitle());
        return convertView;
    }

    private class ViewHolder {
        ImageView mIcon;
        TextView mName;
    }
}
