/*
 * Binds a list of BankInfo items to rows that show the bank name, the card id and a round icon
 * loaded by ImageLoader. getView makes one ViewHolder per new row and stores it in the row's tag,
 * so a recycled row reuses its holder and only gets new data.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.sharePark.model.BankInfo;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 银行卡列表
 */
public class BankListAdapter extends BaseListAdapter<BankInfo> {

    public BankListAdapter(Context context, List<BankInfo> lst) {
        super(context, lst);
    }

    /**
     * A null item leaves the row as it was, so a recycled row keeps the previous item's content.
     */
    @Override public View getView(BankInfo data, int position, View convertView, ViewGroup parent) {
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
        @ViewInject(R.id.card_icon)
        private ImageView mIconBank;
        @ViewInject(R.id.share_bank_name)
        private TextView mTextBankName;
        @ViewInject(R.id.share_bank_discript)
        private TextView mTextBankDiscript;

        public ViewHolder(){
            // Inflated without a parent; xUtils then fills the annotated fields from this root
            // view.
            mRootView = getLayoutInflater().inflate(R.layout.item_bank_info, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public View getRootView(){
            return mRootView;
        }

        public void setData(BankInfo info) {
            if (info == null) return;
            mTextBankName.setText(info.getBankName());
            mTextBankDiscript.setText(info.getCardId());
            ImageLoader.getInstance().displayImage(info.getImageUrl(), mIconBank, DisplayImageOptionsUtils.configCircleImage(0, 20, R.drawable.common_default_mid_icon));
        }
    }

    /**
     * Replaces the items and asks the list to redraw.
     */
    public void updateDataUI(List<BankInfo> lst){
        setItems(lst);
        notifyDataSetChanged();
    }
}
