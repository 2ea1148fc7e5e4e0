/*
 * Lists balance history rows, each showing a name, a time, the balance after the change, and the
 * signed amount that changed. Added amounts get a leading "+" in green, and spent amounts get a
 * leading "-" in orange. Both amounts are formatted with ContentUtils.formatPrice5. The adapter
 * has no selection state. updateListUI replaces the data, and getRechargeList returns the list
 * currently being shown.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.mine.model.RechargePayInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargePayAdapter extends BaseAdapter {

    private Context mContext;
    private List<RechargePayInfo> mPayList = new ArrayList<>();

    /**
     * The list is stored as given. A null list shows as empty.
     */
    public RechargePayAdapter(Context mContext, List<RechargePayInfo> list) {
        this.mContext = mContext;
        this.mPayList = list;
    }

    @Override
    public int getCount() {
        return mPayList == null ? 0 : mPayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPayList == null ? null : mPayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_pay_details, null);
            holder.mTextName = (TextView) convertView.findViewById(R.id.pay_recharge_name);
            holder.mTextTotalCount = (TextView) convertView.findViewById(R.id.pay_balance_count);
            holder.mTextSpendCount = (TextView) convertView.findViewById(R.id.pay_speend_count);
            holder.mTextDate = (TextView) convertView.findViewById(R.id.pay_recharge_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are bound from mPayList directly, so the position must be in range of the current
        // list.
        RechargePayInfo payInfo = mPayList.get(i);
        if (payInfo != null) {
            holder.mTextName.setText(payInfo.getPayName());
            holder.mTextDate.setText(payInfo.getConsumeTime());
            // The "" + turns the formatted result into a String for setText.
            holder.mTextTotalCount.setText("" + ContentUtils.formatPrice5(payInfo.getBalanceCount()));
            // isAdd decides both sign and colour. For example, a spend of 20 gets "-" before the
            // formatted value and is shown in orange.
            if (payInfo.isAdd()){
                holder.mTextSpendCount.setText("+" + ContentUtils.formatPrice5(payInfo.getSpeedCount()));
                holder.mTextSpendCount.setTextColor(Color.parseColor("#1eb14a"));
            }else {
                holder.mTextSpendCount.setText("-" + ContentUtils.formatPrice5(payInfo.getSpeedCount()));
                holder.mTextSpendCount.setTextColor(Color.parseColor("#f59d15"));
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTextName;
        TextView mTextTotalCount;// 消费后的总额
        TextView mTextSpendCount;// 消费的金额
        TextView mTextDate;// 消费时间

    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void updateListUI(List<RechargePayInfo> list){
        mPayList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list object, so a caller that changes it changes what the rows
     * show at the next redraw.
     */
    public List<RechargePayInfo> getRechargeList(){
        return mPayList;
    }
}
