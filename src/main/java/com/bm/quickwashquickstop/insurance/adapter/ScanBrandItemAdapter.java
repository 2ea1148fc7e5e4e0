/*
 * Renders recognized vehicle brands as rows showing brand name, new price and output, for the scan
 * results popup. Each inflated row builds one ViewHolder that looks up its three text views, and
 * the holder is stored in the row's tag for reuse.
 */
package com.bm.quickwashquickstop.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.entity.BrandPriceEntity;

import java.util.List;

public class ScanBrandItemAdapter extends BaseListAdapter<BrandPriceEntity> {

    public ScanBrandItemAdapter(Context context, List<BrandPriceEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(BrandPriceEntity item, int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // New rows are inflated and given a holder; recycled rows take the holder from their tag
        // and skip the lookups.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_scan_result, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves a recycled row showing its previous brand's text.
        if(item != null){
            viewHolder.brandName.setText(item.getBrand_name());
            // Price and output are shown as the raw strings parsed from the server response, with
            // no formatting.
            viewHolder.brandPrice.setText(item.getNewprice());
            viewHolder.brandOutput.setText(item.getOutput());
        }

        return convertView;
    }
    
    private class ViewHolder{
        TextView brandName;
        TextView brandPrice;
        TextView brandOutput;

        /**
         * Finds the three text views once, when the row is created, so later binds only set text.
         */
        public ViewHolder(View convertView){
            brandName = (TextView)convertView.findViewById(R.id.brand_name);
            brandPrice = (TextView)convertView.findViewById(R.id.brand_price);
            brandOutput = (TextView) convertView.findViewById(R.id.brand_out_put);
        }
    }
}
