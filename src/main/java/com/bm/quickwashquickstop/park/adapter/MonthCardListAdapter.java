/*
 * Fills rows of monthly parking cards and routes a pay tap back to the owning screen through
 * OnMonthCardCallBack. Each row shows the park, plate and end date, then a countdown whose text
 * and visibility follow the remaining day count. An online-pay notice follows the onlinePay flag,
 * and a red overdue description appears when the card state is "3". The pay button hands the shown
 * card to the callback, unless the park does not support online pay, in which case it shows a
 * toast instead.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.library.DateUtil;
import com.bm.quickwashquickstop.park.model.MonthCardInfo;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <月卡列表Adapter>
 */
public class MonthCardListAdapter extends BaseListAdapter<MonthCardInfo> {
	/**
	 * Set once in the constructor and called with the row's card when pay is tapped.
	 */
	OnMonthCardCallBack mCallBack;

	public MonthCardListAdapter(final Context context, final List<MonthCardInfo> items ,OnMonthCardCallBack callBack) {
		super(context, items);
		mCallBack = callBack;
	}

	@Override
	public View getView(MonthCardInfo item, int position, View convertView, ViewGroup parent) {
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

		@ViewInject(R.id.park_name)
		private TextView mParkName;
		@ViewInject(R.id.month_card_licensenum)
		private TextView mTextLicenseNum;

	     // 到期时间
        @ViewInject(R.id.month_card_date)
        private TextView mTextCardDate;
        
        @ViewInject(R.id.ll_past_due)
        private  LinearLayout mMonthCardPassDueLl;

        // 倒计时
        @ViewInject(R.id.month_card_overdue_count_down)
        private TextView mCountDown;
        
        // 车场是否不支持线上支付
        @ViewInject(R.id.tv_not_support_online_pay)
		private TextView notSupportOnlinePay;
        @ViewInject(R.id.month_card_pay)
        private TextView mMonthCardPay;

		private MonthCardInfo mData;

		private Toast toast;

		private View mRootView;

		public ViewHolder() {
		    mRootView = getLayoutInflater().inflate(R.layout.item_month_card_list_layout, null, false);
			mRootView.setTag(this);
			x.view().inject(this, mRootView);
		}

		public View getRootView() {
			return mRootView;
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		public void setData(MonthCardInfo data) {
			if (data == null) {
				return;
			}

			mData = data;
			mParkName.setText(mData.getParkName());
			mTextLicenseNum.setText(mData.getLicenseNumber());
			// The card's end time is turned into a yyyy-MM-dd string by
			// DateUtil.convertDateForSecond.
			mTextCardDate.setText(DateUtil.convertDateForSecond(mData.getEndTime(), "yyyy-MM-dd"));
			 // Three cases by remaining days. 0 shows the expires-today text and hides the
			 // past-due layout. A negative count such as -3 clears the countdown and shows the
			 // past-due layout. A positive count such as 5 shows "5天", and a null count also falls
			 // to that last branch.
			 if (mData.getResidueDay() != null && Integer.valueOf(mData.getResidueDay()) <= 0) {
			     
				 if (Integer.valueOf(mData.getResidueDay()) == 0) {
					 mMonthCardPassDueLl.setVisibility(View.GONE);
					 mCountDown.setText("今日过期");
                 }else {
                	 
                	 mCountDown.setText("");
                	 mMonthCardPassDueLl.setVisibility(View.VISIBLE);
                 }
                 
             } else {
                 
                 mMonthCardPassDueLl.setVisibility(View.GONE);
                 mCountDown.setText(mData.getResidueDay() + "天");
             }
			 
			// 车场是否支持线上支付
			if (mData != null && "2".equals(mData.getOnlinePay())) {
				notSupportOnlinePay.setVisibility(View.VISIBLE);
				mMonthCardPay.setAlpha(0.2f);
			}else {
				mMonthCardPay.setAlpha(1F);
				notSupportOnlinePay.setVisibility(View.GONE);
			}
			// Runs after the countdown branch, so for state "3" the overdue description replaces
			// the countdown text chosen above, in red. Otherwise only the color is reset to gray.
			if (mData.getCardState().equals("3")) {
             
            	mCountDown.setText(mData.getResidueDayDesc());
            	mCountDown.setTextColor(getContext().getResources().getColor(R.color.park_red_nomal_bg));
            
			}else {
				mCountDown.setTextColor(getContext().getResources().getColor(R.color.gray_333));
			}
		}

		@Event(value = R.id.month_card_pay)
        private void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.month_card_pay:
				// 支付
				if (mData == null || "2".equals(mData.getOnlinePay())) {
					
					// Cancelling the previous toast keeps repeated taps from stacking several long
					// toasts.
					if (toast != null) {
						toast.cancel();
					}
					toast = Toast.makeText(getContext(), "该停车场暂时不支持线上支付", Toast.LENGTH_LONG);
					toast.show();
					return;
				}
				// The callback receives the card this row currently shows.
				mCallBack.onMonthCardCallback(mData);
				break;

			default:
				break;
			}
			
		}
	}

	  /**
	   * Implemented by the owner of the list to start payment for the tapped card.
	   */
	  public interface OnMonthCardCallBack {
        public void onMonthCardCallback(MonthCardInfo monthCardInfo);
    }

	/**
	 * Replaces the items and notifies, so rows redraw with fresh countdown and pay states.
	 */
	public void updateDataUI(List<MonthCardInfo> inDatas) {
		setItems(inDatas);
		notifyDataSetChanged();
	}

}
