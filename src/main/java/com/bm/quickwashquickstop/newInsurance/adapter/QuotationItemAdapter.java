/*
 * Binds each JQInsurInfo as a quotation row with a name, a value and an icon view. The name gets
 * the fee title appended in parentheses, the icon's visibility follows the bujimian amount, and
 * the value falls back to insurKey when both the fee title and the price are empty.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.newInsurance.model.JQInsurInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

public class QuotationItemAdapter extends BaseListAdapter<JQInsurInfo> {

    private boolean mIsShow;

    public QuotationItemAdapter(Context context, List<JQInsurInfo> items,boolean flag) {
        super(context, items);
        mIsShow = flag;
    }

    @Override
    public View getView(JQInsurInfo item, int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_quotation_item_layout,null);
            holder.mTitleNameTv = (TextView) convertView.findViewById(R.id.title_name);
            holder.mTitleValueTv = (TextView) convertView.findViewById(R.id.title_value);
            holder.mIcon = (TextView) convertView.findViewById(R.id.title_icon);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mIcon.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
        String infoName = item.getInsurNameTitle();
        if (!TextHandleUtils.isEmpty(item.getInsurFeeTitle())){
            // A name "A" with fee title "B" reads "A(B)"; an empty fee title leaves just "A".
            infoName = infoName + "(" + item.getInsurFeeTitle() + ")";
        }
        holder.mTitleNameTv.setText(infoName);
        // A bujimian that ContentUtils.formatStrToDouble turns into a number above zero, such as
        // "12.5", shows the icon; zero or a negative value hides it.
        if (ContentUtils.formatStrToDouble(item.getBujimian()) > 0.0){
            holder.mIcon.setVisibility(View.VISIBLE);
        }else{
            holder.mIcon.setVisibility(View.GONE);
        }
        // When a fee title exists but the price is empty, the value shows the empty price rather
        // than insurKey.
        if (TextHandleUtils.isEmpty(item.getInsurFeeTitle()) && TextHandleUtils.isEmpty(item.getInsurPrice())){
            holder.mTitleValueTv.setText(item.getInsurKey());
        }else{
            holder.mTitleValueTv.setText(item.getInsurPrice());
        }

        return convertView;
    }

    class ViewHolder{
        TextView mTitleNameTv,mTitleValueTv,mIcon;
    }

}
