/*
 * Lists shared parking spots. Each row binds the park name, a distance formatted by
 * ContentUtils.formatKM, and the share time span. It then fills a title/value pair for price and a
 * second pair for count, whose content depends on the item's pubType. The ViewHolder sits in the
 * row view's tag so recycled rows are rebound.
 */
package com.bm.quickwashquickstop.sharePark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.sharePark.model.ShareParkInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 共享车位list
 */
public class ShareParkListAdapter extends BaseListAdapter<ShareParkInfo> {

    public ShareParkListAdapter(Context context, List<ShareParkInfo> mData) {
        super(context, mData);
    }

    /**
     * Takes the holder from a recycled view's tag, or builds a new one with its inflated row, then
     * binds the item.
     */
    @Override
    public View getView(ShareParkInfo item, int position, View convertView, ViewGroup parent) {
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
        @ViewInject(R.id.share_park_name)
        private TextView mTextParkName;
        @ViewInject(R.id.share_distance)
        private TextView mTextDistance;
        @ViewInject(R.id.share_time_dur)
        private TextView mTextShareTimeDur;
        @ViewInject(R.id.share_price)
        private TextView mTextSharePrice;
        @ViewInject(R.id.price_title)
        private TextView mTextSharePriceTitle;
        @ViewInject(R.id.share_reduce_num)
        private TextView mTextShareNum;
        @ViewInject(R.id.share_reduce_num_title)
        private TextView mTextShareNumTitle;
        @ViewInject(R.id.share_person_sign)
        private TextView mTextSign;
        private ShareParkInfo mData;

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_share_park_list, null, false);
            mRootView.setTag(this);
            // Fills all @ViewInject text views by id from mRootView; they are null until this
            // call.
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(ShareParkInfo mData) {
            if(mData==null) return;
            // Hidden first on every bind because rows are recycled; only pubType "2" shows it
            // again.
            mTextSign.setVisibility(View.GONE);
            this.mData = mData;
            mTextParkName.setText(mData.getParkName());
            String distance = ContentUtils.formatKM(mData.getDistance());
            mTextDistance.setText(distance);
            mTextShareTimeDur.setText(mData.getShareDurTime());
            // Type "1" shows the price with its unit appended in grey, for example price "10" and
            // unit "/h" give "10/h". It also shows the number of shared spots under a fixed title.
            if("1".equals(mData.getPubType())){
                mTextSharePriceTitle.setText("共享价格：");
                mTextSharePrice.setText(mData.getPrice()+mData.getPriceUnit());
                mTextSharePrice.setTextColor(Color.parseColor("#666666"));
                mTextShareNumTitle.setText("共享车位数");
                mTextShareNum.setText(mData.getShareNum());
            }else if("2".equals(mData.getPubType())){
                mTextSharePriceTitle.setText("共享位置：");
                // For example, area "B2" and car number "A12" show as "B2 A12". An empty area
                // shows only the car number.
                if(!TextHandleUtils.isEmpty(mData.getParkShareArea())){
                    mTextSharePrice.setText(mData.getParkShareArea()+" "+mData.getCarNo());
                }else{
                    mTextSharePrice.setText(mData.getCarNo());
                }
                mTextSharePrice.setTextColor(Color.parseColor("#F29E1A"));
                mTextShareNumTitle.setText(mData.getPriceUnit());
                mTextShareNum.setText(mData.getPrice());
                mTextSign.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateDataUI(List<ShareParkInfo> mData) {
        // notifyDataSetChanged makes the list rebind its rows from the new items.
        this.setItems(mData);
        this.notifyDataSetChanged();
    }
}
