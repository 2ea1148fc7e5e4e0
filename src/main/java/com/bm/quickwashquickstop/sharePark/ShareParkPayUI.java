/*
 * Shows the details and amount of a shared-parking order and starts the common payment screen for
 * it. startActivity packs three serializable extras, and initData unpacks them to fill the views
 * and to derive the order number and pay price. The confirm button checks those two values before
 * it opens CommonPayDialogUI with request code 10000, and onActivityResult turns the outcome into
 * a dialog. Separately, the registered message 40000110 reports payment success: it records a stat
 * event, opens an alert and closes the screen.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.sharePark.model.ShareParkDetailInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkInfo;
import com.bm.quickwashquickstop.sharePark.model.SharePayOrderInfo;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.utils.ContentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 立刻支付
 */
public class ShareParkPayUI extends BaseActivity {

    private static final String EXTRA_PARK_ORDER_INFO = "extra_parkinfo.ser";
    private static final String EXTRA_SHARE_ORDER_INFO = "extra_order.ser";
    private static final String EXTRA_SHARE_PARK_INFO = "extra_park.ser";
    public static String displayMsgTip;

    @ViewInject(R.id.share_order_park_name)
    private TextView mTextParkName;                  //停车场名称
    @ViewInject(R.id.share_order_park_address)
    private TextView mTextParkAddress;               //停车场地址
    @ViewInject(R.id.share_order_area)
    private TextView mTextShareArea;               //共享区域
    @ViewInject(R.id.share_order_car_num)
    private TextView mTextCarNum;               //车位数量
    @ViewInject(R.id.share_order_time_dur)
    private TextView mTextShareTimeDur;               //共享时长
    @ViewInject(R.id.share_main_body)
    private TextView mTextShareBody;               //主体类型
    @ViewInject(R.id.share_order_carno_layout)
    private RelativeLayout mShareCarNOLayout;
    @ViewInject(R.id.share_order_carNo)
    private TextView mTextCarNO;               //车位编号
    @ViewInject(R.id.share_order_amount)
    private TextView mTextOrderAmount;               //支付金额
    @ViewInject(R.id.wenxin_tips)
    private TextView wenxinTips;                //温馨提示
    @ViewInject(R.id.sure_pay_button)
    private TextView mSurePayBtn;              //确认支付


    private ShareParkDetailInfo mParkInfo;

    private AppCustomDialog mDialog;
    private String mOrderSn;
    private SharePayOrderInfo mShareOrderInfo;  //共享订单数据
    private ShareParkInfo mShareParkInfo;
    private double mPayPrice;
    /**
     * Message ids this activity subscribes to in onCreate; handleMessage acts only on this id.
     */
    private int[] MSG = {40000110};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharepark_pay_layout);
        // Injection must follow setContentView so the @ViewInject fields resolve to views in this
        // layout; initData writes to those fields right after.
        x.view().inject(this);
        registerMessages(MSG);
        initView();
        initData();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Payment success passes mParkInfo to the alert before finishing. The method returns false
        // whether or not the id matched.
        if (msg.what == 40000110) {
            StatManager.onEvent(ShareParkPayUI.this, "share_park_order_pay_success", "共享车位支付成功");
            ShareParkAlertDlgUI.startActivity(ShareParkPayUI.this, "支付成功", "请在指定时间进入共享停车场", "知道了", 0, mParkInfo);
            finish();
        }
        return false;
    }

    /**
     * Extras are attached only when shareParkInfo is non-null, and orderInfo and shareParkInfo2
     * travel in the same bundle. With a null first argument all three are dropped, and initData
     * leaves every field null.
     */
    public static void startActivity(Context mContext, ShareParkDetailInfo shareParkInfo, SharePayOrderInfo orderInfo, ShareParkInfo shareParkInfo2) {
        Intent intent = new Intent(mContext, ShareParkPayUI.class);
        if (shareParkInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARK_ORDER_INFO, shareParkInfo);
            bundle.putSerializable(EXTRA_SHARE_ORDER_INFO, orderInfo);
            bundle.putSerializable(EXTRA_SHARE_PARK_INFO, shareParkInfo2);
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("支付");
    }

    private void initData() {
        if (getIntent() != null) {
            mParkInfo = (ShareParkDetailInfo) getIntent().getSerializableExtra(EXTRA_PARK_ORDER_INFO);
            mShareOrderInfo = (SharePayOrderInfo) getIntent().getSerializableExtra(EXTRA_SHARE_ORDER_INFO);
            mShareParkInfo = (ShareParkInfo) getIntent().getSerializableExtra(EXTRA_SHARE_PARK_INFO);
        }
        // Every view update below is skipped when the park extra is missing, so the layout's
        // default texts stay.
        if (mParkInfo != null) {
            mTextParkName.setText(mParkInfo.getParkName());
            mTextParkAddress.setText(mParkInfo.getParkAddress());
            mTextShareArea.setText(mParkInfo.getShareAreaName());
            mTextCarNum.setText(mParkInfo.getmCarNum());
            // With zero or negative chosen days only the date range is shown; with 3 days it reads
            // "<range>(3天）".
            if(mParkInfo.getChooseShareDays() <= 0){
                mTextShareTimeDur.setText(mParkInfo.getShareDurDate());
            }else{
                mTextShareTimeDur.setText(mParkInfo.getShareDurDate() + "("+ mParkInfo.getChooseShareDays() + "天）");
            }

            String type = mParkInfo.getType(); //类型（1停车场，2个人）
            // Type "1" hides the space-number row and type "2" shows it with the number. Any other
            // value leaves the body text and row visibility as the layout set them.
            if ("1".equals(type)) {
                mTextShareBody.setText("停车场");
                mShareCarNOLayout.setVisibility(View.GONE);
            } else if ("2".equals(type)) {
                mTextShareBody.setText("个人");
                mShareCarNOLayout.setVisibility(View.VISIBLE);
                mTextCarNO.setText(mParkInfo.getCarSpaceNo());
            }
        }
        if (mShareOrderInfo != null) {
            // The same pay amount is formatted for display and parsed into mPayPrice. Without
            // order info, mPayPrice stays 0.0 and mOrderSn stays null, so the pay button refuses
            // to proceed.
            mTextOrderAmount.setText(ContentUtils.formatPrice4(mShareOrderInfo.getPayAmount() + ""));
            mOrderSn = mShareOrderInfo.getShareOrder();
            mPayPrice =ContentUtils.formatStrToDouble(mShareOrderInfo.getPayAmount()) ;
            Log.i("chen", "park11  payAmount: " + mShareOrderInfo.getPayAmount());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code passed to CommonPayDialogUI in onClick. RESULT_OK shows a
        // success dialog; any other result shows the "msg" extra if present, else a cancel text.
        if (requestCode == 10000) {
            if (requestCode == 10000) {
                if (resultCode == RESULT_OK) {
                    showDeleteDialog("恭喜你，支付成功！", true);
                } else {
                    showDeleteDialog(data != null && data.getStringExtra("msg") != null ? data.getStringExtra("msg") : "您取消支付", false);
                }
            }
        }
    }

    /**
     * A new dialog is built on every call and kept in mDialog so that its close callback can
     * dismiss it.
     */
    private void showDeleteDialog(String msg, boolean isSuccess) {
        mDialog = new AppCustomDialog(this, R.style.dialog, msg, isSuccess, new AppCustomDialog.OnCloseCallBack() {

            @Override
            public void onCloseClick(boolean isSeeOrder) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Event(value = {R.id.sure_pay_button, R.id.wenxin_tips})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_pay_button:
                // Price is checked before the order number. A zero price from a missing or
                // unparsable amount stops here with a toast.
                if(mPayPrice <= 0){
                    showToast("没有产生费用");
                    return;
                }
                if(TextHandleUtils.isEmpty(mOrderSn)){
                    showToast("支付订单无效");
                    return;
                }
                Log.e("asytest", "info---ShareParkPayUI----->" + mParkInfo);
                // The price is sent as the double's string form, so 12.5 becomes "12.5". Request
                // code 10000 routes the result back to onActivityResult.
                CommonPayDialogUI.startActivityForResult(this, mOrderSn, mPayPrice + "", true, false, 3, mParkInfo, 10000);
                break;
            case R.id.wenxin_tips:
                ActionWebActivity.startActivity(ShareParkPayUI.this, "扣费标准", "http://fees.example/h5/fee_rule.html", true);
                break;
        }
    }


}
