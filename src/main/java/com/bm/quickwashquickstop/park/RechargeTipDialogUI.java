/*
 * Shows a configurable prompt whose title, message, OK label and cancel visibility all come from
 * the launch intent, plus a source code, mFrom, that decides what the OK button does. Views are
 * bound with findViewById and clicks arrive through View.OnClickListener, so onCreate must read
 * the extras, find the views and then fill them, in that order. Cancel just closes the page. OK
 * closes it for a park auto-pay failure and, for a car-coin payment failure, first opens
 * BalanceUI.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.mine.BalanceUI;

/**
 * 令车币充值的提示弹窗
 *
 */
public class RechargeTipDialogUI extends BaseActivity implements View.OnClickListener{
	
	private TextView mCancelBut;
	private TextView mRechargeBut;
	private TextView mTextTitle;
	private TextView mTextMessage;
	
	private String mTitle;
	private String mMessage;
	private String okString;
	private boolean isDisCancel = false;
	
	private String mCarId; //订单号
	private int mFrom; //本页面是从哪个页面跳转过来的, 因为不同的页面它的显示消息不一样
	
	/**
	 * Source values passed as from; onClick branches on them, and any other value leaves the OK
	 * button with no effect.
	 */
	public static final int FROM_PARK_AUTO_PAY_FALID = 1; //停车自动扣费失败
	public static final int FROM_PAY_CAR_COIN_FALID = 2; //使用车币支付失败后提示用户充值
	
	public static final String EXTRA_FROM = "extra_from";
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_MESSAGE = "extra_message";
	public static final String EXTRA_OKSTRING = "extra_ok";
	public static final String EXTRA_HAS_CANCEL = "extra_has_cancel";
	public static final String EXTRA_ORDERSN = "extra_order_sn";
	
	/**
	 * The order argument is stored under EXTRA_ORDERSN and hasCancel under EXTRA_HAS_CANCEL, which
	 * onPreInitView reads into mCarId and isDisCancel.
	 */
	public static void startActivity(Context context, int from, String title, String content, String ok, String order, boolean hasCancel){
		Intent intent = new Intent(context, RechargeTipDialogUI.class);
		intent.putExtra(EXTRA_FROM, from);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_MESSAGE, content);
		intent.putExtra(EXTRA_OKSTRING, ok);
		intent.putExtra(EXTRA_HAS_CANCEL, hasCancel);
		intent.putExtra(EXTRA_ORDERSN, order);
		context.startActivity(intent);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_recharge);
        
        onPreInitView();
        initView();
        initData();
	}
    
    private void onPreInitView(){
    	if(getIntent() != null){
    		// With no EXTRA_FROM the default of 1 equals FROM_PARK_AUTO_PAY_FALID, so OK just
    		// closes the page.
    		mFrom = getIntent().getIntExtra(EXTRA_FROM, 1);
    		mMessage = getIntent().getStringExtra(EXTRA_MESSAGE);
    		mTitle = getIntent().getStringExtra(EXTRA_TITLE);
    		okString = getIntent().getStringExtra(EXTRA_OKSTRING);
    		mCarId = getIntent().getStringExtra(EXTRA_ORDERSN);
    		// Defaults to false, which hides the cancel button.
    		isDisCancel = getIntent().getBooleanExtra(EXTRA_HAS_CANCEL, false);
    	}
    }
    
    private void initView(){
    	mTextTitle = (TextView)findViewById(R.id.recharge_top_title);
    	mTextMessage = (TextView)findViewById(R.id.recharge_top_message);
    	mRechargeBut = (TextView)findViewById(R.id.recharge_ok_but);
    	mCancelBut = (TextView)findViewById(R.id.recharge_cancel);
    	
    	// Both buttons route to this activity's onClick.
    	mRechargeBut.setOnClickListener(this);
    	mCancelBut.setOnClickListener(this);
    }
    
    private void initData(){
    	mTextTitle.setText(mTitle);
    	mTextMessage.setText(mMessage);
    	mRechargeBut.setText(okString);
    	
    	// A true isDisCancel shows the cancel button; false sets it to GONE so it takes no space.
    	if(isDisCancel){
    		mCancelBut.setVisibility(View.VISIBLE);
    	}else{
    		mCancelBut.setVisibility(View.GONE);
    	}
    	
    	switch (mFrom) {
		case FROM_PARK_AUTO_PAY_FALID: {
			
		}
		break;
		case FROM_PAY_CAR_COIN_FALID: {
			
		}
		break;
		}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_cancel:
			finish();
			break;
		case R.id.recharge_ok_but:{
			switch (mFrom) {
			   case FROM_PARK_AUTO_PAY_FALID: {
				   finish();
			   }
			   break;
			   case FROM_PAY_CAR_COIN_FALID: {
				   // Opens the balance page before closing this prompt, so the user lands there
				   // next.
				   BalanceUI.startActivity(this);
				   finish();
			   }
			   break;
			}
		}
		    break;
		}
	}
}
