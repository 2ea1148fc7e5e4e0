/*
 * Shows recharge price options as selectable tiles, each with the pay amount followed by 元 and an
 * optional bonus text. At most one tile is highlighted, because a row is highlighted only when its
 * position equals mChoosePosition. Tapping a tile stores its position, passes the pay amount and
 * position to the listener, and redraws the whole list so the old highlight clears. Callers can
 * also move the highlight with setSelect, or replace the data and the selection together with
 * updateListUI.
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
import com.bm.quickwashquickstop.mine.model.PriceInfo;

import java.util.ArrayList;
import java.util.List;

public class OilPriceAdapter extends BaseAdapter {

    private Context mContext;
    private List<PriceInfo> mPriceList = new ArrayList<>();
    /**
     * Index of the highlighted row. The initial -1 matches no position, so nothing is highlighted
     * until a tap, setSelect or updateListUI sets it.
     */
    public int mChoosePosition = -1;
    private onChooseLinstener mChooseLinstener;
    /**
     * Receives the pay amount string of the tapped tile and its list position.
     */
    public interface onChooseLinstener {
        void onChoiceInfo(String details, int choosePosition);
    }

    /**
     * The list is kept as given, not copied. The click handler calls the listener without a null
     * check, so a listener is expected.
     */
    public OilPriceAdapter(Context context, List<PriceInfo> datas, onChooseLinstener linstener) {
        this.mContext = context;
        this.mPriceList = datas;
        this.mChooseLinstener = linstener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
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
        // A recycled row carries its ViewHolder in its tag, so the findViewById lookups run only
        // once per inflated row.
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
        final PriceInfo info = mPriceList.get(position);
        if (info != null){
            // Both texts are blanked first, so a recycled row never shows the previous item's
            // values.
            holder.mTextPriceDiscript.setText(" ");
            holder.mTextPriceType.setText(" ");
            // For example, a pay amount of "100" is shown as "100元".
            if (!TextHandleUtils.isEmpty(info.getPay_amount())){
                holder.mTextPriceType.setText(info.getPay_amount() + "元");
            }else {
                holder.mTextPriceType.setText(" ");
            }
            // When there is no bonus text, the view is set to GONE so the tile collapses to the
            // amount alone.
            if (!TextHandleUtils.isEmpty(info.getGive())){
                holder.mTextPriceDiscript.setText(info.getGive());
                holder.mTextPriceDiscript.setVisibility(View.VISIBLE);
            }else {
                holder.mTextPriceDiscript.setText(" ");
                holder.mTextPriceDiscript.setVisibility(View.GONE);
            }
            // Both branches set the selected state explicitly, because a recycled row may still
            // carry the highlight from another position.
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
        // The listener is replaced on every bind, so a tap always uses this binding's position and
        // item rather than those of an earlier use of the row.
        holder.mBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store the choice before notifying, so the redraw moves the highlight to this
                // tile and clears it from the old one.
                mChoosePosition = position;
                mChooseLinstener.onChoiceInfo(info.getPay_amount(), position);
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
     * Swaps the data and the highlighted index together, then triggers a single redraw.
     */
    public void updateListUI(List<PriceInfo> list, int choosePosition){
        mPriceList = list;
        mChoosePosition = choosePosition;
        notifyDataSetChanged();
    }

    /**
     * Moves the highlight without calling the listener. Passing -1 clears it.
     */
    public void setSelect(int choosePosition){
        mChoosePosition = choosePosition;
        notifyDataSetChanged();
    }
}
