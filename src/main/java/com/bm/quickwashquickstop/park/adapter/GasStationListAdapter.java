/*
 * Fills rows of a gas station list, showing each station's name, address and formatted distance
 * plus one fuel price picked by the adapter's tag. Tag 1 shows the 92 price, 2 the 95 price, and
 * any other value the 0 diesel price. Prices are read from UserSettings rather than from the
 * station record, so every row shows the same price. updateDataUI can change the tag together with
 * the list, and tapping a row's navigation button opens MapDisplayRouteUI at that station's
 * coordinates.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.model.GasStationInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <加油站列表Adapter>
 * <p/>
 */
public class GasStationListAdapter extends BaseListAdapter<GasStationInfo> {
    /**
     * Chooses the fuel price every row shows; it is read on each setData call, so a change takes
     * effect on the next redraw.
     */
    private int mTag;

    public GasStationListAdapter(final Context context, final List<GasStationInfo> items, int tag) {
        super(context, items);
        mTag = tag;

    }

    @Override
    public View getView(GasStationInfo item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.getRootView();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(item);
        return convertView;
    }

    private class ViewHolder {

        @ViewInject(R.id.gas_park_name)
        private TextView mTextGasName;
        @ViewInject(R.id.gas_type_address)
        private TextView mTextGasAddress;
        @ViewInject(R.id.gas_list_distance)
        private TextView mTextDistance;
        @ViewInject(R.id.gas_type)
        private TextView mTextGasType;
        @ViewInject(R.id.gas_type_price)
        private TextView mTextGasTypePrice;

        private GasStationInfo mData;

        private View mRootView;

        public ViewHolder() {
            mRootView = getLayoutInflater().inflate(R.layout.item_gas_station_list, null, false);

            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public void setData(GasStationInfo data) {
            // Assigned before the null check, so a null item clears mData and the navigation tap
            // then returns early.
            mData = data;
            if (mData != null) {

                mTextGasName.setText(mData.getGasSName());
                mTextGasAddress.setText(mData.getGasSAddress());
                // Distance text comes from ContentUtils.formatKM applied to the station's raw
                // distance.
                String distanceStr = ContentUtils.formatKM(data.getDistance());
                mTextDistance.setText(distanceStr);

                // For example, after updateDataUI(list, 2) every row reads "95#：" followed by the
                // formatted E95 price and the per-litre unit.
                if (mTag == 1) {
                    mTextGasType.setText("92#：");
                    mTextGasTypePrice.setText(ContentUtils.formatPrice5(UserSettings.getE92Price()) + "元/升");
                } else if (mTag == 2) {
                    mTextGasType.setText("95#：");
                    mTextGasTypePrice.setText(ContentUtils.formatPrice5(UserSettings.getE95Price()) + "元/升");
                } else {
                    mTextGasType.setText("0#柴油：");
                    mTextGasTypePrice.setText(ContentUtils.formatPrice5(UserSettings.getE0Price()) + "元/升");
                }

            }
        }

        public View getRootView() {
            return mRootView;
        }

        @Event(value = R.id.mine_gps_but)
        private void onClick(View v) {
            switch (v.getId()) {
                case R.id.mine_gps_but:
                    // 导航
                    if (mData == null) {
                        return;
                    }
                    // The station coordinates are already numbers, so they go into the LatLng
                    // without parsing.
                    LatLng endLatLngEnd = new LatLng(mData.getGasLat(), mData.getGasLng());
                    double searchLotEndLat = endLatLngEnd.latitude;
                    double searchLotEndLng = endLatLngEnd.longitude;
                    // Unlike the reservation adapter, this passes the station name and its address
                    // as the two text arguments.
                    MapDisplayRouteUI.statrtActivity(getContext(),
                            mData.getGasSName(),
                            mData.getGasSAddress(), searchLotEndLat,
                            searchLotEndLng, null);
            }
        }
    }

    public void updateDataUI(List<GasStationInfo> inDatas) {
        setItems(inDatas);
        notifyDataSetChanged();
    }

    /**
     * The tag is set before notifying, so the redraw picks the new fuel type for every row.
     */
    public void updateDataUI(List<GasStationInfo> inDatas, int tag) {
        setItems(inDatas);
        mTag = tag;
        notifyDataSetChanged();
    }
}
