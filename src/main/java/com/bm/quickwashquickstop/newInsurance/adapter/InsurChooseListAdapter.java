/*
 * Read-only summary of InsuranceInfo items: each row shows the coverage name, a (不计免赔) note when
 * typeBjmp is "1", and a label derived from typePrice. It reads the same field encoding that
 * CustomInsuranceAdapter writes and is refreshed as a whole through updateDataUI.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceInfo;

import java.util.List;

public class InsurChooseListAdapter extends BaseListAdapter<InsuranceInfo> {

    public InsurChooseListAdapter(Context context, List<InsuranceInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(InsuranceInfo item, int position, View view, ViewGroup group) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_custom_insurance_choose, null);
            holder.mTextInsurItemName = (TextView) view.findViewById(R.id.insurance_item_name);
            holder.mTextInsurDiscript = (TextView) view.findViewById(R.id.insurance_item_discript);
            holder.mTextPrice = (TextView) view.findViewById(R.id.insurance_item_price_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (item != null) {

            holder.mTextInsurItemName.setText(item.getTypeName());

            // For bo_li, "1" or the domestic text shows 国产玻璃, and "2" or the imported text shows
            // 进口玻璃. Any other value, including "0" or null, hides the label.
            if ("bo_li".equals(item.getKey())) {
                holder.mTextInsurDiscript.setVisibility(View.GONE);
                holder.mTextPrice.setVisibility(View.VISIBLE);
                if ("国产玻璃".equals(item.getTypePrice()) || "1".equals(item.getTypePrice())) {
                    holder.mTextPrice.setText("国产玻璃");
                } else if ("进口玻璃".equals(item.getTypePrice()) || "2".equals(item.getTypePrice())) {
                    holder.mTextPrice.setText("进口玻璃");
                } else {
                    holder.mTextPrice.setVisibility(View.GONE);
                }
            } else {
                // Only an exact "1" shows the note; "0", null and empty all hide it.
                if (!TextHandleUtils.isEmpty(item.getTypeBjmp()) && "1".equals(item.getTypeBjmp())) {
                    holder.mTextInsurDiscript.setText("(不计免赔)");
                    holder.mTextInsurDiscript.setVisibility(View.VISIBLE);
                } else {
                    holder.mTextInsurDiscript.setVisibility(View.GONE);
                }

                // "1" means chosen without an amount and shows 投保. Any other non-empty value,
                // including "0", is passed to convertInsurPriceFormat; an empty value hides the
                // label.
                if (!TextHandleUtils.isEmpty(item.getTypePrice())) {
                    holder.mTextPrice.setVisibility(View.VISIBLE);
                    if ("1".equals(item.getTypePrice())) {
                        holder.mTextPrice.setText("投保");
                    } else {
                        holder.mTextPrice.setText((InsuranceManager.convertInsurPriceFormat(item.getTypePrice())));
                    }
                } else {
                    holder.mTextPrice.setVisibility(View.GONE);
                }

            }

        }

        return view;
    }

    /**
     * 更新页面显示效果
     *
     * @param listInfo
     */
    public void updateDataUI(List<InsuranceInfo> listInfo) {
        setItems(listInfo);
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView mTextInsurItemName;
        TextView mTextInsurDiscript;
        TextView mTextPrice;
    }
}
