/*
 * Lists personal-center menu entries, each an icon and a name, from a list passed in at
 * construction. Rows are recycled through a holder kept as the row's tag. An icon held as an
 * Integer is used as a drawable resource, and any other icon is cast to a String URL and loaded
 * with a default placeholder.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.entity.MineMenuItem;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人中心菜单列表Adapter
 */
public class MineMenuAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MineMenuItem> list;

    public MineMenuAdapter(Context context, List<MineMenuItem> lists) {
        // The list is dereferenced here for logging, so the constructor needs a non-null list.
        Log.e("MenuLog", "Mine--MineMenuAdapter-->" + lists.toString());
        list = lists;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed through the adapter; getView reads the list directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler noticeViewHoler;
        // Every inflated row gets its tag, so a non-null convertView always carries a holder.
        if (convertView == null) {
            noticeViewHoler = new ViewHoler();
            convertView = mInflater.inflate(
                    R.layout.item_mine_menu, null);
            noticeViewHoler.tv_menu_name = (TextView) convertView.findViewById(R.id.tv_menu_name);
            noticeViewHoler.iv_menu_img = (ImageView) convertView.findViewById(R.id.iv_menu_img);

            convertView.setTag(noticeViewHoler);
        } else {
            noticeViewHoler = (ViewHoler) convertView.getTag();

        }
        final MineMenuItem noticeInfo = list.get(position);
        // An Integer icon is treated as a drawable resource id.
        if (noticeInfo.getIcon() instanceof Integer) {
            noticeViewHoler.iv_menu_img.setImageResource((int) noticeInfo.getIcon());
        } else {
            // A non-Integer icon is cast to String and loaded by URL; an icon of any other type
            // would throw ClassCastException here.
            ImageLoader.getInstance().displayImage((String) noticeInfo.getIcon(), noticeViewHoler.iv_menu_img, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_icon));
        }
        noticeViewHoler.tv_menu_name.setText(noticeInfo.getName());
        return convertView;
    }


    static class ViewHoler {
        TextView tv_menu_name;
        ImageView iv_menu_img;
    }
}
