/*
 * Lists parks for choosing, each row showing the park name and its address after a fixed label.
 * updateDataUI replaces the items and refreshes the rows. Each row's ViewHolder is stored as the
 * row view's tag so getView can rebind a recycled row without inflating it again.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.sharePark.model.ShareChooseParkInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareChooseParkAdapter extends BaseListAdapter<ShareChooseParkInfo> {

    public ShareChooseParkAdapter(Context context, List<ShareChooseParkInfo> mData) {
        super(context, mData);
    }

    /**
     * A recycled convertView already carries its holder as tag. Otherwise a new holder inflates
     * the row, and the item is then bound in both cases.
     */
    @Override
    public View getView(ShareChooseParkInfo item, int position, View convertView, ViewGroup parent) {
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
        @ViewInject(R.id.share_choose_park_name)
        private TextView mTextParkName;
        @ViewInject(R.id.share_choose_park_address)
        private TextView mTextAddress;

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_choose_share_park, null, false);
            mRootView.setTag(this);
            // Fills both @ViewInject text views from mRootView; they are null until this call.
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(ShareChooseParkInfo mData) {
            // A null item leaves the recycled row's old name and address showing.
            if (mData == null) return;
            mTextParkName.setText(mData.getParkName());
            // Built by string concatenation, so a null address shows as the label followed by
            // "null".
            mTextAddress.setText("地址：" + mData.getAddress());
        }
    }

    /**
     * 更新数据
     */
    public void updateDataUI(List<ShareChooseParkInfo> parkList) {
        // notifyDataSetChanged makes the list rebind every visible row from the new list.
        this.setItems(parkList);
        this.notifyDataSetChanged();
    }
}
