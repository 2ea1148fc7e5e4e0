/*
 * An Activity that collects a vehicle's plate, engine number and frame number and submits them
 * through LonginManager to authenticate the car for violation queries. The caller passes a plate
 * via startActivity, and the value "1" means no plate is known, so an editable plate field is
 * shown instead of the fixed label. onCreate registers for reply message 40000136, handleMessage
 * acts on that reply, and onDestroy unregisters it. On a successful reply the screen posts message
 * 40000138 and closes itself.
 */
package com.bm.quickwashquickstop.peccancy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.peccancy.model.IllegalEntity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 认证车辆页面
 */
public class AuthenticationCarUI extends BaseActivity {

	@ViewInject(R.id.car_num_layout)
	private LinearLayout mCarNumLl;
	@ViewInject(R.id.car_num_exittext)
	private EditText mCarNumEt;
	@ViewInject(R.id.car_num_rela)
	private RelativeLayout mCarNumRl;
	@ViewInject(R.id.car_number)
	private TextView mCarNumTv;
	@ViewInject(R.id.frame_num)
	private EditText mFremeNumEt;
	@ViewInject(R.id.engine_num)
	private EditText mEngineNumEt;

	private String mCarNum;

	private int[] messages = { 40000136 };
	
	public static final String EXTRA_CAR_NUM = "extra_car_num";


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_authentication_car_layout);
		// Injection must follow setContentView so the annotated views exist, and must precede
		// initData, which uses them.
		x.view().inject(this);
		// Without this registration, handleMessage never receives the authentication reply.
		registerMessages(messages);
		// 获取数据
		initView();
		initData();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
		getHeader().getTextTitle().setText("认证查违章");
	}

	private void initData() {
		mCarNum = getIntent().getStringExtra(EXTRA_CAR_NUM);
		// "1" is a sentinel for an unknown plate, for example the input "1" shows the editable
		// layout and hides the label.
		if(mCarNum.equals("1")){
			mCarNumLl.setVisibility(View.VISIBLE);
			mCarNumRl.setVisibility(View.GONE);
		}else{
			mCarNumLl.setVisibility(View.GONE);
			mCarNumRl.setVisibility(View.VISIBLE);
		}
		mCarNumTv.setText(mCarNum);
	}

	public static void startActivity(Context context,String car_num) {
		Intent intent = new Intent(context, AuthenticationCarUI.class);
		intent.putExtra(EXTRA_CAR_NUM, car_num);
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40000136:
			// 车辆认证
			dismissWaitingDialog();
			// arg1 of 10000 is treated as success; any other code expects msg.obj to hold an error
			// String.
			if (msg.arg1 == 10000) {
				IllegalEntity illegalEntity = (IllegalEntity) msg.obj;
				if (illegalEntity != null) {
					// Message 40000138 notifies other registered screens that authentication
					// succeeded, before this one closes.
					MessageProxy.sendEmptyMessage(40000138);
					finish();
				}else{
					showToast("查询失败");
				}
			}else{
				showToast((String)msg.obj);
			}
			break;
		}
		// Always returns false, whichever message arrived.
		return false;
	}

	@Event(value = { R.id.submit_button })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit_button:
			submitData();
			break;

		default:
			break;
		}
	}

	private void submitData() {
		// When no plate is known, mCarNum stays "1" and the typed plate is read again on every
		// submit, so later edits to the plate field are used.
		String carNum = mCarNum;
		if(mCarNum.equals("1")){
			if(TextUtils.isEmpty(mCarNumEt.getText().toString())){
				showToast("请输入车牌号");
				return;
			}else{
				carNum = mCarNumEt.getText().toString();
			}
		}
		
		// Only emptiness is checked here, not length or content.
		if (TextUtils.isEmpty(mEngineNumEt.getText().toString())) {
			showToast("请输入发动机号后6位");
			return;
		}
		if (TextUtils.isEmpty(mFremeNumEt.getText().toString())) {
			showToast("请输入车架号后6位");
			return;
		}

		// The dialog stays up until handleMessage receives 40000136.
		showWaitingDialog("请求中...");
		LonginManager.trafficAuthenticationCar(carNum,
				mEngineNumEt.getText().toString(), mFremeNumEt.getText()
						.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the registration made in onCreate so no replies are delivered after
		// destruction.
		unregisterMessages(40000136);
	}
}
