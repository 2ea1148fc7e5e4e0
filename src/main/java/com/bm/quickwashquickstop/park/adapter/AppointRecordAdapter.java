/*
 * Fills rows for either current reservations or past reservation records, chosen by the tag given
 * to the constructor: 0 means current, and any other value means records. getView reuses the
 * holder kept as a row's tag, and setData writes the shared fields, then toggles two groups of
 * layouts so only the views for that mode show. In current mode a row offers two tap areas. The
 * add area packs the record's park details into a ParkCarInfo and opens ParkAppointmentUI with the
 * order id and plate. The navigation area opens MapDisplayRouteUI at the record's coordinates.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.ParkAppointmentUI;
import com.bm.quickwashquickstop.park.model.AppointRecordInfo;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <预约记录列表Adapter>
 * <p/>
 */
public class AppointRecordAdapter extends BaseListAdapter<AppointRecordInfo> {
    /**
     * 请求tag 0请求我的预约 1 请求预约记录
     **/
    private int mTag;

    /**
     * No method changes mTag after construction, so one adapter always renders a single mode; 2 or
     * -1 behave like 1.
     */
    public AppointRecordAdapter(Context context, List<AppointRecordInfo> items, int tag) {
        super(context, items);
        mTag = tag;
    }

    @Override
    public View getView(AppointRecordInfo item, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so a non-null convertView was built by this adapter and its tag holds
        // the matching ViewHolder.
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

        // 预约记录
        @ViewInject(R.id.appoint_order_right_layout)
        private View appointOrderRightLay;
        @ViewInject(R.id.appoint_park_name)
        private TextView mTextParkName;
        @ViewInject(R.id.appoint_car_num)
        private TextView mTextLicenseNum;
        @ViewInject(R.id.appoint_reduce_time)
        private TextView mTextResudeTime;
        @ViewInject(R.id.appoint_add_time)
        private TextView mTextAddTime;
        @ViewInject(R.id.appoint_total_time)
        private TextView mTextTotalTime;
        @ViewInject(R.id.appoint_record_state_layout)
        private View appointRecordStateLay;
        @ViewInject(R.id.appoint_record_enter_state)
        private TextView mTextEnterState;
        @ViewInject(R.id.appoint_record_fee_layout)
        private View appointRecordFeeLay;
        @ViewInject(R.id.appoint_record_fee)
        private TextView mTextAppointFee;
        @ViewInject(R.id.appoint_order_layout)
        private View appointOrderLayout;

        private AppointRecordInfo mData;

        private View mRootView;

        public ViewHolder() {
            // Each holder inflates its own row without a parent; tagging it with the holder is
            // what lets getView find this holder again on reuse.
            mRootView = getLayoutInflater().inflate(R.layout.item_appoint_record, null, false);

            mRootView.setTag(this);
            x.view().inject(this, mRootView);
        }

        public View getRootView() {
            return mRootView;
        }

        public void setData(AppointRecordInfo data) {
            if (data == null) {
                return;
            }
            // Kept so the click handler acts on the record this row currently shows, not the one
            // it showed before recycling.
            mData = data;

            mTextParkName.setText(mData.getParkName());
            mTextLicenseNum.setText(mData.getLicenseNumber());
            mTextAddTime.setText("下单时间：" + mData.getStartAppoTime());
            mTextTotalTime.setText("预约时长：" + mData.getAppointTotalTime());

            // Each branch sets all four layout visibilities, so the row's look depends only on
            // mTag and not on the layout file's defaults.
            if (mTag == 0) {

                // 预约记录和添加按钮
                appointRecordStateLay.setVisibility(View.GONE);
                appointRecordFeeLay.setVisibility(View.GONE);
                appointOrderRightLay.setVisibility(View.VISIBLE);
                appointOrderLayout.setVisibility(View.VISIBLE);

                // 剩余时间
                mTextResudeTime.setText(mData.getResidueTime());
            } else {

                // 预约记录
                appointRecordStateLay.setVisibility(View.VISIBLE);
                appointRecordFeeLay.setVisibility(View.VISIBLE);
                appointOrderRightLay.setVisibility(View.GONE);
                appointOrderLayout.setVisibility(View.GONE);

                // 入场状态
                String enterStatus = mData.getEnterStatus();

                // Constant-first equals keeps a null status from throwing; a null or unmatched
                // status leaves the label's text and color unchanged.
                if ("0".equals(enterStatus)) {
                    mTextEnterState.setText("预约成功");
                    mTextEnterState.setTextColor(getContext().getResources().getColor(R.color  .v2_green_color));
                } else if ("1".equals(enterStatus)) {
                    mTextEnterState.setText("已入场");
                    mTextEnterState.setTextColor(getContext().getResources().getColor(R.color  .v2_yellow_color));
                } else if ("-1".equals(enterStatus)) {
                    mTextEnterState.setText("超时未停，预约作废");
                    mTextEnterState.setTextColor(getContext().getResources().getColor(R.color.v2_yellow_color));
                }
                // The fee is shown only in records mode, formatted by ContentUtils.formatPrice4
                // from the record's money value.
                mTextAppointFee.setText(ContentUtils.formatPrice4(mData.getMoney()));
            }
        }

        /**
         * The annotation binds this private method to taps on both areas, and the id switch picks
         * the action.
         */
        @Event(value = { R.id.appoint_add_appoint_layout, R.id.appoint_rgps_layout })
        private void onClick(View v) {
            switch (v.getId()) {
                case R.id.appoint_add_appoint_layout:
                    // Covers a row whose setData never received a record, since mData is assigned
                    // only for non-null data.
                    if (mData == null) {
                        return;
                    }

                    ParkCarInfo parkCarInfo = new ParkCarInfo();
                    parkCarInfo.setParkName(mData.getParkName());
                    // Coordinates arrive as strings and are converted with
                    // ContentUtils.formatStrToDouble before they go into the ParkCarInfo.
                    parkCarInfo.setLatitude(ContentUtils.formatStrToDouble(mData.getLatitude()));
                    parkCarInfo.setLongitude(ContentUtils.formatStrToDouble(mData.getLongitude()));
                    parkCarInfo.setParkCode(mData.getParkCode());
                    parkCarInfo.setAddress(mData.getParkAddress());
                    parkCarInfo.setParkId(mData.getStopId());
                    // Besides the park info, the existing order id and plate are passed, so the
                    // new screen is tied to this record.
                    ParkAppointmentUI.startActivity(getContext(), parkCarInfo, mData.getOrderId(), mData.getLicenseNumber());

                    break;
                case R.id.appoint_rgps_layout:
                    // 导航
                    LatLng endLatLngEnd = new LatLng(Double.valueOf(mData
                            .getLatitude()), Double.valueOf(mData.getLongitude()));
                    double searchLotEndLat = endLatLngEnd.latitude;
                    double searchLotEndLng = endLatLngEnd.longitude;
                    // The park name fills both text arguments, and null is passed as the last one.
                    MapDisplayRouteUI.statrtActivity(getContext(),
                            mData.getParkName(),
                            mData.getParkName(), searchLotEndLat,
                            searchLotEndLng, null);
                    break;
                default:
            }

        }
    }

    /**
     * Replaces the items and notifies, so rows redraw in the mode fixed at construction.
     */
    public void updateDataUI(List<AppointRecordInfo> inDatas) {
        setItems(inDatas);
        notifyDataSetChanged();
    }

}
