/*
 * Shows a parking fee description passed in as plain text through the launch intent, with a fixed
 * placeholder when none is given, and closes when the acknowledge button is tapped. It registers
 * no messages and makes no requests.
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
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 停车费用说明详情
 *
 */
public class ParkPriceDiscriptDlgUI extends BaseActivity{
	
	private final static String EXTRA_PRICE_DISPT = "extra_price_dispt";

	@ViewInject(R.id.park_price_discript) private TextView mTextPriceDiscript;
	
	private String mPriceDiscript;
	
	/**
	 * Stores the text under EXTRA_PRICE_DISPT, the same key initView reads back.
	 */
	public static void startActivity(Context context, String priceDispt){
		Intent intent = new Intent(context, ParkPriceDiscriptDlgUI.class);
		intent.putExtra(EXTRA_PRICE_DISPT, priceDispt);
		context.startActivity(intent);
	}
	
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_park_price_tip_dialog);
        x.view().inject(this);
        
        initView();
	}
    
    private void initView(){
    	if(getIntent() != null){
    		mPriceDiscript = getIntent().getStringExtra(EXTRA_PRICE_DISPT);
    	}
    	
    	// When TextHandleUtils.isEmpty judges the extra empty, the placeholder "暂无收费详情" is shown
    	// instead of a blank view.
    	if(TextHandleUtils.isEmpty(mPriceDiscript)){
    		mTextPriceDiscript.setText("暂无收费详情");
    	}else{
    		mTextPriceDiscript.setText(mPriceDiscript);
    	}
    }
    
    @Event(R.id.park_price_know_but)
    private void onClick(View view){
    	switch(view.getId()){
    		case R.id.park_price_know_but: {
    			finish();
    		}
    		break;
    	}
    }
}
