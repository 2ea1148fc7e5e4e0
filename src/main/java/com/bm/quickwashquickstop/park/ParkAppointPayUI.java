/*
 * Shows a parking appointment order passed in the launching Intent and lets the user pay it by car
 * coin, WeChat, Alipay or ICBC. goToPay branches on the method chosen in the list. WeChat, Alipay
 * and ICBC call ParkManager.appointOrderPay directly. Car coin first checks the balance and that a
 * pay password is set, then opens a password dialog whose confirmation sends the MD5 of the
 * password. Replies arrive asynchronously in handleMessage: they launch the WeChat or Alipay SDK,
 * or close out a coin payment. Message 40000075 finishes the screen, and Alipay's own result comes
 * back through onPayCallback.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.CommonSuccessDlgUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.common.utils.PayResult;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.customView.passwordView.DialogWidget;
import com.bm.quickwashquickstop.customView.passwordView.FullScreenPayPasswordView;
import com.bm.quickwashquickstop.customView.passwordView.KeyboardEnum;
import com.bm.quickwashquickstop.entity.PayMethodItem;
import com.bm.quickwashquickstop.main.adapter.PaySureAdapter;
import com.bm.quickwashquickstop.mine.SettingPayPasswordUI;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.AppointPayInfo;
import com.bm.quickwashquickstop.pay.ZFBManager;
import com.bm.quickwashquickstop.pay.model.WetchatPayInfo;
import com.bm.quickwashquickstop.pay.model.ZFBPayInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements the adapter's click callback to track the selected method, and the Alipay callback to
 * receive the SDK result.
 */
public class ParkAppointPayUI extends BaseActivity implements PaySureAdapter.OnItemClickPositon, ZFBManager.payResultCallback {
    private static final String EXTRA_APPOINT_PAY_KEY = "appoint_pay.ser";
    private PaySureAdapter mAdapter;

    // 支付方式数据
    private ArrayList<PayMethodItem> mPayMethodItems = new ArrayList<>();
    private WrapHeightListView mPayListView;

    // 车币支付
    public static final int CHEMIQIAOBAO = 0;
    // 微信支付
    public static final int WEICHATPAY = 1;
    // 支付宝支付
    public static final int ZHIFUBAO = 2;
    /**
     * Defaults to CHEMIQIAOBAO, so car coin is used when the user taps pay without picking a
     * method.
     */
    private int mPayMethod = 0;
    // 订单信息
    private AppointPayInfo mPayInfo;
    // 支付密码
    private DialogWidget mDialogWidget;
    /**
     * Replaced on every getDecorViewDialog call; handleMessage uses it to react to a wrong
     * password.
     */
    private FullScreenPayPasswordView PasswordView;

    private String mAppointAmount;
    private String mPayAmount;
    private TextView mTextParkName;
    private TextView mTextParkAddress;
    private TextView mTextUserCar;
    private TextView mTextTotalPrice;
    private TextView mTextAppointTime;

    /**
     * Registered in onCreate; these are the codes handleMessage switches on.
     */
    private int[] message = {40000040, 40000075, 40000074};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000040: {
                if (msg.obj != null) {
                    // The payload of 40000040 is a Boolean; true is treated as a completed
                    // appointment.
                    boolean flag = (Boolean) msg.obj;
                    if (flag) {
                        CommonSuccessDlgUI.startActivity(this, "预约成功");
                        // This activity registered 40000075 itself, so the broadcast also finishes
                        // this screen once the success dialog is started.
                        MessageProxy.sendEmptyMessage(40000075);


                    } else {
                        showToast("支付失败");
                    }

                }
                break;
            }

            case 40000074: {
                // arg1 20000 counts as success for any method and returns before the per-method
                // switch.
                if (msg.arg1 == 20000) {
                    CommonSuccessDlgUI.startActivity(this, "预约成功");
                    MessageProxy.sendEmptyMessage(40000075);

                    return false;
                }

                // arg2 selects the branch and is matched against the method constants.
                switch (msg.arg2) {
                    case CHEMIQIAOBAO:
                        if (msg.arg1 == 10000 && msg.obj != null) {
                            CommonSuccessDlgUI.startActivity(this, "预约成功");
                            // Null-checked because onCancelPay clears mDialogWidget after
                            // dismissing it.
                            if (mDialogWidget != null) mDialogWidget.dismiss();
                            MessageProxy.sendEmptyMessage(40000075);

                        } else if (msg.arg1 == 1002) {
                            showToast("车币不足");
                            if (mDialogWidget != null) mDialogWidget.dismiss();

                        } else if (msg.arg1 == 1003) {
                            // Unlike the 1002 case, the dialog stays open so the password can be
                            // entered again.
                            showToast("支付密码错误");
                            PasswordView.parseActionType(KeyboardEnum.longdel);

                        }
                        break;

                    case WEICHATPAY: {
                        if (msg.arg1 == 10000 && msg.obj != null) {

                            WetchatPayInfo wetchatPayInfo = (WetchatPayInfo) msg.obj;
                            // Only launches the WeChat client here; nothing in this handler
                            // processes the WeChat result.
                            WXPayUtil.doWetchatPay(this, wetchatPayInfo);
                        }
                        break;
                    }

                    case ZHIFUBAO: {
                        if (msg.arg1 == 10000 && msg.obj != null) {
                            ZFBPayInfo zfbPayInfo = (ZFBPayInfo) msg.obj;
                            Log.i("chen", "zfbpay: zfbPayInfo " + zfbPayInfo);
                            // Passing this activity as the callback routes the Alipay result to
                            // onPayCallback.
                            ZFBManager.getInstence(this, this).ZFBPay(this, zfbPayInfo);
                        }

                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 40000075: {
                finish();
                break;
            }
        }
        return false;
    }

    /**
     * With a null payInfo no extra is added, so mPayInfo stays null and goToPay later shows
     * "支付订单无效".
     */
    public static void startActivity(Context context, AppointPayInfo payInfo) {
        Intent intent = new Intent(context, ParkAppointPayUI.class);
        if (payInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_APPOINT_PAY_KEY, payInfo);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_park_appoint_pay);
        initView();
        initData();
        // Registered after the views and data exist, so a reply can update a fully built screen.
        registerMessages(message);
    }

    private void initView() {
        // 获取订单信息
        if (getIntent() != null) {
            // getSerializableExtra yields null when the extra is absent, which updatePayInfoUI and
            // goToPay both check.
            mPayInfo = (AppointPayInfo) getIntent().getSerializableExtra(EXTRA_APPOINT_PAY_KEY);
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("支付订单");

        mPayListView = (WrapHeightListView) findViewById(R.id.park_appoint_pay_list);

        mTextParkName = (TextView) findViewById(R.id.park_pay_park_name);
        mTextParkAddress = (TextView) findViewById(R.id.park_pay_park_address);
        mTextUserCar = (TextView) findViewById(R.id.park_pay_appoint_car);
        mTextTotalPrice = (TextView) findViewById(R.id.park_pay_price);
        mTextAppointTime = (TextView) findViewById(R.id.park_pay_appoint_time);

        // Builds an initial dialog; goToPay builds a fresh one for each car-coin attempt, and each
        // build also replaces PasswordView.
        mDialogWidget = new DialogWidget(this, getDecorViewDialog());

        findViewById(R.id.park_appoint_pay_but).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToPay();
            }
        });

    }

    private void initData() {
        mPayMethodItems.add(new PayMethodItem("车币支付", R.drawable.common_chemi_pay_icon, CHEMIQIAOBAO));
        mPayMethodItems.add(new PayMethodItem("微信", R.drawable.common_wetchat_pay_icon, WEICHATPAY));
        mPayMethodItems.add(new PayMethodItem("支付宝", R.drawable.common_zhifubao_pay_icon, ZHIFUBAO));
        // Items 6 and 7 use raw method codes; 7 is matched by the ICBC branch in goToPay.
        mPayMethodItems.add(new PayMethodItem("云闪付", R.drawable.yun_pay, 6));
        mPayMethodItems.add(new PayMethodItem("工行支付", R.drawable.icbc_pay_icon, 7));
        mAdapter = new PaySureAdapter(this, mPayMethodItems, this);
        mPayListView.setAdapter(mAdapter);
        updatePayInfoUI();
    }

    private void updatePayInfoUI() {
        if (mPayInfo != null) {
            mTextParkName.setText(mPayInfo.getParkName());
            mTextParkAddress.setText(mPayInfo.getParkAddress());
            mTextUserCar.setText(mPayInfo.getLicenseNumber());
            mTextAppointTime.setText(mPayInfo.getAppointTime());
            // The price is shown exactly as the order amount string, prefixed with the yuan sign.
            mTextTotalPrice.setText("¥" + mPayInfo.getOrderAmount());

            // This string is sent as the amount in every appointOrderPay call and compared with
            // the coin balance.
            mAppointAmount = mPayInfo.getOrderAmount();
        }
    }

    @Override
    public void onItemClickPositon(int position, int payMethod) {
        // 更改选择状态
        mAdapter.setIsSelect(position);
        // The adapter supplies the method code, so mPayMethod holds the item's code rather than
        // its list position.
        mPayMethod = payMethod;
    }

    private void goToPay() {
        // Stops before any request when the network check reports it unavailable.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }

        if (mPayInfo == null) {
            showToast("支付订单无效");
            return;
        }

        if (mPayMethod == ZHIFUBAO) {
            // The countdown is converted to a string by concatenation, and the password argument
            // is empty for third-party methods.
            ParkManager.appointOrderPay(mPayInfo.getOrderId(), mPayInfo.getParkId(), mPayInfo.getLicenseNumber(), mAppointAmount, mPayInfo.getCountDownTime() + "", "", "alipay");

        } else if (mPayMethod == WEICHATPAY) {
            ParkManager.appointOrderPay(mPayInfo.getOrderId(), mPayInfo.getParkId(), mPayInfo.getLicenseNumber(), mAppointAmount, mPayInfo.getCountDownTime() + "", "", "weixin");

        } else if (mPayMethod == 7) {
            ParkManager.appointOrderPay(mPayInfo.getOrderId(), mPayInfo.getParkId(), mPayInfo.getLicenseNumber(), mAppointAmount, mPayInfo.getCountDownTime() + "", "", "icbc");

        } else if (mPayMethod == CHEMIQIAOBAO) {
            // 车币支付
            double availableBanlance = 0;
            // An empty stored balance leaves availableBanlance at 0, so any positive amount goes
            // to the recharge dialog.
            String balanceStr = UserSettings.getAccountCarCoin();
            if (!TextHandleUtils.isEmpty(balanceStr)) {
                availableBanlance = Double.valueOf(balanceStr);
            }
            double costMoney = ContentUtils.formatStrToDouble(mAppointAmount);
            // Example: balance "5.00" and amount "8" give 8.0 > 5.0, so the recharge dialog opens
            // and no payment request is sent.
            if (costMoney > availableBanlance) {
                RechargeTipDialogUI.startActivity(this, 2, "支付失败", "余额不足，请先充值", "充值", "", true);
                return;
            }
            // Without a pay password, the user is sent to the settings screen instead of the
            // dialog, and no request is made.
            if (!UserSettings.isSetPayPassword()) {
                SettingPayPasswordUI.startActivity(this, 0);
                return;
            }

            // A new dialog per attempt, anchored to the top with the password animation style.
            mDialogWidget = new DialogWidget(this, getDecorViewDialog());
            Window window = mDialogWidget.getWindow();
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(R.style.password_style);
            mDialogWidget.show();

        }
    }

    protected View getDecorViewDialog() {
        Log.i("chen", "parkIDd: " + (mPayInfo != null ? mPayInfo.getParkId() : null));
        PasswordView = FullScreenPayPasswordView.getInstance(this, new FullScreenPayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                // Only the MD5 digest leaves the device; the request is tagged "chemi" so the
                // server charges car coin.
                String passwordStr = MD5Util.getMD5(password);
                ParkManager.appointOrderPay(mPayInfo.getOrderId(), mPayInfo.getParkId(), mPayInfo.getLicenseNumber(), mAppointAmount, mPayInfo.getCountDownTime() + "", passwordStr, "chemi");

            }

            @Override
            public void onCancelPay() {
                mDialogWidget.dismiss();
                // Cleared so later handleMessage dismiss calls skip this already closed dialog.
                mDialogWidget = null;
            }
        });
        return PasswordView.getView();
    }

    @Override
    public void onPayCallback(Map<String, String> resultMap) {
        // Moves the work onto the UI thread so the toasts and message posting happen there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("jack", "payResult--->" + String.valueOf(resultMap));
                PayResult payResult = new PayResult(resultMap);

                String resultStatus = payResult.getResultStatus();
                Log.i("chen", "resultStatus: " + resultStatus);
                // resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success only finishes the screen; unlike the server-success paths, no
                    // success dialog is started here.
                    MessageProxy.sendEmptyMessage(40000075);
                } else {
                    // "8000"代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败");
                    }
                }
            }
        });
    }
}
