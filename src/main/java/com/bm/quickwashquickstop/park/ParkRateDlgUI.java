/*
 * Shows a parking rate sheet built from a ParkRateInfo object that the caller places in the launch
 * intent under "extra_park_rate". The sheet covers free minutes, day and night periods with hourly
 * prices and caps, and an overall cap. onCreate reads the object in initView and then formats it
 * into the text views in initData. No network request is made, and the acknowledge button closes
 * the page.
 */
package com.bm.quickwashquickstop.park;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.park.model.ParkRateInfo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 停车费率
 *
 */
public class ParkRateDlgUI extends BaseActivity{

    /**
     * No launcher method is declared here, so a caller must put a serializable ParkRateInfo under
     * this exact key.
     */
    private final static String EXTRA_PARK_RATE_INFO = "extra_park_rate";

    @ViewInject(R.id.rate_fee_time) private TextView mTextFeeTime; //免费停时间
	@ViewInject(R.id.rate_day_durtime)
    private TextView mTextDayDurTime;  //日间费率时段
    @ViewInject(R.id.rate_night_durtime)
    private TextView mTextNightDurTime; //夜间费率时段
    @ViewInject(R.id.rate_day_price)
    private TextView mTextDayPrice;  //日间每小时价格
    @ViewInject(R.id.rate_night_price)
    private TextView mTextNightPrice;  //夜间每小时价格
    @ViewInject(R.id.rate_day_top_price)
    private TextView mTextDayTopPrice; //日间封顶价格
    @ViewInject(R.id.rate_night_top_price)
    private TextView mTextNightTopPrice; //夜间封顶价格
    @ViewInject(R.id.rate_total_price)
    private TextView mTextTopPrice; //总封顶价格

    private ParkRateInfo mParkRateInfo;


	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_park_rate_dialog);
        x.view().inject(this);
        
        initView();
        // Depends on initView having set mParkRateInfo; if the extra was missing, the views keep
        // their layout text.
        initData();
	}
    
    private void initView(){
        if(getIntent() != null){
            mParkRateInfo = (ParkRateInfo) getIntent().getSerializableExtra(EXTRA_PARK_RATE_INFO);
        }
    }
    
    private void initData(){
        if(mParkRateInfo != null){
            // Free time falls back to "0分钟" when empty; a value of "15" shows as "15分钟".
            mTextFeeTime.setText((!TextHandleUtils.isEmpty(mParkRateInfo.getFreeTime())) ? mParkRateInfo.getFreeTime() + "分钟" : "0分钟");
            // Each period string is wrapped as a label, so a day period of "8:00-20:00" shows as
            // "日间费率（8:00-20:00）：".
            mTextDayDurTime.setText("日间费率（" + mParkRateInfo.getDayDurTime() + "）：");
            mTextNightDurTime.setText("夜间费率（" + mParkRateInfo.getNightDurTime() + "）：");
            // Prices are appended without formatting, so a fee of "2" shows as "2元/小时" and a cap
            // of "20" as "20元".
            mTextDayPrice.setText(mParkRateInfo.getDayCarFee() + "元/小时");  //白天小时费率
            mTextNightPrice.setText(mParkRateInfo.getNightFree() + "元/小时");  //夜间小时费率
            mTextDayTopPrice.setText(mParkRateInfo.getDayTopAmount() + "元");  //白天封顶费率
            mTextNightTopPrice.setText(mParkRateInfo.getNightTopAmount() + "元"); //夜间封顶费率
            mTextTopPrice.setText(mParkRateInfo.getTopFree()+"元");
        }
    }

    @Event({R.id.park_rate_know_but})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.park_rate_know_but:{
            	finish();
            }
            break;
        }
    }
}
