/*
 * Lists nearby parking lots, binding each ParkCarInfo to a row with its name, distance, free
 * spaces, unit price, recommend and discount badges, and an online-payment state. getView reuses a
 * row's ViewHolder through the view tag, and updateDataUI swaps the items and redraws. Rows for
 * lots without online payment hide the price area and the reason line and show a not-supported
 * label instead.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 周边停车场列表适配器
 */

public class ParkAllListAdapter extends BaseListAdapter<ParkCarInfo> {

    public ParkAllListAdapter(Context context, List<ParkCarInfo> datas) {
        super(context, datas);
    }

    @Override
    public View getView(ParkCarInfo data, int position, View convertView, ViewGroup parent) {
        // A new row is inflated and injected in the ViewHolder constructor; a recycled row gives
        // back its holder from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(data);
        return convertView;
    }

    //列表刷新
    public void updateDataUI(List<ParkCarInfo> data) {
        setItems(data);
        notifyDataSetChanged();
    }

    private class ViewHolder {

        private View mRootView;
        private ParkCarInfo mData;

        @ViewInject(R.id.recommend_park_name)
        private TextView mTextParkName;         //车场名称

        @ViewInject(R.id.park_recommend_distance)
        private TextView mTextRecomDistance;    //车场距离

        @ViewInject(R.id.recommend_park_residue_park)
        private TextView mTextReducePark;       //车场剩余车位

        @ViewInject(R.id.recomend_park_per_hour_price)
        private TextView mTextPrice;            //每小时停车收费

        @ViewInject(R.id.recommend_auto_pay_state)
        private TextView mTextOnlinePay;        //是否支持在线缴费

        @ViewInject(R.id.recommend_no_auto_pay_state)
        private TextView mTextNoSupportOnlinePay;        //是否不支持在线缴费

        @ViewInject(R.id.park_bottom_price_layout)
        private LinearLayout mPriceLayout;

        @ViewInject(R.id.recommend_icon)
        private ImageView mIconRecommend;   //是否推荐车场

        @ViewInject(R.id.recommend_youhui_icon)
        private ImageView mIconFavorable;   //是否优惠车场

        @ViewInject(R.id.recomend_reason)
        private TextView mTextRecommendReason;  //推荐车场理由

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_park_list_display2, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);//this代表注解实例，mRootview代表注解的View对象
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(ParkCarInfo data) {
            if (data == null) {
                return;
            }
            // Keeps the bound item on the holder alongside the views it filled.
            mData = data;
            mTextParkName.setText(data.getParkName());
            // formatKM turns the raw distance into display text, which is then prefixed with 距我.
            String m = ContentUtils.formatKM(data.getDistance());
            mTextRecomDistance.setText("距我"+m);
            mTextReducePark.setText(data.getResiduePark());
            // The price reads as unit price, then 元, then unit type, so a price of 5 with unit
            // type X shows 5元X.
            mTextPrice.setText(data.getUnitPrice()+"元"+data.getUnitType());
            // Each badge is set in both branches because rows are reused; GONE also removes the
            // hidden badge's space.
            if (data.isRecommend()) {
                mIconRecommend.setVisibility(View.VISIBLE);
            } else {
                mIconRecommend.setVisibility(View.GONE);
            }
            if (data.isDiscount()) {
                mIconFavorable.setVisibility(View.VISIBLE);
            } else {
                mIconFavorable.setVisibility(View.GONE);
            }
            // Online payment counts as on only when isOnlinePay() returns exactly the string "1";
            // null or any other value takes the else branch. INVISIBLE keeps the space of the
            // online label and price layout so the row does not shift, while GONE drops the reason
            // line entirely.
            if ("1".equals(data.isOnlinePay())) {
                mTextOnlinePay.setVisibility(View.VISIBLE);
                mTextRecommendReason.setVisibility(View.VISIBLE);
                mPriceLayout.setVisibility(View.VISIBLE);
                mTextNoSupportOnlinePay.setVisibility(View.GONE);
            } else {
                mTextOnlinePay.setVisibility(View.INVISIBLE);
                mTextRecommendReason.setVisibility(View.GONE);
                mPriceLayout.setVisibility(View.INVISIBLE);
                mTextNoSupportOnlinePay.setVisibility(View.VISIBLE);
            }
            // The reason is cleared first so a reused row does not keep the previous lot's reason
            // when this lot has none; otherwise the reason is shown after the 推荐理由： label.
            mTextRecommendReason.setText("");
            if (!TextHandleUtils.isEmpty(data.getRecommendReason())) {
                mTextRecommendReason.setText("推荐理由：" + data.getRecommendReason());
            }
        }
    }
}
