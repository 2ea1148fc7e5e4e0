/*
 * Shows the car-coin balance and runs a top-up. onCreate registers for five message ids, requests
 * the price list and, when an account key is stored, account info. The grid listener records the
 * chosen amount and shows or queries gift text, and the button creates an order whose result opens
 * the payment page. Replies arrive in handleMessage by id, with arg1 10000 marking success and obj
 * carrying the payload; the balance text is read from UserSettings, not from the message.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.adapter.BalanceRechargePriceAdapter;
import com.bm.quickwashquickstop.mine.manager.RechargeManager;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.pay.model.GivingAmountInfo;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.ConvertUtil;

import java.text.DecimalFormat;

/**
 * 车币余额和充值：选择或输入金额 → 生成充值订单 → 收银台（FROM_RECHARGE）→ 充值结果
 */
public class BalanceUI extends BaseActivity implements View.OnClickListener {

    private TextView mTextBalance;
    private TextView mTextGiving;
    private BalanceRechargePriceAdapter mPriceAdapter;
    /**
     * Amount last chosen or typed, as a string; read when the button is pressed.
     */
    private String mPayPrice;

    /**
     * Registered in onCreate; each id has a matching case in handleMessage.
     */
    private int[] messages = {
            40000128,//充值金额列表
            40000221,//指定金额的赠送信息
            40000199,//生成充值订单
            40000045,//充值成功
            40000004,//账户信息
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BalanceUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_ui);
        // Registered before any request is sent so the replies can be handled.
        registerMessages(messages);
        initView();
        // Views are set up before this check, so an offline screen still shows the cached balance
        // and price list.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        UserManager.getRechargePriceInfoList("");
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            UserManager.queryAccountInfoList();
        }
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("车币充值");
        mTextBalance = (TextView) findViewById(R.id.balance_coin_num);
        mTextGiving = (TextView) findViewById(R.id.balance_giving_text);
        GridView gridView = (GridView) findViewById(R.id.balance_recharge_grid);
        mPriceAdapter = new BalanceRechargePriceAdapter(this, UserManager.getRechargePriceList(), mOnChooseListener);
        gridView.setAdapter(mPriceAdapter);
        findViewById(R.id.balance_recharge_but).setOnClickListener(this);
        updateBalanceUI();
    }

    private void updateBalanceUI() {
        // An empty cached balance shows "0.00" instead of formatting an empty value.
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountCarCoin())) {
            mTextBalance.setText(ContentUtils.formatPrice5(UserSettings.getAccountCarCoin()));
        } else {
            mTextBalance.setText("0.00");
        }
    }

    /**
     * Null or empty hides the gift line; otherwise its text is replaced and shown.
     */
    private void showGiving(String giving) {
        if (TextHandleUtils.isEmpty(giving)) {
            mTextGiving.setVisibility(View.GONE);
        } else {
            mTextGiving.setText(giving);
            mTextGiving.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中固定金额时带赠送说明；输入金额时在充值活动期间查询赠送信息
     */
    private BalanceRechargePriceAdapter.onChooseLinstener mOnChooseListener = new BalanceRechargePriceAdapter.onChooseLinstener() {
        @Override
        public void onChoiceInfo(String price, int position, String voucherPrice) {
            mPayPrice = price;
            // A preset amount carries its own gift text, which is shown without a server query.
            if (voucherPrice != null) {
                showGiving(voucherPrice);
                return;
            }
            // A typed amount clears old gift text first; the query runs only for a positive amount
            // while the activity-tip flag is set, and its reply arrives as 40000221.
            showGiving(null);
            double amount = ConvertUtil.toDouble(price);
            if (amount > 0 && UserSettings.isDisplayRecahrgeActTip()) {
                RechargeManager.queryRechargeGiving(amount);
            }
        }
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000128:
                if (msg.arg1 == 10000) {
                    // The list is re-read from UserManager rather than taken from the message.
                    mPriceAdapter.updateListUI(UserManager.getRechargePriceList(), 0);
                }
                break;
            case 40000221:
                // The instanceof check also rejects a null obj.
                if (msg.arg1 == 10000 && msg.obj instanceof GivingAmountInfo) {
                    showGiving(((GivingAmountInfo) msg.obj).getGivingAmount());
                }
                break;
            case 40000199:
                // Dismissed in both branches, because onClick shows this dialog before sending the
                // request.
                dismissWaitingDialog();
                if (msg.arg1 == 10000 && msg.obj instanceof PayOrderInfo) {
                    PayOrderInfo order = (PayOrderInfo) msg.obj;
                    CommonPayDialogUI.startActivity(this, order.getOrderSn(), order.getPayAmount(),
                            false, false, CommonPayDialogUI.FROM_RECHARGE, null);
                } else {
                    // A String obj is shown as the server error; otherwise a fixed fallback text
                    // is used.
                    String error = msg.obj instanceof String ? (String) msg.obj : "";
                    showToast(TextHandleUtils.isEmpty(error) ? "生成充值订单失败" : error);
                }
                break;
            case 40000045:
            // Both top-up success and account info refresh the shown balance from UserSettings.
            case 40000004:
                updateBalanceUI();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.balance_recharge_but) {
            // No order is created while a login dialog is shown or the network is down.
            if (AppManager.isDisplayLoginDialog(this)) {
                return;
            }
            if (showNetworkUnavailableIfNeed()) {
                return;
            }
            double price = ConvertUtil.toDouble(mPayPrice);
            // Zero and negative amounts are rejected here.
            if (price <= 0) {
                showToast("请选择或输入充值金额");
                return;
            }
            showWaitingDialog("正在生成订单...");
            // The pattern gives two decimals, no grouping and at least one integer digit: 50
            // becomes "50.00" and 0.5 becomes "0.50".
            RechargeManager.createRechargeOrder(new DecimalFormat("######0.00").format(price));
        }
    }
}
