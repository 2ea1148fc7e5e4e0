/*
 * Lists income records, each row showing a share name, a date and an amount in three text views.
 * updateDataUI installs a new list and refreshes the rows. Each row keeps its ViewHolder as the
 * view's tag, so getView rebinds recycled rows instead of inflating them again.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.sharePark.model.ShareIncomeInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareIncomeRecordAdapter extends BaseListAdapter<ShareIncomeInfo> {

    public ShareIncomeRecordAdapter(Context context, List<ShareIncomeInfo> mData) {
        super(context, mData);
    }

    /**
     * Reuses the holder stored in a recycled view's tag, or creates one together with a freshly
     * inflated row, then binds the item.
     */
    @Override
    public View getView(ShareIncomeInfo item, int position, View convertView, ViewGroup parent) {
        ViewHolder cacheView;
        if (convertView == null) {
            cacheView = new ViewHolder();
            convertView = cacheView.getRootView();
        } else {
            cacheView = (ViewHolder) convertView.getTag();
        }
        cacheView.setData(item);
        return convertView;
    }

    private class ViewHolder {
        private View mRootView;
        @ViewInject(R.id.share_income_name)
        private TextView mTextIncomeName;
        @ViewInject(R.id.share_income_price)
        private TextView mTextPrice;
        @ViewInject(R.id.share_income_dur_date)
        private TextView mTextIncomeDate;

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_share_income_record, null, false);
            mRootView.setTag(this);
            // xUtils fills the three @ViewInject fields by id from mRootView; they stay null until
            // this runs.
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(ShareIncomeInfo mData) {
            // A null record leaves a recycled row showing the previous record's texts.
            if (mData == null) return;
            // Each text view is set directly from the record's getter, with no formatting applied.
            mTextIncomeName.setText(mData.getShareName());
            mTextIncomeDate.setText(mData.getDate());
            mTextPrice.setText(mData.getAmount());
        }
    }

    /**
     * 更新数据
     */
    public void updateDataUI(List<ShareIncomeInfo> incomeInfoList) {
        // notifyDataSetChanged makes the list request its rows again so they show the new records.
        this.setItems(incomeInfoList);
        this.notifyDataSetChanged();
    }
}
