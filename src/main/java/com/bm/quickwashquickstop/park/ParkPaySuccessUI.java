/*
 * Shows the result page after a parking order is settled. The launch intent supplies the order
 * number, a payment-method label and whether the charge was automatic, and initView picks the
 * title text from that flag at once. The amounts arrive later: onCreate registers two message ids
 * and asks ParkManager for the order detail. When a matching message arrives with arg1 of 10000
 * and a non-null ParkCarOrderInfo, that object replaces mParkOrderInfo and updateUI fills the
 * method row and the three amount rows. Both buttons just close the page.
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
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 停车订单结算成功之后用到的页面
 *
 */
public class ParkPaySuccessUI extends BaseActivity{

    private final static String EXTRA_PAY_METHOD = "extra_pay_method";
    private final static String EXTRA_PARK_ORDER_INFO = "extra_park_order.ser";

    @ViewInject(R.id.pay_head_sub_title) private TextView mTextSubHeadTitle;

    @ViewInject(R.id.park_pay_method) private TextView mPayMethodTv;
    @ViewInject(R.id.park_money) private TextView mParkMoney;
    @ViewInject(R.id.park_chemi_discount) private TextView mChemiDiscount;
    @ViewInject(R.id.park_actual_pay) private TextView mActualPay;

    private ParkCarOrderInfo mParkOrderInfo; //停车订单的详情
    private String mPayMethod;  //支付方式
    private boolean isAutoPay = false; //是否是自动扣费
    
    private String mOrderSn;

    /**
     * Message ids passed to registerMessages; handleMessage treats both the same, so a reply
     * carrying either id refreshes the amounts.
     */
    private int[] msg = new int[]{40000125, 40000057};
    @Override
    protected boolean handleMessage(Message msg) {
    	int messageId = msg.what;
        switch (messageId) {
        case 40000057:
        case 40000125:
        	if (msg.arg1 == 10000) {
        		if(msg.obj != null){
        			// Replaces any earlier detail, so a later reply overwrites the amounts already
        			// shown.
        			mParkOrderInfo = (ParkCarOrderInfo)msg.obj;
        			updateUI();
        		}
        	}
        	break;
        }
        return false;
    }
    
    /**
     * The order number and auto-pay flag go under the literal keys "order_sn" and "is_auto_pay",
     * which initView reads back by the same strings; changing one side without the other loses the
     * value.
     */
    public static void startActivity(Context context, String orderSn, String payMethod, boolean isAutoPay){
        Intent logoutIntent = new Intent(context, ParkPaySuccessUI.class);
        logoutIntent.putExtra(EXTRA_PAY_METHOD, payMethod);
        logoutIntent.putExtra("order_sn", orderSn);
        logoutIntent.putExtra("is_auto_pay", isAutoPay);
        context.startActivity(logoutIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_layout);
        x.view().inject(this);
        
        // Registered before the detail request at the end of onCreate so the reply is delivered to
        // handleMessage.
        registerMessages(msg);
        
        initView();
        
        // Must run after initView, which fills mOrderSn from the intent.
        ParkManager.getParkOrderDetail(mOrderSn, 1);
    }

    private void initView(){
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        
        if(getIntent() != null){
            // Defaults to false when the extra is absent, which gives the "支付成功" titles.
            isAutoPay = getIntent().getBooleanExtra("is_auto_pay", false);
            mPayMethod = getIntent().getStringExtra(EXTRA_PAY_METHOD);
            mOrderSn = getIntent().getStringExtra("order_sn");
        }
        
        if(isAutoPay){
            getHeader().getTextTitle().setText("自动扣费成功");
            mTextSubHeadTitle.setText("自动扣费成功");
        }else{
            getHeader().getTextTitle().setText("支付成功");
            mTextSubHeadTitle.setText("支付成功");
        }
    }
    
    private void updateUI(){
    	if(mParkOrderInfo != null){
    		// The payment method shown comes from the launch intent, not from the fetched order.
    		mPayMethodTv.setText(mPayMethod);
    		mParkMoney.setText(ContentUtils.formatPrice4(mParkOrderInfo.getTotalamount()));
    		mChemiDiscount.setText(ContentUtils.formatPrice4(mParkOrderInfo.getDiscountamount()));
    		mActualPay.setText(ContentUtils.formatPrice4(mParkOrderInfo.getFinalAmount()));
    	}
    }

    @Event({R.id.park_pay_header_back, R.id.park_to_mainpage_but})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.park_pay_header_back: {  //返回
      		  	finish();
            }
            break;
            case R.id.park_to_mainpage_but: { //完成
            	finish();
            }
            break;
        }
    }
}
