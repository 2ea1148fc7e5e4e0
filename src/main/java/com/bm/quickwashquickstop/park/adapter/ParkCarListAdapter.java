/*
 * Lists the user's cars by licence number and reports a tap on a row to the callback given at
 * construction, passing that row's position. getView reuses the ViewHolder stored in the row's
 * tag, binds the car, then installs a fresh click listener. updateDataUI swaps the items and
 * redraws.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.entity.CarDetail;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * "我的车辆"列表适配器
 */

public class ParkCarListAdapter extends BaseListAdapter<CarDetail> {

    /**
     * Receives row taps through the click listener that getView attaches to each row.
     */
    private OnClickCallback mCallback;

    public interface OnClickCallback {
        void onClickCallback(int position);
    }

    public ParkCarListAdapter(Context context, List<CarDetail> datas, OnClickCallback callback) {
        super(context, datas);
        this.mCallback = callback;
    }

    @Override
    public View getView(final CarDetail data, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rootView = null;
        // The root view is tracked separately from convertView so the click listener below is
        // attached to whichever view is returned.
        if (convertView == null) {
            holder = new ViewHolder();
            rootView = holder.getRootView();
        } else {
            rootView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(data);
        // The listener is replaced on every bind because a recycled row now shows a different
        // position, and a listener from an earlier bind would report the old one.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickCallback(position);
            }
        });
        return rootView;
    }

    //列表刷新
    public void updateDataUI(List<CarDetail> data) {
        setItems(data);
        notifyDataSetChanged();
    }

    private class ViewHolder {

        private View mRootView;
        private CarDetail mData;

        @ViewInject(R.id.brand_number)//车牌文字
        private TextView mCarBrandNumber;//车牌显示文字

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_mycar_layout, null, false);
            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        /**
         * A null car is stored but leaves the licence text as the recycled row had it.
         */
        public void setData(CarDetail data) {
            mData = data;
            if (mData != null) {
                String brandNumber = data.getLicense_number();
                mCarBrandNumber.setText(brandNumber);//车牌
            }
        }

        public View getRootView() {
            return mRootView;
        }
    }
}
