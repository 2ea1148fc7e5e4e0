/*
 * Lists prize rows, each showing a prize name, a count written as "x" plus the number, and a
 * voucher price followed by 元. Rows are display only and have no selection or click handling.
 * updateListUI replaces the data and redraws.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.mine.model.RechargeInfo;

import java.util.ArrayList;
import java.util.List;

public class RechargePrizeAdapter extends BaseAdapter {

    private Context mContext;
    private List<RechargeInfo> mPriceList = new ArrayList<>();

    /**
     * The given list is stored directly. A null list yields zero rows.
     */
    public RechargePrizeAdapter(Context context, List<RechargeInfo> datas) {
        this.mContext = context;
        this.mPriceList = datas;
    }

    @Override
    public int getCount() {
        return mPriceList == null ? 0 : mPriceList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPriceList == null ? null : mPriceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder stored in the tag lets a recycled row skip its view lookups.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_prize, null);
            holder.mTextPrizeName = (TextView)convertView.findViewById(R.id.my_wallet_prize_name);
            holder.mTextPrizeCount = (TextView)convertView.findViewById(R.id.my_wallet_prize_count);
            holder.mTextPrice = (TextView)convertView.findViewById(R.id.my_wallet_price);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        RechargeInfo info = mPriceList.get(position);
        if (info != null){
            holder.mTextPrizeName.setText(info.getPrizeName());
            // For example, a prize count of 3 is shown as "x3".
            holder.mTextPrizeCount.setText("x" + info.getPrizeCount());
            // The voucher price is joined to 元 without checking for empty, so an empty value shows
            // only 元.
            holder.mTextPrice.setText(info.getVoucherPrice() + "元");
        }
        return convertView;
    }

    private class ViewHolder{
        TextView mTextPrizeName;
        TextView mTextPrizeCount;
        TextView mTextPrice;
    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void updateListUI(List<RechargeInfo> list){
        mPriceList = list;
        notifyDataSetChanged();
    }
}
