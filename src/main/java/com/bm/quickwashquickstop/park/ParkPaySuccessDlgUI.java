/*
 * Shows a payment-success screen with an animation, and optionally the paid order's car number,
 * entry time, parking duration and final amount. startActivity passes the order and a display
 * flag. initView fills the fields whenever an order is present, but shows the order block only
 * when the flag is set and an order exists. The single button closes the screen.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.widght.SuccessLoadingView;
import com.bm.quickwashquickstop.library.DateUtil;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ParkPaySuccessDlgUI extends BaseActivity {

    private static final String EXTRA_ORDER_INFO = "extra_order_info";
    private static final String EXTRA_IS_DISPLAY = "extra_is_display";

    @ViewInject(R.id.park_order_layout)
    private LinearLayout mOrderLayout;
    @ViewInject(R.id.park_order_car_num)
    private TextView mTextCarNum;
    @ViewInject(R.id.park_order_enter_date)
    private TextView mTextEnterDate;
    @ViewInject(R.id.park_order_park_time)
    private TextView mTextParkTime;
    @ViewInject(R.id.park_order_amount)
    private TextView mTextAmount;
    @ViewInject(R.id.success_loading_view)
    private SuccessLoadingView mSuccessLoadView;

    private ParkCarOrderInfo mParkCarOrderInfo;
    private boolean isDisplay;

    public static void startActivity(Context context, ParkCarOrderInfo parkCarOrderInfo, boolean isDisplay) {
        Intent intent = new Intent(context, ParkPaySuccessDlgUI.class);
        if (parkCarOrderInfo != null) {
            // Unlike the other park screens, the order goes directly into the intent as a
            // Serializable extra, without a Bundle.
            intent.putExtra(EXTRA_ORDER_INFO, parkCarOrderInfo);
        }
        intent.putExtra(EXTRA_IS_DISPLAY, isDisplay);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ui_park_pay_success_dialog);
        x.view().inject(this);
        initView();
        // The animation starts after inject has bound mSuccessLoadView and initView has filled the
        // fields.
        mSuccessLoadView.startAnim();
    }

    private void initView() {
        if (getIntent() != null) {
            mParkCarOrderInfo = (ParkCarOrderInfo) getIntent().getSerializableExtra(EXTRA_ORDER_INFO);
            isDisplay = getIntent().getBooleanExtra(EXTRA_IS_DISPLAY, false);
            // A missing order forces the block hidden even when the caller passed true, so the
            // unfilled fields are not displayed.
            if (mParkCarOrderInfo == null) {
                isDisplay = false;
            }
        }

        if (mParkCarOrderInfo != null) {
            mTextCarNum.setText(mParkCarOrderInfo.getLicenseNumber());
            mTextEnterDate.setText(DateUtil.convertDateForSecond(mParkCarOrderInfo.getEnterParkTime(), "yyyy-MM-dd HH:mm"));
            // formatParkTime's result is cast to int, which drops any fraction before formatting.
            int parkTime = (int) ContentUtils.formatParkTime(mParkCarOrderInfo.getParkTime());
            mTextParkTime.setText(ContentUtils.handleDateFormat(parkTime));
            // Uses the order's final amount, not its total: the string is parsed to a double and
            // then formatted for display.
            double amount = ContentUtils.formatStrToDouble(mParkCarOrderInfo.getFinalAmount());
            mTextAmount.setText(ContentUtils.formatPrice(amount));
        }

        if (isDisplay) {
            mOrderLayout.setVisibility(View.VISIBLE);
        } else {
            mOrderLayout.setVisibility(View.GONE);
        }
    }

    @Event({R.id.park_success_know_but})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.park_success_know_but:
                finish();
                break;
        }
    }
}
