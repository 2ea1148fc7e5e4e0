/*
 * Binds each coverage item of a commercial insurance policy to one list row with its name and
 * insured amount. A view holder stored in the row's tag lets recycled rows skip the view lookups.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.newInsurance.model.BusiItemsBean;

import java.util.List;

/**
 * 保单详情中的商业险险种：名称和保额
 */
public class PolicyDetailsAdapter extends BaseListAdapter<BusiItemsBean> {

    public PolicyDetailsAdapter(Context context, List<BusiItemsBean> items) {
        super(context, items);
    }

    @Override
    public View getView(BusiItemsBean item, int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two text views are found once, then cached in the tag so
        // that later binds of a recycled row only cast the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_policy_details, parent, false);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.policy_item_name);
            holder.mAmountTv = (TextView) convertView.findViewById(R.id.policy_item_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mNameTv.setText(item.getName());
        // getAmount returns a String, so setText treats it as text and not as a resource id.
        holder.mAmountTv.setText(item.getAmount());
        return convertView;
    }

    class ViewHolder {
        TextView mNameTv, mAmountTv;
    }
}
