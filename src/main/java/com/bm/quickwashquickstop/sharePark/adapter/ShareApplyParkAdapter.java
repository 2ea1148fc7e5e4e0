/*
 * Shows a list of parks to pick from, each row with a name and a choice icon whose selected state
 * mirrors the item's isCoose flag. The choice lives in the items themselves. updateDataUI installs
 * a list, updateChooseInfoUI flags the item matching an id and clears every other one, and
 * getChooseParkInfo reads back the first flagged item. Rows are built by a ViewHolder that is
 * stored as the row view's tag, so recycled rows are rebound rather than reinflated.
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
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.sharePark.model.ShareApplyParkInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareApplyParkAdapter extends BaseListAdapter<ShareApplyParkInfo> {

    public ShareApplyParkAdapter(Context context, List<ShareApplyParkInfo> mDatas) {
        super(context, mDatas);
    }

    /**
     * A null convertView gets a fresh ViewHolder whose root view already carries it as tag. A
     * recycled view hands its holder back through getTag. Either way the row is rebound to the
     * current item.
     */
    @Override
    public View getView(ShareApplyParkInfo item, int position, View convertView, ViewGroup parent) {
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
        @ViewInject(R.id.share_choose_icon)
        private ImageView mIconChoose;

        public ViewHolder() {
            // Inflated with no parent so the list can attach it later. setTag comes before
            // injection so the holder is reachable from the view when it is reused.
            mRootView = getLayoutInflater().inflate(R.layout.item_apply_choose_park, null, false);
            mRootView.setTag(this);
            // xUtils fills the @ViewInject fields by looking up their ids in mRootView. They stay
            // null until this runs, so setData works only after construction.
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(ShareApplyParkInfo mData) {
            // A null item leaves a recycled row showing whatever it showed before.
            if (mData == null) return;
            Log.e("asytest","ShareApplyParkInfo----->"+mData.toString());
            mTextParkName.setText(mData.getParkDiscript());
            Log.i("chen", "setData: iscHOOSE: " + mData.isCoose());
            if (mData.isCoose()) {
                mIconChoose.setSelected(true);
            } else {
                mIconChoose.setSelected(false);
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateDataUI(List<ShareApplyParkInfo> mDatas) {
        this.setItems(mDatas);
        // A non-empty list starts with its first item chosen when that item has an id. The list
        // is always refreshed.
        if (mDatas != null && mDatas.size() > 0 && mDatas.get(0) != null)
            updateChooseInfoUI((mDatas.get(0).getId()));
        this.notifyDataSetChanged();
    }

    /**
     * 判断选择哪一项
     */
    public void updateChooseInfoUI(String id) {

        // An id that TextHandleUtils reports as empty changes nothing, so the current choice
        // stays.
        if (TextHandleUtils.isEmpty(id)) return;
        List<ShareApplyParkInfo> mDatas = this.getItems();
        List<ShareApplyParkInfo> mNewDatas = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            // With ids A, B, C and id "B", only B ends up flagged. An id that matches no item
            // clears every choice. Null entries are copied over without a flag change.
            for (ShareApplyParkInfo mData : mDatas) {
                if (mData != null && id.equals(mData.getId())) {
                    mData.setCoose(true);
                } else if (mData != null) {
                    mData.setCoose(false);
                }
                mNewDatas.add(mData);
            }
        }
        // The same item objects go into the new list, so the flags set above are visible through
        // any reference to those items.
        this.setItems(mNewDatas);
        this.notifyDataSetChanged();
    }

    /**
     * 获取选中的车位
     */
    public ShareApplyParkInfo getChooseParkInfo() {
        // Returns the first flagged item in list order. Returns null when the list is null, empty,
        // or has no flagged item.
        List<ShareApplyParkInfo> mDatas = this.getItems();
        if (mDatas != null && mDatas.size() > 0) {
            for (ShareApplyParkInfo mData : mDatas) {
                if (mData != null && mData.isCoose()) {
                    return mData;
                }
            }
        }
        return null;
    }
}
