/*
 * Lets the user pick one car type price before choosing insurance items. The cached list from
 * InsuranceManager is shown at once, then queried again with the CarInfo passed in. Message
 * 40000149 reloads the list and puts the first entry's vehicle name in the list header. The first
 * entry is the default choice, and the adapter callback replaces it. Submit forwards CarInfo,
 * plate, isNewCar and the chosen purchase price to ChooseInsuranceItemUI.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.newInsurance.adapter.CarTypeChoiceAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.CarTypePriceInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarTypeChoiceUI extends BaseActivity implements
		CarTypeChoiceAdapter.OnCarTypeCallback {

	@ViewInject(R.id.list_view)
	private PullRefreshView mListView;
	private TextView mHeaderTitle;

	private CarTypeChoiceAdapter mAdapter;
	private List<CarTypePriceInfo> mItems = new ArrayList<CarTypePriceInfo>();
	private View mheaderView;
	private CarTypePriceInfo mCarTypePriceInfo;

	private String mCarNum;
	private String isNewCar;
	private CarInfo mCarInfo;

	/**
	 * Only the car-type reply is registered, so handleMessage reacts to nothing else.
	 */
	private int[] MSG = new int[] { 40000149, };

	@Override
	protected boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 40000149:
			dismissWaitingDialog();
			if (msg.arg1 == 10000) {
				// Replaces the list with InsuranceManager's cache. The choice resets to the first
				// entry only when the list is non-empty.
				mItems = InsuranceManager.getCarTypePriceList();
				if (null != mItems && mItems.size() > 0) {
					mCarTypePriceInfo = mItems.get(0);
					mHeaderTitle.setText(mItems.get(0).getVehicleName());
					mAdapter.setItems(mItems);
					mAdapter.notifyDataSetChanged();
				}
			}

			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Uses the same extras keys as CarDrivingLicenseUI, plus "car_num" for the plate.
	 */
	public static void startActivity(Context ctx, CarInfo obj, String carNum,
			String isNewCar) {
		Intent intent = new Intent(ctx, CarTypeChoiceUI.class);
		intent.putExtra("car_num", carNum);
		intent.putExtra("isNewCar", isNewCar);
		if (obj != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("cz_carinfo", obj);
			intent.putExtras(bundle);
		}

		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartype_choice_layout);
		x.view().inject(this);
		registerMessages(MSG);
		// initData reads the extras before getDataFromNet sends mCarInfo. setAdapter creates
		// mHeaderTitle before any reply can set its text.
		initData();
		setAdapter();
		getDataFromNet();
	}

	private void initData() {
		mCarNum = getIntent().getStringExtra("car_num");
		isNewCar = getIntent().getStringExtra("isNewCar");
		mCarInfo = (CarInfo) getIntent().getSerializableExtra("cz_carinfo");

	}

	private void setAdapter() {
		mItems = InsuranceManager.getCarTypePriceList();
		if (null != mItems && mItems.size() > 0) {
			mCarTypePriceInfo = mItems.get(0);
		}
		mAdapter = new CarTypeChoiceAdapter(getContext(), mItems, this);
		// The header is inflated only once. initHeaderView also stores the title view that
		// handleMessage writes to.
		if (null == mheaderView)
			mheaderView = initHeaderView();
		mListView.addHeaderView(mheaderView);
		mListView.setAdapter(mAdapter);

	}

	private View initHeaderView() {
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.headerview_cartype_choice_layout, null);
		mHeaderTitle = (TextView) headerView.findViewById(R.id.textview);

		return headerView;
	}

	private void getDataFromNet() {
		showWaitingDialog(R.string.common_waiting);
		InsuranceManager.queryCarTypeList(mCarInfo);
	}

	@Override
	public void onCarTypeCallback(CarTypePriceInfo carTypePriceInfo) {
		mCarTypePriceInfo = carTypePriceInfo;
		mAdapter.notifyDataSetChanged();
	}

	@Event({ R.id.insurance_cartype_submit_but })
	private void onClick(View v) {

		switch (v.getId()) {
		case R.id.insurance_cartype_submit_but:
			// Sends "0" as the price when no entry was ever chosen.
			ChooseInsuranceItemUI.startActivity(CarTypeChoiceUI.this,
					mCarInfo, mCarNum, isNewCar,
					mCarTypePriceInfo != null ? mCarTypePriceInfo
							.getPurchasePrice() : "0");
			break;

		}

	}

}
