/*
 * Lets the user reserve a parking space at the park passed in the launch intent and pay for it. On
 * create it asks ParkManager for the selectable time slots and the reservation amount; the replies
 * arrive later as framework messages in handleMessage, which fills the slot layout and preselects
 * the first slot. Picking a slot through the LineBreakLayout callback sets the interval in seconds
 * and the price. Confirming opens a summary dialog, then a bottom sheet for choosing one of three
 * pay methods. Car-coin payment checks the stored balance and pay password before submitting an
 * MD5 of the password. The other methods submit at once and get back a pay-info object for
 * WXPayUtil or ZFBManager, whose results come back through onPayCallback or the boolean message
 * 40000040.
 */
package com.bm.quickwashquickstop.park;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.common.utils.PayResult;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.LineBreakLayout;
import com.bm.quickwashquickstop.customView.dialog.CommomDialog;
import com.bm.quickwashquickstop.customView.passwordView.DialogWidget;
import com.bm.quickwashquickstop.customView.passwordView.FullScreenPayPasswordView;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.mine.SettingPayPasswordUI;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.AppointInfo;
import com.bm.quickwashquickstop.park.model.AppointmentAmount;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.pay.ZFBManager;
import com.bm.quickwashquickstop.pay.model.WetchatPayInfo;
import com.bm.quickwashquickstop.pay.model.ZFBPayInfo;
import com.bm.quickwashquickstop.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 预约车位
 */
public class ParkAppointmentUI extends BaseActivity implements LineBreakLayout.OnClickPositionCallback, ZFBManager.payResultCallback {

    /**
     * Extras key for the serialized ParkCarInfo; initView reads it back with the same key.
     */
    public final static String PARK_INFO_SER_KEY = "park_info.ser";
    public static final String EXTRA_CAR_NUM = "park_car_num";
    /**
     * initView reads this extra, but startActivity never puts it, so launches through that helper
     * get 0.
     */
    public static final String EXTRA_APPOINT_NUM = "appoint_num";
    public static final String EXTRA_APPOINT_ID = "appoint_id";
    @ViewInject(R.id.car_license_number)
    private TextView mLicenseNumber;
    @ViewInject(R.id.park_name)
    private TextView mParkName;
    @ViewInject(R.id.line_break_layout)
    private LineBreakLayout mLineLayout;
    @ViewInject(R.id.daipay_price)
    private TextView mDaiPrice;
    @ViewInject(R.id.park_appointment_price)
    private TextView mAppintmentPrice;
    /**
     * Car license used for the amount query and the submission; while it is empty the confirm
     * button stops with a prompt instead of opening the summary dialog.
     */
    private String mCarNum = "";
    /**
     * Length of the chosen slot in seconds as a decimal string, sent unchanged as the interval
     * when the reservation is submitted.
     */
    private String mIntervalLong;
    private CarDetail mCarDetail;
    private ParkCarInfo mParkCarInfo;
    private int mAppointNum;
    private CommomDialog mDialog;
    public List<AppointInfo> appointInfoList = new ArrayList<>();
    private String mAppointId;
    private Dialog mCameraDialog;
    /**
     * One of "chemi", "alipay" or "weixin"; reset to "chemi" whenever the bottom sheet opens and
     * changed only by its check boxes.
     */
    private String mPayMothd = "chemi";
    private String mPayMoney;
    /**
     * True when the launcher supplied a car number; the car picker is then blocked so that car
     * stays fixed.
     */
    private boolean isDelayAppoint = false;
    private AppointmentAmount mAppointmentAmount;
    /**
     * Cleared when the slot layout reports no selection; the confirm button refuses to go on until
     * a slot is chosen again.
     */
    private boolean isChoiceTimes = true;
    private DialogWidget mDialogWidget;
    private FullScreenPayPasswordView mPasswordView;
    /**
     * Numeric price of the chosen slot, compared with the car-coin balance before car-coin
     * payment.
     */
    private double mOrderMoney;
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000083://获取预约金额
                // Only status 10000 with a non-null object replaces the amount; otherwise the
                // previous value, possibly null, stays, and showApDilog then falls back to "0".
                if (msg.arg1 == 10000) {
                    if (msg.obj != null) {
                        mAppointmentAmount = (AppointmentAmount) msg.obj;
                    }
                }
                break;
            // Reply to queryAppointPriceInfo: the loading dialog opened in getAppointInfo is
            // closed whatever the status, then the slots are reloaded from ParkManager and the
            // first is preselected, so a price and interval exist before the user touches
            // anything.
            case 40000078:
                dismissWaitingDialog();
                if (msg.arg1 == 10000) {
                    appointInfoList = ParkManager.getAppointFreeList();
                    if (!appointInfoList.isEmpty()) {
                        mLineLayout.setLables(appointInfoList, appointInfoList.get(0).getTimeValue());
                        setAppointInfo(appointInfoList.get(0));
                    }
                }
                break;
            // Reply to getAppointentPut. arg1 10001 and 20000 are tested before arg2, so those
            // codes skip the pay-method switch; otherwise arg2 picks the branch: 0 reports a
            // direct result, 1 hands a WetchatPayInfo to WXPayUtil, 2 hands a ZFBPayInfo to
            // ZFBManager.
            case 40000085:
                if (msg.arg1 == 10001) {
                    showToast("该车已预约");
                } else if (msg.arg1 == 20000) {
                    showToast("支付成功");
                } else {
                    switch (msg.arg2) {
                        case 0:
                            if (msg.arg1 == 10000) {
                                showToast("支付成功");
                                // Both mCameraDialog, made by showBottomDialog, and mDialogWidget,
                                // made by chemiPayData, must exist when this success branch runs.
                                mCameraDialog.dismiss();
                                mDialogWidget.dismiss();
                                FrameworkUI.startActivty(ParkAppointmentUI.this);
                                // After launching FrameworkUI, 40000092 is posted through
                                // MessageProxy with a one-second delay and 40000017 at once.
                                MessageProxy.sendEmptyMessageDelay(40000092, 1000);
                                MessageProxy.sendEmptyMessage(40000017);
                            } else if (msg.arg1 == 10001) {
                                showToast("已经有预约");
                            } else if (msg.arg1 == 1002) {
                                showToast("车币不足");
                            } else if (msg.arg1 == 1003) {
                                showToast("支付密码错误");
                            } else {
                                showToast("支付失败");
                            }
                            break;
                        case 1:
                            if (msg.arg1 == 10000) {
                                if (msg.obj != null) {
                                    WetchatPayInfo mWetchatPayInfo = (WetchatPayInfo) msg.obj;
                                    WXPayUtil.doWetchatPay(this, mWetchatPayInfo);
                                }
                            }
                            break;
                        case 2:
                            if (msg.arg1 == 10000) {
                                if (msg.obj != null) {
                                    ZFBPayInfo mZFBPayInfo = (ZFBPayInfo) msg.obj;
                                    ZFBManager.getInstence(this, this).ZFBPay(this, mZFBPayInfo);
                                }
                            }
                            break;
                    }
                }
                break;
            // obj must be a Boolean for the cast; a null obj shows no toast at all.
            case 40000040:
                if (msg.obj != null) {
                    if ((boolean)msg.obj){
                        showToast("支付成功");
                        FrameworkUI.startActivty(ParkAppointmentUI.this);
                        MessageProxy.sendEmptyMessageDelay(40000092, 1000);
                    }else {
                        showToast("支付失败");
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Passed to registerMessages in onCreate, before the requests whose replies are handled above
     * are sent.
     */
    private int[] message = {40000078,
            40000083,
            40000085,
            40000040,
            40000063
            };

    /**
     * A non-null parkCarInfo is where initView gets the park name and where the amount, slot and
     * submit requests read the park id and code; appointId is forwarded unchanged to the submit
     * call.
     */
    public static void startActivity(Context context, ParkCarInfo parkCarInfo, String appointId, String carNum) {
        Intent intent = new Intent(context, ParkAppointmentUI.class);
        intent.putExtra(EXTRA_CAR_NUM, carNum);
        if (parkCarInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(PARK_INFO_SER_KEY, parkCarInfo);
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_APPOINT_ID, appointId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_appointment);
        // Injection must follow setContentView, since the @ViewInject fields are looked up in the
        // inflated layout, and must precede initHeadView, which uses mLineLayout.
        x.view().inject(this);
        initHeadView();
        initView();
        // Registering first means the replies to the two requests below reach handleMessage.
        registerMessages(message);
        getAppointInfo();
        getAppointmentAmount();
    }

    private void initHeadView() {
        // Starts with the still-empty slot list and no selected value; the real labels are set
        // when the slot reply arrives.
        mLineLayout.setLables(appointInfoList, "");
        mLineLayout.setCallback(this);
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("预约车位");
        if (getIntent() != null) {
            mCarNum = getIntent().getStringExtra(EXTRA_CAR_NUM);
            mAppointNum = getIntent().getIntExtra(EXTRA_APPOINT_NUM, 0);
            if (!TextHandleUtils.isEmpty(mCarNum)) {
                isDelayAppoint = true;
            }
            // Without a car number from the intent, the default car's license is used if there is
            // one; isDelayAppoint stays false, so the user can still pick another car.
            if (TextUtils.isEmpty(mCarNum) && CarInfoManager.getDefaultCarInfo() != null) {
                mCarNum = CarInfoManager.getDefaultCarInfo().getLicense_number();
            }
            mParkCarInfo = (ParkCarInfo) getIntent().getSerializableExtra(PARK_INFO_SER_KEY);
            // The car and park labels are filled only when park info was passed.
            if (mParkCarInfo != null) {
                mParkName.setText(mParkCarInfo.getParkName());
                mLicenseNumber.setText(mCarNum);
            }
            mAppointId = getIntent().getStringExtra(EXTRA_APPOINT_ID);
        }
    }

    /**
     * 获取预约金额
     */
    private void getAppointmentAmount() {
       if (showNetworkUnavailableIfNeed()){
           return;
       }
        if (mParkCarInfo == null)
            return;
        // The reply arrives as message 40000083.
        ParkManager.getAppointmentAmount(mCarNum, mParkCarInfo.getParkId());
    }

    @Event(value = {R.id.choice_car_layout, R.id.sure_appointment_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_car_layout:
                if (isDelayAppoint) {
                    return;
                }
                // Request code 0; the chosen car comes back in onActivityResult.
                startActivityForResult(new Intent(this, ChoiceCarUI.class), 0);
                break;

            case R.id.sure_appointment_btn:
                // Checks run in order: a slot must be selected, then a car, and only then is the
                // summary dialog shown.
                if (!isChoiceTimes) {
                    Toast toast = Toast.makeText(this, null, Toast.LENGTH_LONG);
                    toast.setText("请选择预约到达时间");
                    toast.show();
                    return;
                }
                if (!TextUtils.isEmpty(mCarNum)) {
                    showApDilog();
                } else {
                    showToast("请选择车辆");
                }
                break;
        }
    }

    private void getAppointInfo() {
        if (showNetworkUnavailableIfNeed()){
            return;
        }
        showWaitingDialog("加载中...", 30000);
        // The reply arrives as 40000078, where this 30-second waiting dialog is closed.
        ParkManager.queryAppointPriceInfo(mParkCarInfo.getParkCode());
    }

    private void showApDilog() {
        String otherAmount ="";
        // A missing amount or an empty other amount is shown in the summary dialog as "0".
        if (mAppointmentAmount != null && !TextUtils.isEmpty(mAppointmentAmount.getOtherAmount())){
            otherAmount = mAppointmentAmount.getOtherAmount();
        }else {
            otherAmount ="0";
        }
        mDialog = new CommomDialog(this, R.style.dialog, mParkCarInfo.getParkName(), mCarNum,otherAmount, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog closes either way; only a confirm goes on to the pay sheet.
                if (confirm) {
                    showBottomDialog();
                }
                dialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Converts the slot length to seconds and shows its price. Example: unit "小时" with value "2"
     * gives 2*60*60 = "7200"; any other unit with value "30" gives 30*60 = "1800". Integer.valueOf
     * throws NumberFormatException on a non-integer value. Price "5" gives mPayMoney "5元" and
     * mOrderMoney 5.0; the lower price label is formatted even when the price is empty.
     */
    private void setAppointInfo(AppointInfo timeValue) {
        if (timeValue != null) {
            // Any unit other than this exact string is counted as minutes.
            if (timeValue.getTimeUnit().equals("小时")) {
                mIntervalLong = "" + Integer.valueOf(timeValue.getTimeValue()) * 60 * 60;
            } else {
                mIntervalLong = "" + Integer.valueOf(timeValue.getTimeValue()) * 60;
            }
        }
        if (!TextUtils.isEmpty(timeValue.getPrice())) {
            mPayMoney = timeValue.getPrice() + "元";
            mOrderMoney = Double.valueOf(timeValue.getPrice());
            String topPriceStr = String.format(getResources().getString(R.string.park_day_top_price), timeValue.getPrice());
            mAppintmentPrice.setText(topPriceStr);
        }
        String butStr = String.format(getResources().getString(R.string.park_appintment_price), timeValue.getPrice());
        mDaiPrice.setText(butStr);
    }

    private void showBottomDialog() {
        // Every opening starts with car coin as the method, whatever was chosen last time.
        mPayMothd = "chemi";
        mCameraDialog = new Dialog(this, R.style.fill_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_dialog_layout, null);
        CheckBox chemicheckBox = (CheckBox) root.findViewById(R.id.chemi_checkbox);
        CheckBox zhifubaocheckBox = (CheckBox) root.findViewById(R.id.zhifubao_checkbox);
        CheckBox weichatcheckBox = (CheckBox) root.findViewById(R.id.weichat_checkbox);
        View button = root.findViewById(R.id.btn_open_camera);
        // btnlistener on this button submits the payment for the current mPayMothd.
        button.setOnClickListener(btnlistener);
        TextView money = (TextView) root.findViewById(R.id.pay_money);
        money.setText(mPayMoney);

        // The three listeners act as a radio group: checking one unchecks the others. Unchecking
        // the current box leaves mPayMothd as it was, so the last checked method stays in force
        // even with no box ticked.
        chemicheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zhifubaocheckBox.setChecked(false);
                    weichatcheckBox.setChecked(false);
                    mPayMothd = "chemi";
                }
            }
        });
        zhifubaocheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chemicheckBox.setChecked(false);
                    weichatcheckBox.setChecked(false);
                    mPayMothd = "alipay";
                }
            }
        });
        weichatcheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chemicheckBox.setChecked(false);
                    zhifubaocheckBox.setChecked(false);
                    mPayMothd = "weixin";
                }
            }
        });

        // 将布局设置给Dialog
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // The sheet spans the full screen width.
        lp.width = (int) getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes an UNSPECIFIED spec on both axes, so the measured height is the
        // content's natural height, which is used as the window height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.setCanceledOnTouchOutside(true);

        mCameraDialog.show();
    }

    @Override
    public void onClickPosition(AppointInfo appointInfo) {
        if (appointInfo != null) {
            isChoiceTimes = true;
            // Redraws the labels with the chosen value marked as selected.
            mLineLayout.setLables(appointInfoList, appointInfo.getTimeValue());
            setAppointInfo(appointInfo);
        } else {
            isChoiceTimes = false;
            String topPriceStr = String.format(getResources().getString(R.string.park_day_top_price), "0");
            mAppintmentPrice.setText(topPriceStr);
            String butStr = String.format(getResources().getString(R.string.park_appintment_price), "0");
            mDaiPrice.setText(butStr);
        }
    }

    private View.OnClickListener btnlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_open_camera:
                    if (showNetworkUnavailableIfNeed()){
                        return;
                    }
                   // Car coin goes through the balance and password checks first; the other
                   // methods submit at once with an empty password, and the 40000085 reply's arg2
                   // then selects the external pay flow.
                   if (mPayMothd.equals("chemi")){
                       chemiPayData();
                   }else {
                       ParkManager.getAppointentPut(mAppointId, mCarNum, mParkCarInfo.getParkId(), mIntervalLong, mPayMothd, "");
                   }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data must then carry a serializable "CarDetail"; the
        // amount is queried again because the request takes the car number.
        if (resultCode == Activity.RESULT_OK) {
            mCarDetail = (CarDetail) data.getSerializableExtra("CarDetail");
            mCarNum = mCarDetail.getLicense_number();
            mLicenseNumber.setText(mCarNum);
            ParkManager.getAppointmentAmount(mCarNum, mParkCarInfo.getParkId());
        }
    }

    @Override
    public void onPayCallback(final Map<String, String> payResult) {
        // The UI work is posted through runOnUiThread because it shows toasts and dismisses
        // dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                PayResult payResult1 = new PayResult(payResult);
                String resultInfo = payResult1.getResultStatus();
                Log.i("paydebug", "resultStatus: " + resultInfo);
                // Status "9000" is the success branch. "8000" only shows a pending toast and
                // leaves the sheet open. Any other status, including null, is a failure and closes
                // the sheet.
                if (TextUtils.equals(resultInfo, "9000")) {
                    showToast("支付成功");
                    FrameworkUI.startActivty(ParkAppointmentUI.this);
                    MessageProxy.sendEmptyMessageDelay(40000092, 1000);
                } else {
                    if (TextUtils.equals(resultInfo, "8000")) {
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败");
                        mCameraDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 车币支付处理
     */
    private void chemiPayData() {
        // 判断余额是否足够支付费用
        double restMoney = 0.0;
        // An empty balance counts as 0.0, so any positive price fails. Example: balance "15.5" and
        // price 20.0 give 20.0 > 15.5, so the recharge tip opens; equal amounts pass.
        // Double.valueOf throws on a non-numeric balance.
        String carCoin = UserSettings.getAccountCarCoin();
        if (!TextHandleUtils.isEmpty((carCoin))) {
            restMoney = Double.valueOf(carCoin);
        }
        if (mOrderMoney > restMoney) {
            RechargeTipDialogUI.startActivity(this, 2, "支付失败", "余额不足，请先充值", "充值", "", true);
            return;
        }
        // 判断是否设置了支付密码
        if (!UserSettings.isSetPayPassword()) {
            // Without a pay password the user is sent to set one and nothing is submitted; paying
            // needs another tap afterwards.
            SettingPayPasswordUI.startActivity(this, 0);
        } else {
            // getDecorViewDialog builds the content here and sets mPasswordView as a side effect.
            mDialogWidget = new DialogWidget(this, getDecorViewDialog());
            Window window = mDialogWidget.getWindow();
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(R.style.password_style);
            mDialogWidget.show();
        }

    }

    /**
     * On confirm the entered password is hashed with MD5Util.getMD5 and submitted with the current
     * mPayMothd, and the reply comes back as 40000085 with the result in arg2 branch 0. Cancel
     * dismisses the dialog and clears mDialogWidget.
     */
    protected View getDecorViewDialog() {
        mPasswordView = FullScreenPayPasswordView.getInstance(this, new FullScreenPayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String payPassword) {
                String passWord = MD5Util.getMD5(payPassword);
                ParkManager.getAppointentPut(mAppointId, mCarNum, mParkCarInfo.getParkId(), mIntervalLong, mPayMothd, passWord);
            }

            @Override
            public void onCancelPay() {
                // 取消输入
                mDialogWidget.dismiss();
                mDialogWidget =null;
            }

        });
        return mPasswordView.getView();
    }
}
