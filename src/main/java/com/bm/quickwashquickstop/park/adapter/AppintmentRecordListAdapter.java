/*
 * Fills rows of a reservation record list: getView takes the holder stored as a recycled row's
 * tag, or builds a new holder and row, and the holder writes one AppointmentRecordInfo into the
 * row's views. The inner status string picks one of three displays. "0" shows a remaining-time
 * countdown and the reserved duration, "1" shows an entered label, and "-1" shows a timed-out,
 * reservation-void label. updateDataUI swaps in a new list and triggers a redraw.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.customView.datepicker.DateUtils;
import com.bm.quickwashquickstop.park.model.AppointmentRecordInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <预约记录列表Adapter>
 */
public class AppintmentRecordListAdapter extends BaseListAdapter<AppointmentRecordInfo> {

	public AppintmentRecordListAdapter(final Context context, final List<AppointmentRecordInfo> items) {
		super(context, items);
	}

	@Override
	public View getView(AppointmentRecordInfo item, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder as tag, set in the holder's constructor, so
		// only a null convertView needs a fresh inflate.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = holder.getRootView();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Log.i("chen", "getBiew: position:L " + position);
		holder.setData(item);
		return convertView;
	}

	private class ViewHolder {
		@ViewInject(R.id.park_name)
		private TextView mParkName;
		@ViewInject(R.id.car_num)
		private TextView mCarNum;
		@ViewInject(R.id.appointmenting_layout)
		private LinearLayout mAppointmentingLl;
		@ViewInject(R.id.remaining_time)
		private TextView mRemainingTime;
		@ViewInject(R.id.enter_state)
		private TextView stateTips;
		@ViewInject(R.id.order_time)
		private TextView mOrderTime;
		@ViewInject(R.id.interval_long)
		private TextView mIntervalLong;
		private AppointmentRecordInfo mData;

		/**
		 * A field initializer runs before the constructor body, so mRootView already exists when
		 * the constructor tags it.
		 */
		private View mRootView = getLayoutInflater().inflate(R.layout.item_appointment_record_layout, null, false);

		public ViewHolder() {
			mRootView.setTag(this);
			x.view().inject(this, mRootView);
		}

		public View getRootView() {
			return mRootView;
		}

		public void setData(AppointmentRecordInfo data) {
			Log.i("chen", "setData:  " + data);
			if (data == null) {
				return;
			}

			mData = data;
			mCarNum.setText(mData.getLicenseNumber());
			mParkName.setText(mData.getStopName());
			mOrderTime.setText("下单时间:" + mData.getOrderTime());
			Log.i("chen", "setData:  " + mData.getStopName());
			// Cleared first, so a recycled row that last showed a "0" item does not keep its
			// duration text when this item has another status.
			mIntervalLong.setText("");

			if (mData.getInnerStatus().equals("0")) {
				stateTips.setText("剩余时间:");
				mRemainingTime.setTextColor(getContext().getResources().getColor(R.color.title_background));
				mRemainingTime.setText(mData.getRemainingTime());
				// The interval string is parsed to an Integer and handed to
				// DateUtils.getTimesForMill, and that text follows the duration label.
				mIntervalLong.setText("预约时长:" + DateUtils.getTimesForMill(Integer.valueOf(mData.getIntervalLong())));

			} else if (mData.getInnerStatus().equals("1")) {
				stateTips.setText("入场状态:");
				mRemainingTime.setTextColor(getContext().getResources().getColor(R.color.v2_yellow_color));

				mRemainingTime.setText("已入场");
			} else if (mData.getInnerStatus().equals("-1")) {
				stateTips.setText("入场状态:");
				mRemainingTime.setTextColor(getContext().getResources().getColor(R.color.v2_yellow_color));
				mRemainingTime.setText("超时未停，预约作废");
			}
		}
	}

	/**
	 * Hands the new list to setItems, then notifies so visible rows are rebound through getView.
	 */
	public void updateDataUI(List<AppointmentRecordInfo> inDatas) {
		setItems(inDatas);
		notifyDataSetChanged();
	}

}
