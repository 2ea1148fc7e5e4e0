/*
 * Binds BrandModelInfo items to one-line rows showing the brand name followed by the price,
 * reusing each row's ViewHolder through the view tag.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.newInsurance.model.BrandModelInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 选择品牌型号
 */
public class ChooseBrandModelAdapter extends BaseListAdapter<BrandModelInfo> {

    public ChooseBrandModelAdapter(Context context, List<BrandModelInfo> lst) {
        super(context, lst);
    }

    /**
     * New rows inflate a holder and tag it; recycled rows get it back from the tag.
     */
    @Override public View getView(BrandModelInfo data, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.setData(data);
        return convertView;

    }


    private class ViewHolder{
        private View mRootView;
        @ViewInject(R.id.brand_choose_name)
        private TextView mTextBrandName;

        public ViewHolder(){
            mRootView = getLayoutInflater().inflate(R.layout.item_choose_brand_model, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public View getRootView(){
            return mRootView;
        }

        /**
         * Example: brand "X" with price 100 shows "X  价格：100", with two spaces before the price
         * label. A null item leaves the row unchanged.
         */
        public void setData(BrandModelInfo info) {
            if (info == null) return;
            mTextBrandName.setText(info.getBrandName()+"  价格："+info.getPrice());
        }
    }

    /**
     * Swaps in the new list and redraws.
     */
    public void updateDataUI(List<BrandModelInfo> lst){
        setItems(lst);
        notifyDataSetChanged();
    }
}
