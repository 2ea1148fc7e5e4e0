/*
 * Lists ShareParkCodeInfo items, showing each item's name in a single text view. updateDataUI
 * swaps in a new list and refreshes the rows. Rows are built by a ViewHolder kept as the row
 * view's tag, so recycled rows are rebound instead of reinflated.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.sharePark.model.ShareParkCodeInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareChooseCodeAdapter extends BaseListAdapter<ShareParkCodeInfo> {

    public ShareChooseCodeAdapter(Context context, List<ShareParkCodeInfo> mData) {
        super(context, mData);
    }

    /**
     * Takes the holder from a recycled view's tag, or builds a new holder whose root view becomes
     * the row, then binds the item.
     */
    @Override
    public View getView(ShareParkCodeInfo item, int position, View convertView, ViewGroup parent) {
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
        @ViewInject(R.id.share_choose_park_code)
        private TextView mTextParkName;

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_choose_share_code, null, false);
            mRootView.setTag(this);
            // Fills the @ViewInject field from mRootView; the field is null before this call.
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(ShareParkCodeInfo mData) {
            // A null item leaves a recycled row's previous text in place.
            if (mData == null) return;
            mTextParkName.setText(mData.getName());
        }
    }

    /**
     * 更新数据
     */
    public void updateDataUI(List<ShareParkCodeInfo> parkList) {
        // notifyDataSetChanged makes the list rebind its rows from the new items.
        this.setItems(parkList);
        this.notifyDataSetChanged();
    }
}
