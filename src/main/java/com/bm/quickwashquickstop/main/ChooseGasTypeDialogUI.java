/*
 * Presents a dialog-style chooser for one of three fuel types. Picking a type marks only that
 * option as selected, stores its code through UserSettings, opens GasStationPOIUI with the same
 * code and closes this screen. The 95 option maps to code 2, the 92 option to 1 and the 0 option
 * to 3.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.park.GasStationPOIUI;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择汽油的类型的对话框界面
 * 
 */
public class ChooseGasTypeDialogUI extends BaseActivity {

	@ViewInject(R.id.gas_choose_95)
	private TextView mTextGas95;

	@ViewInject(R.id.gas_choose_92)
	private TextView mTextGas92;

	@ViewInject(R.id.gas_choose_0)
	private TextView mTextGas0;

	public static void startActivity(Context mContext) {
		Intent mIntent = new Intent(mContext, ChooseGasTypeDialogUI.class);
		mContext.startActivity(mIntent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// No messages are handled here.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_choose_gas_type_dialog);
		x.view().inject(this);
		initView();
	}

	/**
	 * The 92 option is always preselected, regardless of any stored choice.
	 */
	private void initView() {
		mTextGas95.setSelected(false);
		mTextGas0.setSelected(false);
		mTextGas92.setSelected(true);
	}

	@Event(value = { R.id.gas_choose_95, R.id.gas_choose_92, R.id.gas_choose_0,
			R.id.gas_close_delete_but })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.gas_choose_95:
			mTextGas95.setSelected(true);
			mTextGas0.setSelected(false);
			mTextGas92.setSelected(false);
			// The same code goes to both the setting and the next screen, so the two stay in step.
			UserSettings.setChooseGasType(2);
			GasStationPOIUI.startActivity(ChooseGasTypeDialogUI.this, 2);
			finish();
			break;
		case R.id.gas_choose_92:
			mTextGas95.setSelected(false);
			mTextGas0.setSelected(false);
			mTextGas92.setSelected(true);
			UserSettings.setChooseGasType(1);
			GasStationPOIUI.startActivity(ChooseGasTypeDialogUI.this, 1);
			finish();
			break;
		case R.id.gas_choose_0:
			mTextGas95.setSelected(false);
			mTextGas0.setSelected(true);
			mTextGas92.setSelected(false);
			UserSettings.setChooseGasType(3);
			GasStationPOIUI.startActivity(ChooseGasTypeDialogUI.this, 3);
			finish();
			break;
		case R.id.gas_close_delete_but:
			// The close button finishes without storing a choice or opening another screen.
			finish();
			break;
		default:
			break;
		}
	}
}
