/*
 * Confirmation screen for turning off auto-pay. One button only closes the screen; the other calls
 * ParkManager.setAutoPay(0), and the reply arrives later as message 40000067, registered in
 * onCreate. When that message's arg1 equals 10000, handleMessage shows a toast and finishes; any
 * other value shows a different toast and leaves the screen open.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.park.manager.ParkManager;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class CloseAutoPayTipUI extends BaseActivity {

	/**
	 * Message codes passed to registerMessages; handleMessage acts only on the one listed here.
	 */
	private int[] msg = new int[]{40000067};
	
	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 40000067:
				if(msg.arg1 == 10000) {
					showToast("关闭成功");
					finish();
				} else {
					showToast("关闭失败");
				}
				break;

			default:
				break;
		}
		return false;
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, CloseAutoPayTipUI.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_close_auto_pay_tip);
		// Injection must follow setContentView so the @Event handler can bind to the buttons in
		// that layout.
		x.view().inject(this);
		registerMessages(msg);
	}

	@Event(value = {R.id.balance_enter_mafan, R.id.balance_enter_park_mode})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.balance_enter_mafan:
				finish();
				break;

			case R.id.balance_enter_park_mode:
				ParkManager.setAutoPay(0);
				break;

			default:
				break;
		}
	}
}
