/*
 * Shows a parking order's park name, entry time, duration, discount and amount due, and starts
 * payment for it. The order from the intent extra is drawn at once. initData then requests the
 * voucher list on a worker thread and asks ParkManager to query the order by number. A 40000057
 * reply with arg1 10000 replaces the order and redraws the screen. The confirm button opens
 * CommonPayDialogUI with request code 10000, and onActivityResult shows a result dialog. Closing
 * that dialog after a success posts 40000063, on which handleMessage logs a stat event and
 * finishes.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.library.DateUtil;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.web.WebRequestManager;
import com.bm.quickwashquickstop.webinterface.CarInfoPageList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ParkPayOrderUI extends BaseActivity {

    public static final String EXTRA_ORDER = "extra_order";
    private static final String EXTRA_PARK_ORDER_INFO = "extra_park_order.ser";

    @ViewInject(R.id.park_pay_park_name)
    private TextView mTextParkName;
    @ViewInject(R.id.park_pay_enter_date)
    private TextView mTextEnterTime;
    @ViewInject(R.id.park_pay_stop_duration)
    private TextView mTextStopTime;
    @ViewInject(R.id.park_pay_disaccount_amount)
    private TextView mTextDiscAmount;
    @ViewInject(R.id.park_pay_item_amount)
    private TextView mParkPayItemAmount;
    @ViewInject(R.id.park_pay_confire_amount)
    private TextView mTextPayPrice;

    private String mOrderSn;
    /**
     * Parsed from the order's total amount in updateDateUI and clamped to at least 0. Both the
     * voucher request and the pay button use this value.
     */
    private double mOrderPrice;

    /**
     * Of these codes, handleMessage acts only on 40000057 and 40000063.
     */
    private int[] MSG = {40000057, 40000062, 40000019, 40000063};

    private ParkCarOrderInfo mParkOrderInfo;

    private AppCustomDialog mDialog;

    public static void startActivity(Context context, String orderSn, ParkCarOrderInfo parkOrderInfo) {
        Intent intent = new Intent(context, ParkPayOrderUI.class);
        intent.putExtra(EXTRA_ORDER, orderSn);
        if (parkOrderInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARK_ORDER_INFO, parkOrderInfo);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000057:
                // Only replies tagged with arg1 10000 are used, and other 40000057 messages are
                // ignored.
                if (msg.arg1 == 10000) {
                    if (msg.obj != null) {
                        CarInfoPageList carInfoPageList = (CarInfoPageList) msg.obj;
                        if (carInfoPageList != null) {
                            // The queried order overwrites the one from the intent. If
                            // getOrderInfo returns null, updateDateUI draws nothing, so the old
                            // text and the old mOrderPrice remain.
                            mParkOrderInfo = (ParkCarOrderInfo) carInfoPageList.getOrderInfo();
                            updateDateUI();
                        }
                        Log.i("alex", "query park: " + mParkOrderInfo);
                    }
                }
                break;
            case 40000063:  // 停车订单支付成功
                StatManager.onEvent(ParkPayOrderUI.this, "park_order_pay_success", "停车支付成功");
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        setDisplayTitleBg(true);
        super.onCreate(arg0);
        setContentView(R.layout.ui_park_pay_order);
        x.view().inject(this);
        initView();
        registerMessages(MSG);
        initData();
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("支付");

        if (getIntent() != null) {
            mOrderSn = getIntent().getStringExtra(EXTRA_ORDER);
            mParkOrderInfo = (ParkCarOrderInfo) getIntent().getSerializableExtra(EXTRA_PARK_ORDER_INFO);
        }

        findViewById(R.id.park_pay_confire_pay_but).setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                if (TextHandleUtils.isEmpty(mOrderSn)) {
                    showToast("支付订单无效");
                    return;
                }

                // A negative price is clamped to 0, and payment still starts. Unlike
                // ParkFailedPayOrderUI, a zero amount does not block the pay screen here.
                if (mOrderPrice <= 0) {
                    mOrderPrice = 0;
                }
                CommonPayDialogUI.startActivityForResult(ParkPayOrderUI.this, mOrderSn, "" + mOrderPrice,
                        true, true, 1, null, 10000);
            }
        });
    }

    private void getDollarInfoList() {
        // Without a connection, the voucher request is skipped with no message to the user.
        if (NetworkHelper.isConnected(this)) {
            CommonThreadPool.getThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on CommonThreadPool, and reads mOrderPrice at the moment the task runs,
                    // not when it was submitted.
                    WebRequestManager.getDollarInfoList("member_voucher", "voucher_list",
                            UserSettings.getAccountKey(), "1", "3",
                            "" + mOrderPrice, 1, 1);
                }
            });
        }
    }

    private void initData() {
        // updateDateUI runs first so that mOrderPrice already holds the intent order's total when
        // getDollarInfoList sends it. With no intent order, the value sent is 0.
        updateDateUI();
        getDollarInfoList();
        // The reply comes back later as message 40000057 and is handled in handleMessage.
        ParkManager.queryParkOrderInfo(mOrderSn);
    }

    private void updateDateUI() {
        if (mParkOrderInfo != null) {
            mTextParkName.setText(ContentUtils.isEmpty(mParkOrderInfo.getParkName()) ? "" : mParkOrderInfo.getParkName());
            Log.i("alex", "updateDateUI: mParkOrderInfo.getParkTime() " + mParkOrderInfo.getEnterParkTime());
            mTextEnterTime.setText(DateUtil.convertDateForSecond(mParkOrderInfo.getEnterParkTime(), "yyyy-MM-dd HH:mm"));
            // formatParkTime's result is cast to int, which drops any fraction before
            // handleDateFormat formats it.
            int parkTime = (int) ContentUtils.formatParkTime(mParkOrderInfo.getParkTime());
            mTextStopTime.setText(ContentUtils.handleDateFormat(parkTime));
            // The amount due comes from getTotalamount. The discount is only displayed here and is
            // not subtracted.
            mOrderPrice = ContentUtils.formatStrToDouble(mParkOrderInfo.getTotalamount());
            mTextDiscAmount.setText(ContentUtils.formatPrice4(mParkOrderInfo.getDiscountamount()));
            if (mOrderPrice <= 0) {
                mOrderPrice = 0;
            }
            // Both price fields use the clamped value, so a total of "-3" shows as 0.
            mParkPayItemAmount.setText(ContentUtils.formatPrice4("" + mOrderPrice));
            mTextPayPrice.setText(ContentUtils.formatPrice(mOrderPrice));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the result of the pay screen started by the confirm button with request
        // code 10000.
        if (requestCode == 10000) {
            if (requestCode == 10000) {
                if (resultCode == RESULT_OK) {
                    showDeleteDialog("恭喜你，支付成功！", true);
                } else {
                    // The cancel text is used unless the result carries a "msg" extra.
                    String errMessage = "您取消支付";
                    if (data != null && data.getStringExtra("msg") != null) {
                        errMessage = data.getStringExtra("msg");
                    }
                    showDeleteDialog(errMessage, false);
                }
            }
        }
    }

    private void showDeleteDialog(String des, boolean state) {
        // The dialog is stored in mDialog so the close callback can dismiss it.
        mDialog = new AppCustomDialog(this, R.style.dialog, des, state, new AppCustomDialog.OnCloseCallBack() {
            @Override
            public void onCloseClick(boolean ishandle) {
                // Posts 40000063 so handleMessage finishes this screen, only after a successful
                // payment.
                if (state) {
                    MessageProxy.sendMessage(40000063, 9001, 1);
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
