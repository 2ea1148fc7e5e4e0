/*
 * Shows the cost breakdown of a parking order whose payment fell short, and lets the user pay the
 * remaining final amount or open the top-up screen. startActivity packs the order number and an
 * optional serialized ParkCarOrderInfo into the intent. onCreate reads them back, registers for
 * messages and fills in the amounts. The pay button starts CommonPayDialogUI with request code
 * 10000, and onActivityResult shows a result dialog. Closing that dialog after a success posts
 * 40000063, which handleMessage answers by logging a stat event and finishing.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.utils.ContentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ParkFailedPayOrderUI extends BaseActivity {

    public static final String EXTRA_ORDER = "extra_order";
    /**
     * The key is private, so only startActivity here writes this extra, and initView reads it back
     * with the same key.
     */
    private static final String EXTRA_PARK_ORDER_INFO = "extra_park_order.ser";

    @ViewInject(R.id.park_cushuka_amount_layout)
    private RelativeLayout mCuZhiKaLayout;

    @ViewInject(R.id.park_failed_park_amount)
    private TextView mTextParkTotalAmount;
    @ViewInject(R.id.park_dollar_amount)
    private TextView mTextDollarAmount;
    @ViewInject(R.id.park_chebi_amount)
    private TextView mTextCheBiAmount;
    @ViewInject(R.id.park_cushuka_amount)
    private TextView mTextCuZhiKaAmount;
    @ViewInject(R.id.park_order_pay_amount)
    private TextView mTextOrderPayAmount;

    private String mOrderSn;
    /**
     * Holds the final amount parsed in updateUI. It stays 0 when no order info was passed, so the
     * pay button then only shows the no-charge toast.
     */
    private double mPayPrice;

    /**
     * Message codes registered in onCreate. handleMessage acts only on 40000063, and the other
     * codes fall through without effect here.
     */
    private int[] MSG = {40000057, 40000062, 40000019, 40000040, 40000063, 40000045};

    private ParkCarOrderInfo mParkOrderInfo;

    private AppCustomDialog mDialog;

    public static void startActivity(Context context, String orderSn, ParkCarOrderInfo parkCarOrderInfo) {
        Intent intent = new Intent(context, ParkFailedPayOrderUI.class);
        intent.putExtra(EXTRA_ORDER, orderSn);
        // The bundle is added only for a non-null order. When it is missing, initView reads null
        // and updateUI leaves the layout's default text in place.
        if (parkCarOrderInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARK_ORDER_INFO, parkCarOrderInfo);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000063:  // 停车支付成功
                StatManager.onEvent(ParkFailedPayOrderUI.this, "park_order_pay_success", "停车支付成功");
                finish();
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        setDisplayTitleBg(true);
        super.onCreate(arg0);
        setContentView(R.layout.activity_balance_insufficient_layout);
        x.view().inject(this);
        // initView must run before initData, because updateUI reads the mParkOrderInfo and
        // mOrderSn that initView sets.
        initView();
        registerMessages(MSG);
        initData();
    }

    private void initView() {
        if (getIntent() != null) {
            mOrderSn = getIntent().getStringExtra(EXTRA_ORDER);
            mParkOrderInfo = (ParkCarOrderInfo) getIntent().getSerializableExtra(EXTRA_PARK_ORDER_INFO);
        }
    }

    private void initData() {
        updateUI();
    }

    private void updateUI() {
        if (mParkOrderInfo != null) {
            mTextParkTotalAmount.setText(ContentUtils.formatPrice4(mParkOrderInfo.getTotalamount()));
            mTextDollarAmount.setText(ContentUtils.formatPrice4(mParkOrderInfo.getDiscountamount()));
            mTextCheBiAmount.setText(ContentUtils.formatPrice4(mParkOrderInfo.getPaidamount()));
            mTextOrderPayAmount.setText(ContentUtils.formatPrice4(mParkOrderInfo.getFinalAmount()));
            // The pay button charges this value, so it matches the final amount shown in
            // mTextOrderPayAmount, not the total.
            mPayPrice = ContentUtils.formatStrToDouble(mParkOrderInfo.getFinalAmount());

            // The stored-card row appears only when the rate type is the string "5". For any other
            // type, including null, equals returns false and the row is hidden.
            if ("5".equals(mParkOrderInfo.getRateType())) {
                double remainAmount = ContentUtils.formatStrToDouble(mParkOrderInfo.getStoredCardPaid());
                // A stored-card amount of zero or below, for example "0" parsed to 0.0, shows the
                // insufficient-balance text instead of a price.
                if (remainAmount <= 0) {
                    mTextCuZhiKaAmount.setText("余额不足");
                } else {
                    mTextCuZhiKaAmount.setText(ContentUtils.formatPrice3(remainAmount));
                }
                mCuZhiKaLayout.setVisibility(View.VISIBLE);
            } else {
                mCuZhiKaLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the pay screen, which onClick starts with request code 10000, are
        // handled. Results for other codes only reach super.
        if (requestCode == 10000) {
            if (requestCode == 10000) {
                if (resultCode == RESULT_OK) {
                    showDeleteDialog("恭喜你，支付成功！", true);
                } else {
                    // Default text used only when the pay screen returns no "msg" extra. Otherwise
                    // that extra replaces it.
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
        // The dialog is kept in mDialog so the close callback can dismiss it. Each call replaces
        // the previous reference.
        mDialog = new AppCustomDialog(this, R.style.dialog, des, state, new AppCustomDialog.OnCloseCallBack() {
            @Override
            public void onCloseClick(boolean ishandle) {
                // Posts 40000063 so handleMessage finishes this screen once the dialog closes,
                // only after a successful payment.
                if (state) {
                    MessageProxy.sendMessage(40000063, 9001, 1);
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Event({R.id.park_pay_header_back, R.id.park_order_pay_but, R.id.park_order_recharge_btn, 2131231882})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.park_pay_header_back:
                finish();
                break;
            case R.id.park_order_pay_but:
                // Zero or negative amounts stop here before any pay screen opens, including the 0
                // left when no order info arrived.
                if (mPayPrice <= 0) {
                    showToast("没有产生费用");
                    return;
                }
                if (TextHandleUtils.isEmpty(mOrderSn)) {
                    showToast("支付订单无效");
                    return;
                }
                // The amount is sent as a string built from the double, so 12.5 becomes "12.5".
                // The result comes back to onActivityResult under request code 10000.
                CommonPayDialogUI.startActivityForResult(ParkFailedPayOrderUI.this, mOrderSn, "" + mPayPrice,
                        true, true, 1, null, 10000);
                break;
            case R.id.park_order_recharge_btn:
                // Opens the balance screen without waiting for a result, so the amounts on this
                // screen are not refreshed when the user returns.
                BalanceUI.startActivity(ParkFailedPayOrderUI.this);
                break;
        }
    }
}
