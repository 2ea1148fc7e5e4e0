/*
 * Shows a list of kinds in an AdapterView and marks at most one as selected by writing a text
 * color and a choose flag into the KindInfo objects themselves. handleClickColorDisplay is the
 * only place that sets these, and it is called by the constructor with index 0 and by both
 * updateKindList overloads before notifyDataSetChanged. getView reads them back: with TAG_DEFAULT
 * the selected row gets a white background and a visible choose line. With TAG_BG every row gets
 * the grey background and the choose line is left as inflated. The flags live on the shared
 * objects, so anyone else holding the same list sees them change.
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

public class ShopDetailKindAdapter extends BaseAdapter {
    private Context mContext;
    private List<KindInfo> mKindList;
    /**
     * Mode flag read by getView; TAG_BG suppresses the selection background and line handling.
     */
    public static final int TAG_BG = 1;
    public static final int TAG_DEFAULT = 0;
    private int mTag = TAG_DEFAULT;

    public ShopDetailKindAdapter(Context context, List<KindInfo> kindList, int tag) {
        mContext = context;
        mKindList = kindList;
        mTag = tag;
        // Selects the first item at construction so the list never starts with no stored text
        // colors when it is non-empty.
        handleClickColorDisplay(0);
    }

    @Override
    public int getCount() {
        return mKindList == null ? 0 : mKindList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only null is checked; an out-of-range position still throws from List.get.
        return mKindList == null ? null : mKindList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the XML root's layout params are not applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_good_kind, null);
            holder.KindName = (TextView) convertView.findViewById(R.id.kind_name);
            holder.mItemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.mTextChooseLine = (TextView) convertView.findViewById(R.id.choose_diver_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KindInfo kindInfo = (KindInfo) mKindList.get(position);
        if (kindInfo != null) {
            holder.KindName.setText(kindInfo.getKindName());
            // The color string is the one handleClickColorDisplay stored on the item, so items
            // must pass through it before being shown.
            holder.KindName.setTextColor(Color.parseColor(kindInfo.getKindTextColor()));
            if (mTag == TAG_DEFAULT) {
                if (kindInfo.isChoose()) {
                    holder.mTextChooseLine.setVisibility(View.VISIBLE);
                    holder.mItemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    holder.mTextChooseLine.setVisibility(View.GONE);
                    holder.mItemLayout.setBackgroundColor(Color.parseColor("#f0f2f7"));
                }
            }
        }
        // Runs outside the null check, so in TAG_BG mode even a null item gets the grey
        // background.
        if (mTag == TAG_BG) {
            holder.mItemLayout.setBackgroundColor(Color.parseColor("#f0f2f7"));
        }
        return convertView;
    }

    /**
     * The choose index refers to the new list, and the selection is reapplied before the refresh
     * so getView sees updated colors.
     */
    public void updateKindList(List<KindInfo> kindList, int choose) {
        mKindList = kindList;
        handleClickColorDisplay(choose);
        notifyDataSetChanged();
    }

    public void updateKindList(int choose) {
        handleClickColorDisplay(choose);
        notifyDataSetChanged();
    }

    public List<KindInfo> getKindInfoList() {
        return mKindList;
    }

    /**
     * For choose 2 in a list of four, item 2 gets the highlight color and choose true while items
     * 0, 1 and 3 are reset; an out-of-range choose such as -1 resets all, and a null or empty list
     * is left unchanged.
     */
    public void handleClickColorDisplay(int choose) {
        if (mKindList != null && mKindList.size() > 0) {
            for (int i = 0; i < mKindList.size(); i++) {
                KindInfo kindInfo = mKindList.get(i);
                if (i == choose) {
                    kindInfo.setKindTextColor("#1eb14a");
                    kindInfo.setChoose(true);
                } else {
                    kindInfo.setKindTextColor("#333333");
                    kindInfo.setChoose(false);
                }
            }
        }
    }

    class ViewHolder {
        TextView KindName;
        LinearLayout mItemLayout;
        TextView mTextChooseLine;
    }
}
