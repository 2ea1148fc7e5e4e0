/*
 * Shows the outcome of a car-coin top-up. The caller passes the amount and a success flag, and
 * initView picks the title, colours and button look from that flag, filling the balance line from
 * the value cached in UserSettings. onCreate then registers two message ids and, when an account
 * key exists and the network is up, asks UserManager to refresh account info. Either message
 * rewrites the balance line from UserSettings. The button closes the page in both outcomes.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.utils.ContentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 令车币充值成功和失败的页面
 *
 */
public class RechargeResultDialogUI extends BaseActivity {

	private final static String EXTRA_PRICE = "extra_price";
	private final static String EXTRA_RESULT = "extra_result";
	@ViewInject(R.id.recharge_title)
	private TextView mTextRechargeTitle;
	@ViewInject(R.id.recharge_message)
	private TextView mTextRechargeMsg;
	@ViewInject(R.id.recharge_message_price)
	private TextView mTextRechargePrice;
	@ViewInject(R.id.recharge_ok_but)
	private TextView mTextRechargeBut;

	private String mPayAmount;
	private boolean isSuccess; // 表示支付是否成功

	/**
	 * handleMessage treats both ids the same way and re-reads the balance from UserSettings rather
	 * than from the message.
	 */
	private int[] msg = new int[] { 40000045,
			40000004 };

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40000045:
			// The message payload is not read; the line shows whatever UserSettings holds when the
			// message is handled.
			mTextRechargeMsg.setText("充值后余额："
					+ UserSettings.getAccountCarCoin());
			break;
		case 40000004:
			mTextRechargeMsg.setText("充值后余额："
					+ UserSettings.getAccountCarCoin());
			break;
		}
		return false;
	}

	public static void startActivity(Context context, String price,
			boolean isSuccess) {
		Intent intent = new Intent(context, RechargeResultDialogUI.class);
		intent.putExtra(EXTRA_PRICE, price);
		intent.putExtra(EXTRA_RESULT, isSuccess);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_recharge_result_dialog);
		x.view().inject(this);

		// Registered before the refresh request at the end of onCreate so its replies are
		// delivered.
		registerMessages(msg);

		initView();

		getAccountInfo(UserSettings.getAccountKey());
	}

	private void initView() {
		if (getIntent() != null) {
			mPayAmount = getIntent().getStringExtra(EXTRA_PRICE);
			// A missing extra defaults to false, so the failure layout is shown.
			isSuccess = getIntent().getBooleanExtra(EXTRA_RESULT, false);
		}

		if (isSuccess) {
			mTextRechargeTitle.setText("支付成功");
			mTextRechargeTitle.setTextColor(Color.parseColor("#1eb14a"));
			mTextRechargeMsg.setVisibility(View.VISIBLE);
			mTextRechargeBut
					.setBackgroundResource(R.drawable.recharge_ok_bg_selector);
			mTextRechargeBut.setText("确定");
			mTextRechargeBut.setTextColor(Color.parseColor("#ffffff"));
			mTextRechargeMsg.setText("充值后余额："
					+ UserSettings.getAccountCarCoin());
		} else {
			mTextRechargeTitle.setText("支付失败");
			mTextRechargeTitle.setTextColor(Color.parseColor("#ff0000"));
			// On failure the balance line is hidden; later balance messages still set its text,
			// but it stays invisible.
			mTextRechargeMsg.setVisibility(View.GONE);
			mTextRechargeBut
					.setBackgroundResource(R.drawable.recharge_other_pay_bg_selector);
			// Whatever the label says, onClick only calls finish for either outcome.
			mTextRechargeBut.setText("其它方式支付");
			mTextRechargeBut.setTextColor(Color.parseColor("#1eb14a"));
		}
		// The amount is formatted and shown for both outcomes.
		mTextRechargePrice.setText(ContentUtils.formatPrice4(mPayAmount));
	}

	/**
	 * 获得余额信息
	 */
	private void getAccountInfo(String accountKey) {
		// Without an account key no request is made, and the cached balance set in initView
		// remains.
		if (TextHandleUtils.isEmpty(accountKey)) {
			return;
		}
		// When offline the request is skipped silently; no message is shown here.
		if (NetworkHelper.isConnected(getActivity())) {
			UserManager.queryAccountInfoList();
		}
	}

	@Event({ R.id.recharge_ok_but })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.recharge_ok_but: {
			finish();
		}
			break;
		}
	}
}
