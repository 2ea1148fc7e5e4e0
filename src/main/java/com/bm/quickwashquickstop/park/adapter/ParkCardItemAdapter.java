/*
 * Binds a list of parking order records to ViewPager pages, one inflated card per order, and picks
 * the rows, labels, amounts and buttons each card shows from the order's list code, stop state,
 * rate type and card state strings. instantiateItem builds and fills a page, then wires click
 * handlers that open payment, balance, month-card, map route, appointment, car-position or cancel
 * screens, branching on the same codes it read while binding. Built pages are cached by position
 * in a SparseArray that destroyItem and updateShopUI clear. updateShopUI swaps the list and goes
 * through notifyDataSetChanged, whose counter makes getItemPosition report existing pages as gone
 * so ViewPager rebuilds them with the new data.
 */
package com.bm.quickwashquickstop.park.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.library.DateUtil;
import com.bm.quickwashquickstop.main.widget.ParkPriceTimeTextView;
import com.bm.quickwashquickstop.main.widget.TimeTextView;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.MonthCardManagerUI;
import com.bm.quickwashquickstop.park.ParkAppointmentUI;
import com.bm.quickwashquickstop.park.ParkDetailsNewsUI;
import com.bm.quickwashquickstop.park.ParkFailedPayOrderUI;
import com.bm.quickwashquickstop.park.ParkFindCarPosUI;
import com.bm.quickwashquickstop.park.ParkPayOrderUI;
import com.bm.quickwashquickstop.park.ShareParkRateDlgUI;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.sharePark.ShareCancelOrderDialogUI;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车订单列表ViewPager adapter
 *
 */
public class ParkCardItemAdapter extends PagerAdapter {
	
	/**
	 * Cache of inflated page views keyed by pager position; filled in instantiateItem, emptied per
	 * position in destroyItem and wholesale in updateShopUI, and handed out live by getViews.
	 */
	private SparseArray<View> Views = new SparseArray<>();
	private Context mContext;
	/**
	 * Count of pending POSITION_NONE answers: set to the page count in notifyDataSetChanged and
	 * decremented once per getItemPosition call, so only the calls right after a refresh force
	 * pages to be rebuilt.
	 */
	private int mChildCount = 0;
	/**
	 * Holds the caller's list reference as given; getCount and instantiateItem both read it, so it
	 * must not shrink between ViewPager asking for the count and asking for a page.
	 */
	private List<ParkCarOrderInfo> mParkOrderList;
	/**
	 * Stores both references without further work; no view is inflated until ViewPager calls
	 * instantiateItem.
	 */
	public ParkCardItemAdapter(Context context, List<ParkCarOrderInfo> parkOrderList) {
		this.mContext = context;
		this.mParkOrderList = parkOrderList;
	}
	
	@Override
	public int getCount() {

		// A null list yields zero pages, so ViewPager never calls instantiateItem and the list is
		// never indexed while it is null.
		return mParkOrderList == null ? 0 : mParkOrderList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity check works because instantiateItem returns the page view itself as the key
		// object, not a wrapper.
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position comes from ViewPager and is always below getCount, so it indexes the current
		// list directly.
		final ParkCarOrderInfo info = mParkOrderList.get(position);
		// Inflated with attachToRoot false because the view is added to the container explicitly
		// below; attaching it twice would make addView throw, since the view would already have a
		// parent.
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_park_order_card, container, false);
		// Only fills an empty slot; destroyItem removes the slot when a page leaves, so a position
		// that is created again stores the new view.
		if(Views.get(position)==null){
			Views.put(position,itemView);
		}
		View layout        =itemView.findViewById(R.id.home_park_order_layout);
		View layout_null        =itemView.findViewById(R.id.empty_order_layout);
		ImageView home_empty_close_but        =(ImageView) itemView.findViewById(R.id.home_empty_close_but);
		// The empty-placeholder close button posts message code 40000150 through MessageProxy; the
		// order card's close button further down posts the same code, so either card type triggers
		// one shared reaction.
		home_empty_close_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageProxy.sendEmptyMessage(40000150);
			}
		});
		// The page is attached before its content is bound; the binding below works on the
		// attached view, and a visible page is updated in place.
		container.addView(itemView);
		Log.i("chen","parkPager   isDisplayEmpty: "+info.isDisplayEmpty());
		// A display-empty record shows only the placeholder layout; the whole binding block and
		// every order-card click handler are skipped for that page.
		if(info!=null&&info.isDisplayEmpty()){
			layout.setVisibility(View.GONE);
			layout_null.setVisibility(View.VISIBLE);
		}else{
			layout.setVisibility(View.VISIBLE);
			layout_null.setVisibility(View.GONE);
			// All lookups come from the same freshly inflated card, so no state carries over from
			// another page; the fee-title view is fetched again below as home_park_fee_title_view
			// and both names refer to one view.
			final TextView parkingCarNo = (TextView) itemView.findViewById(R.id.home_park_car_num);
			final TextView home_carposition = (TextView) itemView.findViewById(R.id.home_park_name);
			final TimeTextView parkingTime = (TimeTextView) itemView.findViewById(R.id.home_park_time);
			final TextView parkingStyle = (TextView) itemView.findViewById(R.id.home_park_car_type);
			final TextView home_park_fee_title = (TextView) itemView.findViewById(R.id.home_park_fee_title);
			final TextView park_order_total_title =(TextView) itemView.findViewById(R.id.park_order_total_title);
			final TextView park_order_total_price = (TextView) itemView.findViewById(R.id.park_order_total_price);
			final RelativeLayout park_total_price_layout = (RelativeLayout) itemView.findViewById(R.id.park_total_price_layout);
			final TextView park_order_shop_title = (TextView) itemView.findViewById(R.id.park_order_shop_title);
			final TextView park_order_shop_price = (TextView) itemView.findViewById(R.id.park_order_shop_price);
			final TextView park_order_pay_title  =(TextView) itemView.findViewById(R.id.park_order_pay_title);
			final ParkPriceTimeTextView park_order_pay_price  =(ParkPriceTimeTextView) itemView.findViewById(R.id.park_order_pay_price);
			final TimeTextView  park_appoint_reduce_time =(TimeTextView) itemView.findViewById(R.id.park_appoint_reduce_time);
			final TextView park_order_valid_tip  =(TextView) itemView.findViewById(R.id.park_order_valid_tip);
			final TextView park_find_stop_pos =(TextView)itemView.findViewById(R.id.park_find_stop_pos);
			final TextView park_order_recharge_btn  =(TextView) itemView.findViewById(R.id.park_order_recharge_btn);
			final TimeTextView  park_order_share_time =(TimeTextView) itemView.findViewById(R.id.park_order_share_time);
			final RelativeLayout park_find_car_layout = (RelativeLayout) itemView.findViewById(R.id.park_find_car_layout);
			final RelativeLayout park_recharge_layout = (RelativeLayout) itemView.findViewById(R.id.park_recharge_layout);
			final RelativeLayout park_order_shop_layout = (RelativeLayout) itemView.findViewById(R.id.park_order_shop_layout);
			final ImageView park_look_price_detail = (ImageView) itemView.findViewById(R.id.park_look_price_detail);
			final TextView  home_park_fee_title_view = (TextView) itemView.findViewById(R.id.home_park_fee_title);
			final RelativeLayout park_price_area_layout =(RelativeLayout) itemView.findViewById(R.id.park_price_area_layout);
			final TextView park_price_area =(TextView) itemView.findViewById(R.id.park_price_area);
			final ImageView home_park_close_but =(ImageView) itemView.findViewById(R.id.home_park_close_but);
			final RelativeLayout park_share_dur_layout =(RelativeLayout)itemView.findViewById(R.id.park_share_dur_layout);
			final TextView park_share_dur_time =(TextView)itemView.findViewById(R.id.park_share_dur_time);
			final RelativeLayout park_order_carno_layou =(RelativeLayout)itemView.findViewById(R.id.park_carno_layout);
			final TextView park_order_carno =(TextView) itemView.findViewById(R.id.park_order_carno);
			
			// Baseline visibility set before any branch; each state branch changes only some
			// views, so any view a branch leaves alone keeps these values or the ones from the
			// inflated layout.
			park_total_price_layout.setVisibility(View.VISIBLE);//总费用
			park_order_shop_layout.setVisibility(View.VISIBLE);//商城抵扣
			park_order_shop_title.setVisibility(View.VISIBLE);
			park_order_shop_price.setVisibility(View.VISIBLE);
			park_look_price_detail.setVisibility(View.GONE);
			park_price_area_layout.setVisibility(View.GONE);
			parkingStyle.setVisibility(View.GONE);
			park_share_dur_layout.setVisibility(View.GONE);
			// setFlags replaces the whole paint flag set with the underline flag, which would drop
			// anti-aliasing, so the next line turns anti-aliasing back on; the order of the two
			// calls matters.
			home_park_fee_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			home_park_fee_title.getPaint().setAntiAlias(true);//抗锯齿
			park_order_carno_layou.setVisibility(View.GONE);
			if(info!=null){
				// The appointment countdown is hidden for every state; only the appointment branch
				// and the shared-car booking branch show it again.
				park_appoint_reduce_time.setVisibility(View.GONE);
				// Both codes are read once at bind time into locals; the click handlers below use
				// these copies, so a later change to the record does not change what a button does
				// until the page is rebuilt.
				String park_state = info.getListCode();//列表显示的停车状态
				String rateType = info.getRateType();
				
				
				parkingCarNo.setText(info.getLicenseNumber());
				home_carposition.setText(info.getParkName());
				// Static parking start time; branches with live billing replace this text with a
				// running timer via setTimesView.
				parkingTime.setText(ContentUtils.handleParkDateFormat(ContentUtils.formatStrToLong(info.getParkTime())));//停车时间
				// Default pay title; several branches below overwrite it with the days-remaining
				// or other labels.
				park_order_pay_title.setText("\u9700\u652f\u4ed8");
				park_order_valid_tip.setVisibility(View.GONE);
				park_order_share_time.setVisibility(View.GONE);
				// The region row appears only when the record carries a non-empty region string.
				if(TextHandleUtils.isEmpty(info.getRegion())){
					park_price_area_layout.setVisibility(View.GONE);
				}else{
					park_price_area_layout.setVisibility(View.VISIBLE);
					park_price_area.setText(info.getRegion());
				}
				
				// List code 1 is the parking state; total and shop deduction are filled from the
				// record here, and some sub-branches overwrite them with fixed zero text.
				if("1".equals(park_state)){
					park_order_total_price.setText(ContentUtils.formatPrice4(info.getTotalamount()));//总费用
					park_order_shop_price.setText(ContentUtils.formatPrice4(info.getShopDollarAmount()));//商城抵扣金额
					// Stop state 2 marks a car that has left, so every amount below is set once as
					// static text and the find-car row is hidden.
					if("2".equals(info.getStopState())){//离场
						park_find_car_layout.setVisibility(View.GONE);//查看停车位控件隐藏
						// Rate type 1 always shows the recharge row with the pay label and the
						// formatted final amount.
						if("1".equals(rateType)){
							parkingStyle.setVisibility(View.GONE);
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							park_order_recharge_btn.setVisibility(View.VISIBLE);
							park_recharge_layout.setVisibility(View.VISIBLE);
							park_order_recharge_btn.setText("\u7f34\u8d39");
							park_order_pay_price.setText(ContentUtils.formatPrice4(info.getFinalAmount()));//需支付金额
						}else if("2".equals(rateType)){//月卡车
							parkingStyle.setVisibility(View.VISIBLE);
							parkingStyle.setText("\u6708\u5361\u8f66");
							if("3".equals(info.getCardState())){//月卡过期
								park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
								park_order_valid_tip.setVisibility(View.VISIBLE);
								park_order_valid_tip.setText("(\u6708\u5361\u5df2\u8fc7\u671f)");
								park_order_recharge_btn.setText("\u7f34\u8d39");
								park_order_pay_price.setText(ContentUtils.formatPrice4(info.getFinalAmount()));//需支付金额
							}else if("2".equals(info.getCardState())){//月卡未过期
								park_order_pay_title.setText("\u79bb\u8fc7\u671f\u8fd8\u6709");
								park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
								park_order_valid_tip.setVisibility(View.GONE);
								if("0".equals(info.getResidueDay())){
									park_order_pay_price.setText("\u4eca\u65e5\u8fc7\u671f");//剩余月卡时间
								}else{
									park_order_pay_price.setText(info.getResidueDay()+"\u5929");//剩余月卡时间
								}
								park_order_recharge_btn.setText("\u6708\u5361\u7eed\u8d39");
								//月卡续费入口是否显示
								park_order_recharge_btn.setVisibility(View.GONE);
								park_recharge_layout.setVisibility(View.GONE);
							}else{
								park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
								park_order_valid_tip.setVisibility(View.GONE);
								// Placeholder text; both arms of the check below set the price
								// text again.
								park_order_pay_price.setText(info.getFinalAmount());
								park_order_recharge_btn.setVisibility(View.VISIBLE);
								park_recharge_layout.setVisibility(View.VISIBLE);
								if(ContentUtils.formatStrToDouble(info.getFinalAmount())>0){
									park_order_pay_title.setText("\u9700\u652f\u4ed8");
									park_order_pay_price.setText(info.getFinalAmount());
									park_order_recharge_btn.setText("\u7eed\u8d39");
								}else{
									park_order_pay_title.setText("\u79bb\u8fc7\u671f\u8fd8\u6709");
									park_order_pay_price.setText(info.getResidueDay() +"\u5929");//剩余月卡时间
									park_order_recharge_btn.setText("\u6708\u5361\u7eed\u8d39");
								}
							}
							// Runs after the card-state cases, so a positive final amount always
							// makes the recharge button visible with the pay label. Example: card
							// state "2" with final amount "8" hides the button in its own arm,
							// then this block shows it again while the title still shows days
							// remaining.
							if(ContentUtils.formatStrToDouble(info.getFinalAmount())>0){
								park_order_recharge_btn.setVisibility(View.VISIBLE);
								park_recharge_layout.setVisibility(View.VISIBLE);
								park_order_recharge_btn.setText("\u7f34\u8d39");
							}
						}else if("3".equals(rateType)){//贵宾车
							parkingStyle.setVisibility(View.VISIBLE);
							parkingStyle.setText("\u8d35\u5bbe\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							park_order_pay_price.setText(ContentUtils.formatPrice4(info.getFinalAmount()));//需支付金额
							park_order_pay_price.setVisibility(View.VISIBLE);
							if("3".equals(info.getCardState())){//贵宾车过期
								park_order_valid_tip.setVisibility(View.VISIBLE);
								park_order_valid_tip.setText("\uff08\u8d35\u5bbe\u8f66\u5df2\u8fc7\u671f\uff09");
								park_recharge_layout.setVisibility(View.VISIBLE);
								park_order_recharge_btn.setVisibility(View.VISIBLE);
								park_order_recharge_btn.setText("\u7f34\u8d39");
							}
						}else if("4".equals(rateType)){//固定车
							parkingStyle.setVisibility(View.VISIBLE);
							parkingStyle.setText("\u56fa\u5b9a\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							if("3".equals(info.getCardState())){//固定车位过期
								park_order_total_price.setText(ContentUtils.formatPrice4(info.getTotalamount()));//总费用
								park_order_shop_price.setText(ContentUtils.formatPrice4(info.getShopDollarAmount()));//商城抵扣金额
								park_order_pay_price.setText(ContentUtils.formatPrice4(info.getFinalAmount()));//需支付金额
								park_order_pay_title.setText("\u9700\u652f\u4ed8");
								park_order_valid_tip.setVisibility(View.VISIBLE);

								park_order_valid_tip.setText("\uff08\u56fa\u5b9a\u8f66\u4f4d\u8fc7\u671f\uff09");
								park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
								park_order_recharge_btn.setVisibility(View.VISIBLE);
								park_recharge_layout.setVisibility(View.VISIBLE);
								park_order_recharge_btn.setText("\u7f34\u8d39");
							}else if("2".equals(info.getCardState())){//固定车位未过期
								park_order_total_price.setText("0.00\u5143");
								park_order_shop_price.setText("0.00\u5143");
								park_order_pay_title.setText("\u79bb\u8fc7\u671f\u8fd8\u6709");
								park_order_pay_price.setVisibility(View.VISIBLE);
								if("0".equals(info.getResidueDay())){
									park_order_pay_price.setText("\u4eca\u65e5\u8fc7\u671f");//剩余月卡时间
								}else{
									park_order_pay_price.setText(info.getResidueDay()+"\u5929");//剩余月卡时间
								}
							}else{
								park_order_pay_title.setText("\u9700\u652f\u4ed8");
								park_order_total_price.setText("0.00\u5143");
								park_order_shop_price.setText("0.00\u5143");
								park_order_pay_price.setText("0.00\u5143");//需支付
							}
							
						}else if("5".equals(rateType)){//储值票车
							parkingStyle.setVisibility(View.VISIBLE);
							parkingStyle.setText("\u50a8\u503c\u7968\u8f66");
							park_order_valid_tip.setVisibility(View.VISIBLE);
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							park_order_valid_tip.setText("\uff08\u50a8\u503c\u5361\u4f59\u989d\u4e3a"+info.getStoreBalance()+"\u5143)");
							if(ContentUtils.formatStrToDouble(info.getFinalAmount())>0){//需支付
								park_order_pay_price.setText(info.getFinalAmount()+"\u5143");
								park_order_recharge_btn.setVisibility(View.VISIBLE);
								park_recharge_layout.setVisibility(View.VISIBLE);
								park_order_recharge_btn.setText("\u7f34\u8d39");
								
							}else{
								park_order_pay_price.setText("0\u5143");
								park_order_recharge_btn.setVisibility(View.GONE);
								park_recharge_layout.setVisibility(View.GONE);
							}
						}else if("6".equals(rateType)){//不做处理
							
						}else if("7".equals(rateType)){//商户车
							parkingStyle.setVisibility(View.VISIBLE);
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							parkingStyle.setText("\u5546\u6237\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							if(ContentUtils.formatStrToDouble(info.getFinalAmount())>0){
								park_order_recharge_btn.setVisibility(View.VISIBLE);
								park_recharge_layout.setVisibility(View.VISIBLE);
								park_order_recharge_btn.setText("\u7f34\u8d39");
								park_order_pay_price.setText(ContentUtils.formatStrToDouble(info.getFinalAmount())+"\u5143");
							}else{
								park_order_pay_price.setText("0\u5143");
							}
						}else{
							parkingStyle.setVisibility(View.VISIBLE);
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							parkingStyle.setText("\u5176\u5b83\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							if(ContentUtils.formatStrToDouble(info.getFinalAmount())>0){
								park_order_recharge_btn.setVisibility(View.VISIBLE);
								park_recharge_layout.setVisibility(View.VISIBLE);
								park_order_recharge_btn.setText("\u7f34\u8d39");
								park_order_pay_price.setText(ContentUtils.formatStrToDouble(info.getFinalAmount())+"\u5143");
							}else{
								park_order_pay_price.setText("0\u5143");
							}
						}
						
					}else{//未离场，正常计费
						parkingTime.setTimesView(ContentUtils.formatStrToLong(info.getParkTime()),1);
						if("1".equals(rateType)){
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							park_find_car_layout.setVisibility(View.VISIBLE);//查看停车位控件显示
							park_order_recharge_btn.setVisibility(View.VISIBLE);
							park_recharge_layout.setVisibility(View.VISIBLE);
							park_order_recharge_btn.setText("\u5145\u503c");
							//实时计费
							park_order_pay_price.setTimesPrice(info.getFinalAmount(),
									ContentUtils.formatStrToLong(info.getParkTime()),1);
							// A non-empty stored image key for this licence plate means a position
							// photo exists: a white-text style with a view label instead of the
							// grey record prompt. Each in-lot branch and the shared-car branch
							// repeat this check.
							if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
								//未拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
								park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
							}else{
								//已拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
								park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
							}
						}else if("2".equals(rateType)){//在场月卡车辆
							parkingStyle.setVisibility(View.VISIBLE);
							parkingStyle.setText("\u6708\u5361\u8f66");
							park_order_pay_price.setVisibility(View.VISIBLE);
							park_order_pay_title.setVisibility(View.VISIBLE);//需支付控件显示
							if("3".equals(info.getCardState())){//月卡过期
								park_order_valid_tip.setVisibility(View.VISIBLE);
								park_order_valid_tip.setText("(\u6708\u5361\u5df2\u8fc7\u671f)");
								park_order_recharge_btn.setText("\u6708\u5361\u7eed\u8d39");
								park_order_pay_price.setText(ContentUtils.formatPrice4(info.getFinalAmount()));//需支付金额
							}else if("2".equals(info.getCardState())){//月卡未过期
								park_order_pay_title.setText("\u79bb\u8fc7\u671f\u8fd8\u6709");
								park_order_recharge_btn.setText("\u6708\u5361\u7eed\u8d39");
								if("0".equals(info.getResidueDay())){
									park_order_pay_price.setText("\u4eca\u65e5\u8fc7\u671f");//剩余月卡时间
								}else{
									park_order_pay_price.setText(info.getResidueDay()+"\u5929");//剩余月卡时间
								}
								
							}else{
								// Neither expired nor valid: a positive final amount shows the raw
								// amount string under the pay title, otherwise remaining days with
								// the same "0" special case.
								if(ContentUtils.formatStrToDouble(info.getFinalAmount())>0){
									park_order_pay_title.setText("\u9700\u652f\u4ed8");
									park_order_pay_price.setText(info.getFinalAmount());
								}else{
									park_order_pay_title.setText("\u79bb\u8fc7\u671f\u8fd8\u6709");
									if("0".equals(info.getResidueDay())){
										park_order_pay_price.setText("\u4eca\u65e5\u8fc7\u671f");//剩余月卡时间
									}else{
										park_order_pay_price.setText(info.getResidueDay()+"\u5929");//剩余月卡时间
									}
								}
								park_order_recharge_btn.setText("\u6708\u5361\u7eed\u8d39");
							}
							if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
								//未拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
								park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
							}else{
								//已拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
								park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
							}
						}else if("3".equals(rateType)){//在场，贵宾车
							parkingStyle.setVisibility(View.VISIBLE);
							parkingStyle.setText("\u8d35\u5bbe\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							park_find_car_layout.setVisibility(View.VISIBLE);//查看停车位控件显示
							park_order_pay_price.setVisibility(View.VISIBLE);
							if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
								//未拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
								park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
							}else{
								//已拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
								park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
							}
							if("3".equals(info.getCardState())){//贵宾车过期
								park_order_valid_tip.setVisibility(View.VISIBLE);
								park_order_valid_tip.setText("\uff08\u8d35\u5bbe\u8f66\u5df2\u8fc7\u671f\uff09");
								park_order_total_price.setText(ContentUtils.formatPrice4(info.getTotalamount()));//总费用
								park_order_shop_price.setText(ContentUtils.formatPrice4(info.getShopDollarAmount()));//商城抵扣金额
								park_order_pay_price.setTimesPrice(info.getFinalAmount(),ContentUtils.formatStrToLong(info.getParkTime()),1);//实时计费

							}else{
								park_order_pay_price.setText("0.00\u5143");
								park_order_total_price.setText("0.00\u5143");
								park_order_shop_price.setText("0.00\u5143");
							}
						}else if("4".equals(rateType)){//固定车
							parkingStyle.setVisibility(View.VISIBLE);
							parkingStyle.setText("\u56fa\u5b9a\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							park_order_pay_title.setVisibility(View.VISIBLE);
							if("3".equals(info.getCardState())){//固定车位过期
								
								park_order_total_price.setText(ContentUtils.formatPrice4(info.getTotalamount()));//总费用
								park_order_shop_price.setText(ContentUtils.formatPrice4(info.getShopDollarAmount()));//商城抵扣金额
								park_order_pay_price.setTimesPrice(info.getFinalAmount(),ContentUtils.formatStrToLong(info.getParkTime()),1);//实时计费
								park_order_pay_title.setText("\u9700\u652f\u4ed8");
								park_order_valid_tip.setText("\uff08\u56fa\u5b9a\u8f66\u4f4d\u8fc7\u671f\uff09");
								park_order_valid_tip.setVisibility(View.VISIBLE);
								park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
								park_order_recharge_btn.setVisibility(View.GONE);
								park_recharge_layout.setVisibility(View.GONE);
								park_order_recharge_btn.setText("\u5145\u503c");
							}else if("2".equals(info.getCardState())){//固定车位未过期
								park_order_total_price.setText("0.00\u5143");
								park_order_shop_price.setText("0.00\u5143");
								park_order_pay_price.setText("0.00\u5143");
								park_order_pay_title.setText("\u79bb\u8fc7\u671f\u8fd8\u6709");
								park_order_pay_price.setVisibility(View.VISIBLE);
								if("0".equals(info.getResidueDay())){
									park_order_pay_price.setText("\u4eca\u65e5\u8fc7\u671f");//剩余月卡时间
								}else{
									park_order_pay_price.setText(info.getResidueDay()+"\u5929");//剩余月卡时间
								}
							}else{
								park_order_pay_title.setText("\u9700\u652f\u4ed8");
								park_order_total_price.setText("0.00\u5143");
								park_order_shop_price.setText("0.00\u5143");
								park_order_pay_price.setText("0.00\u5143");//需支付
							}
							if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
								//未拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
								park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
							}else{
								//已拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
								park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
							}
							
						}else if("5".equals(rateType)){
							parkingStyle.setVisibility(View.VISIBLE);
							parkingStyle.setText("\u50a8\u503c\u7968\u8f66");
							park_order_valid_tip.setVisibility(View.VISIBLE);
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							park_order_pay_title.setVisibility(View.VISIBLE);
							park_order_valid_tip.setText("\uff08\u50a8\u503c\u5361\u4f59\u989d\u4e3a"+info.getStoreBalance()+")");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							if(ContentUtils.formatStrToDouble(info.getFinalAmount())>0){//需支付
								park_order_pay_price.setText(info.getFinalAmount()+"\u5143");
							}else{
								park_order_pay_price.setText("0.00\u5143");
							}
							if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
								//未拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
								park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
							}else{
								//已拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
								park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
							}
						}else if("6".equals(rateType)){//不做处理
						
						}else if("7".equals(rateType)){//商户车
							parkingStyle.setVisibility(View.VISIBLE);
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							parkingStyle.setText("\u5546\u6237\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							park_order_pay_price.setTimesPrice(info.getFinalAmount(),
									ContentUtils.formatStrToLong(info.getParkTime()),1);
							if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
								//未拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
								park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
							}else{
								//已拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
								park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
							}
							park_order_recharge_btn.setVisibility(View.VISIBLE);
							park_recharge_layout.setVisibility(View.VISIBLE);
							park_order_recharge_btn.setText("\u5145\u503c");
						}else if("8".equals(rateType)){
							parkingStyle.setVisibility(View.VISIBLE);
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							parkingStyle.setText("\u5171\u4eab\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							park_order_pay_price.setTimesPrice(info.getFinalAmount(),
									ContentUtils.formatStrToLong(info.getParkTime()),1);
							if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
								//未拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
								park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
							}else{
								//已拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
								park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
							}
						}else{
							parkingStyle.setVisibility(View.VISIBLE);
							park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
							parkingStyle.setText("\u5176\u5b83\u8f66");
							park_order_recharge_btn.setVisibility(View.GONE);
							park_recharge_layout.setVisibility(View.GONE);
							park_order_pay_price.setTimesPrice(info.getFinalAmount(),
									ContentUtils.formatStrToLong(info.getParkTime()),1);
							if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
								//未拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
								park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
							}else{
								//已拍照
								park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
								park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
								park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
							}
						}
					}
				}else if("2".equals(park_state)){//预约中
					
					parkingTime.setText("\u9884\u7ea6\u4e2d...");// 状态
					park_order_total_title.setText("\u5165\u573a\u65f6\u95f4");
					park_order_shop_title.setVisibility(View.GONE);
					park_order_shop_price.setVisibility(View.GONE);
					park_order_shop_layout.setVisibility(View.GONE);
					park_order_pay_price.setVisibility(View.GONE);
					park_order_pay_title.setVisibility(View.VISIBLE);
					park_order_valid_tip.setVisibility(View.GONE);
					parkingStyle.setVisibility(View.GONE);
					park_order_pay_title.setText("\u5931\u6548\u65f6\u95f4");
					park_appoint_reduce_time.setVisibility(View.VISIBLE);
					// The end time goes through DateUtil.convertDateForSecond and is formatted
					// with the pattern MM-dd HH:mm.
					park_order_total_price.setText(DateUtil.convertDateForSecond((info.getAppointEndTime()), "MM-dd HH:mm"));//预约结束时间
					// Countdown seeded from residueTime parsed as a long, with mode 2 passed to
					// the timer view, unlike the mode 1 used for parking time.
					park_appoint_reduce_time.setTimesView(ContentUtils.formatStrToLong(info.getResidueTime()),2);
					park_find_car_layout.setVisibility(View.VISIBLE);
					// The recharge button is relabelled here; its click handler sends list code 2
					// to the map route screen.
					park_order_recharge_btn.setText("\u5bfc\u822a");
					park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
					park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
					// The find-position button gets a different label here; its handler opens the
					// appointment screen for list code 2.
					park_find_stop_pos.setText("\u5ef6\u957f\u65f6\u957f");
				}else if("3".equals(park_state)){//共享车状态
					park_share_dur_layout.setVisibility(View.VISIBLE);
					park_share_dur_time.setText(info.getShareDurTime());
					parkingStyle.setVisibility(View.VISIBLE);
					park_find_car_layout.setVisibility(View.VISIBLE);
					// Cancel code 1 turns the find-position button into a cancel action; its click
					// handler checks the same code and opens the cancel dialog instead of the
					// position screen.
					if("1".equals(info.getCancelCode())){
						park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
						park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
						park_find_stop_pos.setText("\u53d6\u6d88\u8ba2\u5355");
					}else{
						if(TextHandleUtils.isEmpty(UserSettings.getParkImageSignKey(info.getLicenseNumber()))){
							//未拍照
							park_find_stop_pos.setBackgroundResource(R.drawable.common_gary_stroke_bg_selector);
							park_find_stop_pos.setTextColor(Color.parseColor("#999999"));
							park_find_stop_pos.setText("\u8bb0\u5f55\u505c\u8f66\u4f4d");
						}else{
							//已拍照
							park_find_stop_pos.setBackgroundResource(R.drawable.park_look_photo_bg_selector);
							park_find_stop_pos.setTextColor(Color.parseColor("#ffffff"));
							park_find_stop_pos.setText("\u67e5\u770b\u505c\u8f66\u4f4d");
						}
					}
					// Shared-space baseline: the shop row and the static total are hidden, and
					// park_order_share_time carries the time value shown in the total row.
					park_total_price_layout.setVisibility(View.VISIBLE);
					park_order_shop_title.setVisibility(View.GONE);
					park_order_shop_price.setVisibility(View.GONE);
					park_order_shop_layout.setVisibility(View.GONE);
					park_order_pay_price.setVisibility(View.GONE);
					park_order_pay_title.setVisibility(View.VISIBLE);
					park_order_valid_tip.setVisibility(View.GONE);
					park_appoint_reduce_time.setVisibility(View.GONE);
					park_order_total_price.setVisibility(View.GONE);
					park_order_share_time.setVisibility(View.VISIBLE);
					parkingStyle.setText("\u5171\u4eab\u8f66");
					// The slot number row shows only when carParkNo is non-empty.
					if(!TextHandleUtils.isEmpty(info.getCarParkNo())){
							park_order_carno_layou.setVisibility(View.VISIBLE);
							park_order_carno.setText(info.getCarParkNo());
					}else{
						park_order_carno_layou.setVisibility(View.GONE);
					}
					// Stop state 0, 1 or 2 picks booking, parking or settled; any other value
					// keeps the shared-space baseline above.
					String share_state =info.getStopState();
					if("0".equals(share_state)){//预约中
						park_share_dur_layout.setVisibility(View.VISIBLE);
						park_appoint_reduce_time.setVisibility(View.VISIBLE);
						park_total_price_layout.setVisibility(View.GONE);
						parkingTime.setText("\u9884\u7ea6\u4e2d...");// 状态
						park_order_total_title.setText("\u9884\u7ea6\u65f6\u6bb5");
						park_order_share_time.setText(info.getShareDurTime());//预约时段
						park_order_pay_title.setText("\u79bb\u5165\u573a\u65f6\u95f4");
						// A remaining entry time that parses to zero or less shows fixed overdue
						// text; only a positive value starts the countdown.
						if(ContentUtils.formatStrToLong(info.getReduceEnterTime())<=0){
							park_appoint_reduce_time.setText("\u5df2\u8d85\u65f6\u8bf7\u5c3d\u5feb\u5165\u573a");//剩余入场时间
						}else{
							park_appoint_reduce_time.setShareTimesView(ContentUtils.formatStrToLong(info.getReduceEnterTime()),2);//剩余入场时间
						}
						park_order_recharge_btn.setVisibility(View.VISIBLE);
						park_recharge_layout.setVisibility(View.VISIBLE);
						park_order_recharge_btn.setText("\u5bfc\u822a");
						park_order_recharge_btn.setTextColor(Color.parseColor("#ffffff"));
					}else if("1".equals(share_state)){//停车中
						// Parking on a shared space: the fee-time text set first is a default that
						// the order-type checks below replace.
						park_order_total_title.setText("\u8ba1\u8d39\u65f6\u957f");
						park_order_share_time.setText(ContentUtils.handleDateFormat(ContentUtils.formatStrToLong(info.getFeeTime())));
						park_look_price_detail.setVisibility(View.VISIBLE);
						park_order_pay_title.setText("\u9700\u652f\u4ed8");
						park_order_recharge_btn.setVisibility(View.VISIBLE);
						park_recharge_layout.setVisibility(View.VISIBLE);
						park_order_recharge_btn.setText("\u5145\u503c");
						park_order_pay_price.setVisibility(View.VISIBLE);
						
						// Order type 2 is checked before the share-time flag and gets live timers
						// with price mode 15; the flag "1" case shows static fee time and amount;
						// every other case matches the order-type 2 handling.
						if("2".equals(info.getOrderType())){
							parkingTime.setTimesView(ContentUtils.formatStrToLong(info.getParkTime()),1);//停车时间
							park_order_share_time.setTimesView(ContentUtils.formatStrToLong(info.getFeeTime()),1);//计费时长
							park_order_pay_price.setTimesPrice(info.getFinalAmount(),ContentUtils.formatStrToLong(info.getParkTime()),15);
						}else if("1".equals(info.getIsShareTime())){//共享车
							parkingTime.setTimesView(ContentUtils.formatStrToLong(info.getParkTime()),1);//停车时间
							park_order_share_time.setText(ContentUtils.handleDateFormat(ContentUtils.formatStrToLong(info.getFeeTime())));
							park_order_pay_price.setText(ContentUtils.formatPrice4(info.getFinalAmount()));
						}else{
							parkingTime.setTimesView(ContentUtils.formatStrToLong(info.getParkTime()),1);//停车时间
							park_order_share_time.setTimesView(ContentUtils.formatStrToLong(info.getFeeTime()),1);//计费时长
							park_order_pay_price.setTimesPrice(info.getFinalAmount(),ContentUtils.formatStrToLong(info.getParkTime()),15);
						}
					}else if("2".equals(share_state)){
						// Stop state 2: the car has left, so all values are static, the style
						// label and find-car row are hidden, and the button label points to
						// payment.
						park_look_price_detail.setVisibility(View.VISIBLE);
						park_order_pay_price.setVisibility(View.VISIBLE);//需支付控件显示
						parkingStyle.setVisibility(View.GONE);
						park_order_total_title.setText("\u8ba1\u8d39\u65f6\u957f");
						park_order_pay_title.setText("\u9700\u652f\u4ed8");
						parkingTime.setText(ContentUtils.handleParkDateFormat(ContentUtils.formatStrToLong(info.getParkTime())));//停车时间
						park_order_share_time.setText(ContentUtils.handleDateFormat(ContentUtils.formatStrToLong(info.getFeeTime())));//计费时长
						park_order_pay_price.setText(ContentUtils.formatPrice4(info.getFinalAmount()));
						park_order_recharge_btn.setVisibility(View.VISIBLE);
						park_recharge_layout.setVisibility(View.VISIBLE);
						park_order_recharge_btn.setText("\u7f34\u8d39");
						park_find_car_layout.setVisibility(View.GONE);
					}
				}
				// The handler branches on the park state and rate type read at bind time and reads
				// the record's current fields when the button is clicked.
				park_order_recharge_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String cardState ="";
						if(info!=null){
							cardState = info.getCardState();
							
						}
						// Departed parking orders: supportOnlinePay "2" shows the record's
						// explanation in a toast instead of opening payment.
						if("1".equals(park_state)){//停车状态
							if("2".equals(info.getStopState())){
								if("2".equals(info.getSupportOnlinePay())){
									Toast toast =Toast.makeText(mContext,null,Toast.LENGTH_LONG);
									toast.setText(info.getNoSupportOnlinePay());
									toast.show();
								}else{
									// payState 2 opens the failed-payment screen and 1 opens the
									// pay screen; any other pay state does nothing on click.
									if("2".equals(info.getPayState())){
										//上次支付失败，跳到支付失败页面
										ParkFailedPayOrderUI.startActivity(mContext,info.getOrderSn(),info);
									}else if("1".equals(info.getPayState())){
										//未支付，跳到停车订单支付页
										ParkPayOrderUI.startActivity(mContext,info.getOrderSn(), info);
									}
								}
							}else{
								// Still in the lot: a month-card rate opens month-card management,
								// and every other rate type opens the balance screen.
								if("2".equals(rateType)){
									MonthCardManagerUI.startActivity(mContext);//跳到月卡管理页
								}else{
									BalanceUI.startActivity(mContext);
								}
							}
						}else if("2".equals(park_state)){
							// Builds a one-channel park description from the record's name and
							// coordinates for the route screen; only latitude is set on the
							// top-level object, and longitude reaches the screen through the
							// channel and the explicit argument.
							ParkDetailsInfo parkInfo = new ParkDetailsInfo();
							List<ParkDetailsInfo.ChannelBean> channelList = new ArrayList<>();
							ParkDetailsInfo.ChannelBean channelBean = new ParkDetailsInfo.ChannelBean();
							if(info!=null){
								channelBean.setChannel_name(info.getParkName());
								channelBean.setLatitude(ContentUtils.formatStrToDouble(info.getLat()));
								channelBean.setLongitude(ContentUtils.formatStrToDouble(info.getLng()));
								channelList.add(channelBean);
							}
							parkInfo.setStoping_address(info.getParkAddress());//停车地址
							parkInfo.setStoping_name(info.getParkName());//停车地址名称名称
							parkInfo.setStoping_latitude(ContentUtils.formatStrToDouble(info.getLat()));//停车地址的纬度
							parkInfo.setChannel(channelList);//停车场通道列表
							Log.e("asytest","parkInfo----ParkCardItemAdapter------->"+parkInfo.toString());
							MapDisplayRouteUI.statrtActivity(mContext, info.getParkName(),info.getParkAddress(),
									ContentUtils.formatStrToDouble(info.getLat()),ContentUtils.formatStrToDouble(info.getLng()),parkInfo);
						}else if("3".equals(park_state)){//共享车停车信息
							
							// Shared-space orders: stop state 0 opens the same route screen, 2
							// opens payment, and any other state, including parking, opens the
							// balance screen.
							if("0".equals(info.getStopState())){//预约中
								ParkDetailsInfo parkInfo = new ParkDetailsInfo();
								List<ParkDetailsInfo.ChannelBean> channelList = new ArrayList<>();
								ParkDetailsInfo.ChannelBean channelBean = new ParkDetailsInfo.ChannelBean();
								if(info!=null){
									channelBean.setChannel_name(info.getParkName());
									channelBean.setLatitude(ContentUtils.formatStrToDouble(info.getLat()));
									channelBean.setLongitude(ContentUtils.formatStrToDouble(info.getLng()));
									channelList.add(channelBean);
								}
								parkInfo.setStoping_address(info.getParkAddress());//停车地址
								parkInfo.setStoping_name(info.getParkName());//停车地址名称名称
								parkInfo.setStoping_latitude(ContentUtils.formatStrToDouble(info.getLat()));//停车地址的纬度
								parkInfo.setChannel(channelList);//停车场通道列表
								
								Log.e("asytest","parkInfo----ParkCardItemAdapter------->"+parkInfo.toString());
								
								MapDisplayRouteUI.statrtActivity(mContext, info.getParkName(),info.getParkAddress(),
										ContentUtils.formatStrToDouble(info.getLat()),ContentUtils.formatStrToDouble(info.getLng()),parkInfo);
							}else if("2".equals(info.getStopState())){//待支付
								ParkPayOrderUI.startActivity(mContext,info.getOrderSn(), info);
							}else{
								BalanceUI.startActivity(mContext);
							}
						}
					}
				});
				
				// The same button means record, view, extend or cancel depending on the state, and
				// this handler follows the same branching as the label chosen during binding.
				park_find_stop_pos.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String carNoStr ="" ;
						String cardState ="";
						if(info!=null){
							cardState = info.getCardState();
							carNoStr  =info.getLicenseNumber();
						}
						// Parking state opens the car-position screen for the licence plate, which
						// is an empty string when the record is null.
						if("1".equals(park_state)){//停车状态
							//跳到查看停车位页面
							ParkFindCarPosUI.startActivity(mContext,carNoStr);
						}else if("2".equals(park_state)){
							// Copies the park and plate fields into a ParkCarInfo so the
							// appointment screen can extend the booking identified by orderId.
							ParkCarInfo parkInfo = new ParkCarInfo();
							if(info!=null){
								parkInfo.setParkId(info.getParkId());
								parkInfo.setParkCode(info.getParkCode());
								parkInfo.setParkName(info.getParkName());//停车地址名称名称
								parkInfo.setBindLicenseNum(info.getLicenseNumber());
								parkInfo.setAddress(info.getParkAddress());
							}
							ParkAppointmentUI.startActivity(mContext,parkInfo,info.getOrderId(),info.getLicenseNumber());
						}else if("3".equals(park_state)){//共享车的取消订单按钮和查看停车位按钮
							// Cancel code 1 opens the cancel dialog with the share order, child
							// order and cancel description; otherwise the button acts as the
							// position viewer.
							String stateCode = info.getCancelCode();
							if("1".equals(stateCode)){//取消
								ShareCancelOrderDialogUI.startActivity(mContext,info.getShareOrder(),
										info.getChildOrder(),info.getCancelOrderDiscript());
							}else{
								ParkFindCarPosUI.startActivity(mContext,carNoStr);
							}
						}
					}
				});
				// The price-detail icon is visible only in shared-space stop states 1 and 2, so
				// this handler fires only for those cards and passes the order number.
				park_look_price_detail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						ShareParkRateDlgUI.startActivity(mContext,info.getOrderSn());
					}
				});
				
				// The underlined fee title opens park details with the park code, an empty string,
				// false and the record's rate bean.
				home_park_fee_title_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ParkDetailsNewsUI.startActivity(mContext,info.getParkCode(),"",false,info.getRateBean());
					}
				});
				
				
				// Posts the same message code as the empty-placeholder close button.
				home_park_close_but.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MessageProxy.sendEmptyMessage(40000150);
					}
				});
				
			}
		}
		// Returns the view itself as the page key, which isViewFromObject relies on.
		return itemView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches the page and drops its cache slot, so the cache holds only pages currently
		// attached to the pager.
		container.removeView((View) object);
		Views.remove(position);
	}
	
	/**
	 * Returns the live cache, not a copy; callers see later puts and removes made by this adapter.
	 */
	public SparseArray<View> getViews(){
		return Views;
	}
	/**
	 * Replaces the list reference, clears every cached view and then notifies; clearing first
	 * ensures the rebuilt pages fill empty slots instead of leaving old views in the cache.
	 */
	public void updateShopUI( List<ParkCarOrderInfo> list){
		this.mParkOrderList=list;
		Views.clear();
		notifyDataSetChanged();
		
	}
	public void notifyDataSetChanged() {
		// The count is recorded before calling super because ViewPager calls getItemPosition
		// during that call, and the counter must already be set.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}
	
	//刷新后让已有页面重新创建
	public int getItemPosition(Object object)   {
		// Each call uses up one unit of the counter and returns POSITION_NONE, so ViewPager
		// destroys and re-instantiates that page. Example: three orders set the counter to 3, and
		// the first three calls rebuild pages. Once the counter reaches zero, the superclass
		// answer is returned.
		if ( mChildCount > 0) {
			mChildCount --;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
	
}
