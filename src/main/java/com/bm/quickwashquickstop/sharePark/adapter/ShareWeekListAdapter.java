/*
 * Lists week dates, each row with a choice icon whose selected state mirrors the item's isChoose
 * flag. Several dates can be chosen at once, and the choice lives in the items. updateChooseDateUI
 * sets the flag on items matching a week code, updateChooseAllDateUI sets it on all items, and
 * getChooseWeekDate collects the flagged ones. Rows reuse a ViewHolder kept in the view's tag.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.sharePark.model.ShareWeekInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareWeekListAdapter extends BaseListAdapter<ShareWeekInfo> {

    public ShareWeekListAdapter(Context context, List<ShareWeekInfo> mData) {
        super(context, mData);
    }

    /**
     * A recycled convertView returns its holder through getTag; otherwise a new holder inflates
     * the row. The item is bound in both cases.
     */
    @Override
    public View getView(ShareWeekInfo item, int position, View convertView, ViewGroup parent) {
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
        @ViewInject(R.id.share_date)
        private TextView mTextShareDate;
        @ViewInject(R.id.share_choose_date)
        private ImageView mIconChoose;
        private ShareWeekInfo mData;

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_share_choose_week, null, false);
            mRootView.setTag(this);
            // Fills the @ViewInject fields by id from mRootView; they are null before this call.
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(ShareWeekInfo mData) {
            // A null item leaves a recycled row showing the previous date and icon state.
            if (mData == null) return;
            this.mData = mData;
            mTextShareDate.setText(mData.getShareDurDate());
            Log.i("chen", "setDate:isChoose " + mData.isChoose());
            // The icon's selected state is set on every bind, so a recycled row never keeps
            // another item's choice.
            if (mData.isChoose()) {
                mIconChoose.setSelected(true);
            } else {
                mIconChoose.setSelected(false);
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateDataUI(List<ShareWeekInfo> mData) {
        this.setItems(mData);
        this.notifyDataSetChanged();
    }

    /**
     * 修改选择哪一个日期
     */
    public void updateChooseDateUI(String choseId, boolean isChoose) {
        // Only items whose week code equals choseId get the new flag; others keep theirs. For
        // example, calling with ("X", true) and then ("Y", true) leaves both X and Y chosen.
        List<ShareWeekInfo> mDatas = this.getItems();
        List<ShareWeekInfo> newDatas = new ArrayList<>();
        // A null or empty list skips both the rebuild and the refresh.
        if (mDatas != null && mDatas.size() > 0) {
            for (ShareWeekInfo mData : mDatas) {
                // Null entries are left out of the rebuilt list.
                if (mData != null) {
                    Log.i("chen", "code: " + choseId + "   infroCode: " + mData.getInforCode());
                    if (choseId.equals(mData.getWeekCode())) {
                        mData.setChoose(isChoose);
                    }
                    newDatas.add(mData);
                }
            }
            this.setItems(newDatas);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的几天
     */
    public List<ShareWeekInfo> getChooseWeekDate() {
        // Returns flagged items in list order, or an empty list when none is flagged. Returns null
        // when the item list itself is null or empty, so callers must handle both results.
        List<ShareWeekInfo> mDatas = this.getItems();
        List<ShareWeekInfo> newDatas = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (ShareWeekInfo mData : mDatas) {
                if (mData != null && mData.isChoose()) {
                    newDatas.add(mData);
                }
            }
            return newDatas;
        }
        return null;
    }

    /**
     * 修改所有
     */
    public void updateChooseAllDateUI(boolean isChoose) {
        // Sets every non-null item to the same flag. The existing list is kept as it is, including
        // any null entries, unlike updateChooseDateUI.
        List<ShareWeekInfo> mDatas = this.getItems();
        if (mDatas != null && mDatas.size() > 0) {
            for (ShareWeekInfo mData : mDatas) {
                if (mData != null) {
                    mData.setChoose(isChoose);
                }
            }
            this.setItems(mDatas);
            this.notifyDataSetChanged();
        }
    }
}
