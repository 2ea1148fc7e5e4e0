/*
 * Shows recharge or voucher options as selectable tiles, using one of two field sets chosen by the
 * constructor's from value. When from is 0, a tile shows the price type followed by 元 and the
 * voucher price. Any other value shows the payment period and the voucher value instead. Selection
 * works as a single index, so at most one tile is highlighted. A tap stores the position, reports
 * the item's price type and position to the listener, and redraws the list. setSelect and
 * updateListUI change the highlight from outside.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.RechargePriceInfo;

import java.util.List;

public class RechargePriceAdapter extends BaseAdapter {

    private Context mContext;
    private List<RechargePriceInfo> mPriceList;
    /**
     * Highlighted row index. The starting value -1 matches no row.
     */
    public int mChoosePosition = -1;
    private onChooseLinstener mChooseLinstener;
    /**
     * Display mode: 0 selects the price and voucher-price fields, and any other value selects the
     * period and voucher-value fields.
     */
    private int mFrom = 0;
    public interface onChooseLinstener {
        /**
         * Called with the tapped item's price type and its position.
         */
        void onChoiceInfo(String details, int choosePosition);
    }

    /**
     * The list is kept by reference. Because getView calls the listener on every tap without a
     * check, a listener is expected.
     */
    public RechargePriceAdapter(Context context, List<RechargePriceInfo> datas, int from, onChooseLinstener linstener) {
        this.mContext = context;
        this.mPriceList = datas;
        this.mFrom = from;
        this.mChooseLinstener = linstener;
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
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_pricetype, null);
            holder.mTextPriceType = (TextView)convertView.findViewById(R.id.recharge_price_type);
            holder.mTextPriceDiscript = (TextView)convertView.findViewById(R.id.recharge_price_discript);
            holder.bgSelect = (TextView)convertView.findViewById(R.id.bg_select);
            holder.mBgLayout = (LinearLayout)convertView.findViewById(R.id.recharge_price_layout);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        final RechargePriceInfo info = mPriceList.get(position);
        if (info != null){
            // Both texts are cleared before binding, so a recycled row keeps none of its earlier
            // content.
            holder.mTextPriceDiscript.setText(" ");
            holder.mTextPriceType.setText(" ");
            // The mode is tested on every bind but fixed at construction, so every row in one
            // adapter uses the same layout of fields.
            if (mFrom == 0){
                if (!TextHandleUtils.isEmpty(info.getPriceType())){
                    // For example, a price type of "50" is shown as "50元".
                    holder.mTextPriceType.setText(info.getPriceType() + "元");
                }else {
                    holder.mTextPriceType.setText(" ");
                }
                // A missing voucher price is shown as a single space rather than empty text, so
                // the line keeps its place in the tile.
                if (!TextHandleUtils.isEmpty(info.getVoucherPrice())){
                    holder.mTextPriceDiscript.setText(info.getVoucherPrice());
                }else {
                    holder.mTextPriceDiscript.setText(" ");
                }
            } else {
                // Period mode shows the period text exactly as stored, with no unit added.
                if (!TextHandleUtils.isEmpty(info.getPaymentPeriod())){
                    holder.mTextPriceType.setText(info.getPaymentPeriod());
                }else {
                    holder.mTextPriceType.setText(" ");
                }
                if (!TextHandleUtils.isEmpty(info.getVoucherVal())){
                    holder.mTextPriceDiscript.setText(info.getVoucherVal());
                }else {
                    holder.mTextPriceDiscript.setText(" ");
                }
            }

            // Selection is set in both branches, so a reused row cannot keep another position's
            // highlight.
            if (mChoosePosition == position){
                holder.mBgLayout.setSelected(true);
                holder.mTextPriceType.setSelected(true);
                holder.bgSelect.setVisibility(View.VISIBLE);
            }else {
                holder.bgSelect.setVisibility(View.GONE);
                holder.mBgLayout.setSelected(false);
                holder.mTextPriceType.setSelected(false);
            }
        }
        // A new listener is attached on each bind, so it captures this binding's item and
        // position.
        holder.mBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoosePosition = position;
                // The price type is reported in both modes, even when the tile shows the payment
                // period.
                mChooseLinstener.onChoiceInfo(info.getPriceType(), position);
                // The redraw rebinds every row, so the old highlight is removed and the new one
                // drawn in one pass.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolder{
        TextView mTextPriceType;
        TextView mTextPriceDiscript;
        TextView bgSelect;
        LinearLayout mBgLayout;
    }

    /**
     * Replaces the data and the selection together, followed by one redraw.
     */
    public void updateListUI(List<RechargePriceInfo> list, int choosePosition){
        mPriceList = list;
        mChoosePosition = choosePosition;
        notifyDataSetChanged();
    }

    /**
     * Changes the highlight without calling the listener. Passing -1 highlights nothing.
     */
    public void setSelect(int choosePosition){
        mChoosePosition = choosePosition;
        notifyDataSetChanged();
    }
}
