/*
 * Binds insurance company entries to list rows that show a logo, a name and a phone number. Row
 * views are reused through a ViewHolder kept in the view's tag, and updateListInfoUI swaps in a
 * new data list and refreshes the display.
 */
package com.bm.quickwashquickstop.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.entity.CarInsuranceBrand;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReportCompanyAdapter extends BaseListAdapter<CarInsuranceBrand> {

    public ReportCompanyAdapter(Context context,
            List<CarInsuranceBrand> list) {
        super(context, list);
    }

    @Override
    public View getView(CarInsuranceBrand item, int position, View convertView,
            ViewGroup parent) {

        ViewHolder holder = null;

        // A row is inflated and its child views looked up only once, then cached in the tag;
        // recycled rows just read the holder back.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(
                    R.layout.item_report_company,
                    null);

            holder.companyPic = (ImageView) convertView.findViewById(R.id.company_pic);
            holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
            holder.companyPhone = (TextView) convertView.findViewById(R.id.company_phone);
            
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // All three fields are set on every bind, so a recycled row shows nothing left over from
        // its previous item.
        holder.companyName.setText(item.getCompany_name());
        holder.companyPhone.setText(item.getContact_phone());
        // The logo is loaded asynchronously from the item's image URL into this row's view, using
        // the square display options.
        ImageLoader.getInstance().displayImage(item.getImage(), holder.companyPic, DisplayImageOptionsUtils.configSquareImage());

        return convertView;
    }

    /**
     * notifyDataSetChanged is needed after setItems; without it the list keeps drawing the old
     * rows.
     */
    public void updateListInfoUI(List<CarInsuranceBrand> list){
        setItems(list);
        notifyDataSetChanged();
    }

    private class ViewHolder{
        
        TextView companyName;
        TextView companyPhone;
        ImageView companyPic;
    }
}
