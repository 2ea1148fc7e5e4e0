/*
 * Adds a car. The user types a plate through an eight-box license keyboard, picks fuel or
 * new-energy type, and submits. Submitting checks the network and a seven-car limit, validates the
 * plate, shows a waiting dialog and calls LonginManager.addCar. The result returns as message
 * 40000030, whose arg1 decides between closing the screen, toasting and closing, or offering a
 * driving-license upload through CarAuthorizationUI. The "need_show" extra decides whether leaving
 * also broadcasts 40000000 and opens FrameworkUI.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.CodeByTelePhone;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.main.widget.LicenseKeyboardUtil;
import com.bm.quickwashquickstop.peccancy.CarAuthorizationUI;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddNewCarUI extends BaseActivity
{
	
	/**
	 * Only message id handled here; registered in onCreate after view injection.
	 */
	private int[] messages = {
		40000030};
	@ViewInject(R.id.tv_energy)
	TextView energyCarTv;
	@ViewInject(R.id.tv_fuel_oil)
	TextView fuelOilCarTv;
	@ViewInject(R.id.line_energy)
	View lineEnergy;
	@ViewInject(R.id.line_fuel_oil)
	View lineFuelOil;

	private ImageButton mBackBtn;
	private TextView inputbox1;
	private TextView inputbox2;
	private TextView inputbox3;
	private TextView inputbox4;
	private TextView inputbox5;
	private TextView inputbox6;
	private TextView inputbox7;
	private TextView inputbox8;
	private LicenseKeyboardUtil keyboardUtil;
	
	private String mCarNum;
	
	/**
	 * Read from the "need_show" extra in initView. When true, both a successful add and the back
	 * button broadcast 40000000 and open FrameworkUI before finishing.
	 */
	private boolean mIsShowRight = false;
	/**
	 * Passed to addCar as the car type. Only "normal" and "energy" are ever assigned, by the two
	 * change…Status methods.
	 */
	private String mCarType = "normal";

	@Override
	protected boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 40000030:
			// Dismissed first because addNewCar shows the waiting dialog before sending the
			// request.
			dismissWaitingDialog();
			// The cast runs before any branch, so obj must be a String or null for every arg1.
			String message = (String) msg.obj;
			// arg1 10000 finishes, first opening FrameworkUI on tabId 3 when mIsShowRight is set.
			// arg1 10001 toasts the message and finishes. Any other value opens the rebind dialog.
			if (msg.arg1 == 10000) {
				if (mIsShowRight) {
					MessageProxy.sendEmptyMessage(40000000);
					Intent intent = new Intent(getActivity(), FrameworkUI.class);
					intent.putExtra("tabId", 3);
					startActivity(intent);
					finish();
				} else {
					finish();
				}
			} else if (msg.arg1 == 10001) {
				showToast(message);
				finish();
				}
				else {
					showDialog();
				}
			break;
		}

		return false;
	}

	public static void startActivity(Context context)
	{
		Intent intent = new Intent(context, AddNewCarUI.class);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, boolean isShow) {
		Intent intent = new Intent(context, AddNewCarUI.class);
		// The one-argument overload omits this extra, so initView reads false.
		intent.putExtra("need_show", isShow);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_add_new_car);

		x.view().inject(this);
		registerMessages(messages);
		initView();
	}

	private void initView()
	{
		mIsShowRight = getIntent().getBooleanExtra("need_show", false);
		initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);

		getHeader().getTextTitle().setText("添加车辆");

		inputbox1 = (TextView) findViewById(R.id.et_car_license_inputbox1);
		inputbox2 = (TextView) findViewById(R.id.et_car_license_inputbox2);
		inputbox3 = (TextView) findViewById(R.id.et_car_license_inputbox3);
		inputbox4 = (TextView) findViewById(R.id.et_car_license_inputbox4);
		inputbox5 = (TextView) findViewById(R.id.et_car_license_inputbox5);
		inputbox6 = (TextView) findViewById(R.id.et_car_license_inputbox6);
		inputbox7 = (TextView) findViewById(R.id.et_car_license_inputbox7);
		inputbox8 = (TextView) findViewById(R.id.et_car_license_inputbox8);

		mBackBtn = (ImageButton) findViewById(R.id.common_header_left_icon_btn);
		mBackBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsShowRight) {
					MessageProxy.sendEmptyMessage(40000000);
					// Unlike the success path, no tabId extra is added, so FrameworkUI receives no
					// tab selection from here.
					startActivity(new Intent(getActivity(), FrameworkUI.class));
					finish();
				} else {
					finish();
				}
			}
		});

		// The eight boxes are handed over in order; addNewCar later reads the typed plate back
		// from this same keyboard.
		keyboardUtil = new LicenseKeyboardUtil(AddNewCarUI.this, new TextView[]{inputbox1, inputbox2, inputbox3, inputbox4, inputbox5, inputbox6, inputbox7, inputbox8});
		keyboardUtil.showKeyboard();

		keyboardUtil.setHandleCurSign(new LicenseKeyboardUtil.IHandleCurSign()
		{
			@Override
			public void currentText(int index)
			{
				// Focus on index 7, the eighth box, switches the type to new-energy; any other
				// index switches it back to fuel. So moving back from the eighth box undoes a type
				// chosen by tapping.
				if (index == 7)
				{
					changeEnergyCarTextStatus();
				}
				else
				{
					changeFuelOilCarTextStatus();
				}
			}
		});
	}
	
	@Event(value = {R.id.ll_car_energy_container, R.id.ll_car_fuel_oil_container, R.id.btn_verification_car})
	private void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ll_car_energy_container:
				changeEnergyCarTextStatus();
				break;

			case R.id.ll_car_fuel_oil_container:
				changeFuelOilCarTextStatus();
				break;
				
			case R.id.btn_verification_car:
			{
				// A true result aborts the submit before the car limit or plate checks run.
				if (showNetworkUnavailableIfNeed())
				{
					return;
				}
				
				else
				{
					List<CarDetail> carDetails = CarInfoManager.getCarInfoList();
					// A null list counts as no cars; seven or more blocks the add.
					if (carDetails != null && carDetails.size() >= 7)
					{
						showToast("添加车辆已达上限");
						return;
					}
					addNewCar();
				}
				
				break;
			}
		}
	}

	private void changeFuelOilCarTextStatus()
	{
		mCarType = "normal";
		// The selected tab gets 18sp black text and a visible underline. The other gets 15sp gray
		// and an INVISIBLE underline, which keeps its layout space.
		fuelOilCarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		fuelOilCarTv.setTextColor(getResources().getColor(R.color.text_color_black));
		lineFuelOil.setVisibility(View.VISIBLE);

		energyCarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		energyCarTv.setTextColor(getResources().getColor(R.color.text_color_gray));
		lineEnergy.setVisibility(View.INVISIBLE);
	}

	private void changeEnergyCarTextStatus()
	{
		mCarType = "energy";
		fuelOilCarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		fuelOilCarTv.setTextColor(getResources().getColor(R.color.text_color_gray));
		lineFuelOil.setVisibility(View.INVISIBLE);

		energyCarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		energyCarTv.setTextColor(getResources().getColor(R.color.text_color_black));
		lineEnergy.setVisibility(View.VISIBLE);
	}

	private void addNewCar() {
		// Uppercased before the length and format checks, and kept in mCarNum so the rebind dialog
		// can show it.
		String carNum = keyboardUtil.getInputLisenceNumber().toUpperCase(Locale.CHINA);
		mCarNum = carNum;

		// Only non-empty plates shorter than 7 characters stop here; for example a 5-character
		// entry gets the incomplete-plate toast. An empty plate skips this check and goes on to
		// verifyLicenseNumber.
		if (!TextHandleUtils.isEmpty(carNum) && carNum.length() < 7 )  {
			showToast("请输入完整的车牌号");
			return;
		}

		if (!ContentUtils.verifyLicenseNumber(carNum)) {
			showToast("请输入正确的车牌号码");
			return;
		}

		if("".equals(carNum) || carNum == null){
			showToast("请输入车牌号码");
		} else {
			showWaitingDialog("正在添加...");
			showWaitingDialog("正在添加...");
			// The outcome arrives later through message 40000030, which dismisses the waiting
			// dialog.
			LonginManager.addCar(mCarType, carNum);
		}
	}

	private void showDialog() {
		// The left button only closes the dialog; the right one closes it and opens
		// CarAuthorizationUI for the plate in mCarNum.
		final CodeByTelePhone dialog  = new CodeByTelePhone(this);
		dialog.show();
		dialog.setTitleText("提示");
		dialog.setHintText(mCarNum + "已被他人绑定，如知道是谁绑定的，可联系他先解绑；否则需要上传您的行驶证进行验证");

		dialog.setLeftButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.setRightButton("上传行驶证", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

				CarAuthorizationUI.startActivity(getContext(), mCarNum);
			}
		});
	}
}
