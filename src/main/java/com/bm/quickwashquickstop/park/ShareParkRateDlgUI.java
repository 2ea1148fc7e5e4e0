/*
 * Shows the fee breakdown for a shared-parking order: entry and exit times, the shared, temporary
 * and overtime durations, and their fees. The order number arrives in the launch intent. onCreate
 * reads it, registers one message id and asks ShareParkManager for the rate info unless the
 * network check stops it. When the reply carries arg1 of 10000 and a non-null ShareRateInfo, that
 * object is stored and updateDataUI copies its strings straight into the views. The acknowledge
 * button closes the page.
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
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareRateInfo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 共享停车费用说明详情
 *
 */
public class ShareParkRateDlgUI extends BaseActivity{
	
	private final static String EXTRA_PARK_ORDER_SN = "extra_sn";

	@ViewInject(R.id.share_rate_enter_date) private TextView mTextEnterDate; //入场时间
	@ViewInject(R.id.share_rate_out_date) private TextView mTextOutDate; //出场时间
	
	@ViewInject(R.id.share_rate_share_time) private TextView mTextShareDurTime; //共享停车时长
	@ViewInject(R.id.share_rate_temp_time) private TextView mTextTempTime; //临停时长
	@ViewInject(R.id.share_rate_chaoshi_time) private TextView mTextChaoShiTime; //超时长
	
	@ViewInject(R.id.share_rate_share_fee) private TextView mTextShareFee; //共享费用
	@ViewInject(R.id.share_rate_temp_fee) private TextView mTextTempFee; //临停费用
	@ViewInject(R.id.rate_chaoshi_fee) private TextView mTexChaoShiFee; //超时费用

	@Override
	protected boolean handleMessage(Message msg) {
		// Only this registered id with arg1 of 10000 and a payload updates the views; any other
		// message leaves them unchanged.
		if(msg.what == 40000115){
			if(msg.arg1 == 10000){
				if(msg.obj != null){
					mShareRateInfo = (ShareRateInfo)msg.obj;
					updateDataUI();
				}
			}
		}
		return false;
	}
	
	private String mOrderSn;
	private ShareRateInfo mShareRateInfo;
	/**
	 * Passed to registerMessages in onCreate.
	 */
	private int[] msg = new int[]{40000115};
	
	public static void startActivity(Context context, String order){
		Intent intent = new Intent(context, ShareParkRateDlgUI.class);
		intent.putExtra(EXTRA_PARK_ORDER_SN, order);
		context.startActivity(intent);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_share_park_rate_dialog);
        x.view().inject(this);
        
        initView();
        
        // Registered before the request below so the reply reaches handleMessage; initView runs
        // first because the request needs mOrderSn.
        registerMessages(msg);
        
        getShareparkInfo(mOrderSn);
 	}
    
    private void initView(){
    	if(getIntent() != null){
    		// Read back through getSerializableExtra and cast, which works because startActivity
    		// stored a String under the same key.
    		mOrderSn = (String)getIntent().getSerializableExtra(EXTRA_PARK_ORDER_SN);
    	}
    }
    
    /**
     * 更新UI数据
     */
    private void updateDataUI(){
    	if(mShareRateInfo != null){
    		// Values are shown as delivered, with no formatting or unit added.
    		mTextEnterDate.setText(mShareRateInfo.getEnterparkTime());
    		mTextOutDate.setText(mShareRateInfo.getOutparkTime());
    		mTextShareDurTime.setText(mShareRateInfo.getShareTime());
    		mTextTempTime.setText(mShareRateInfo.getLtParkTime());
    		mTextChaoShiTime.setText(mShareRateInfo.getOverflowTime());
    		
    		mTextShareFee.setText(mShareRateInfo.getShareAmount());
    		mTextTempFee.setText(mShareRateInfo.getLtAmount());
    		mTexChaoShiFee.setText(mShareRateInfo.getOverflowAmount());
    	}
    }
    
    /**
     * 获得共享停车的费用详情
     */
    private void getShareparkInfo(String order){
    	// When showNetworkUnavailableIfNeed returns true, the query is skipped and the views keep
    	// their layout text.
    	if(showNetworkUnavailableIfNeed()){
    		return;
    	}
    	
    	ShareParkManager.queryShareParkRateInfo(order);
    }
    
    @Event({R.id.share_park_rate_know_but})
    private void onClick(View view){
    	switch(view.getId()){
    		case R.id.share_park_rate_know_but: {
    			finish();
    		}
    		break;
    	}
    }
}
