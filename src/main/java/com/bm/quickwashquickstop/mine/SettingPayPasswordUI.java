/*
 * Lets the user set, or after forgetting reset, the pay password by confirming an SMS verification
 * code. Tapping the send label validates the phone and goes through the phone-state permission
 * handler, whose callback sends the code request. The result arrives as a
 * MODIFY_PAY_PASSWORD_CODE_SUCCESS message, which starts a 60-second countdown; a Timer posts
 * SET_PAY_PASSWORD_CODE_SUCCESS each second to drive it. When RECEIVE_SMS is granted, an SMS
 * receiver fills the code field automatically. Submitting checks the fields, hashes the six-digit
 * password with MD5 and sends it on a pool thread, then updates the UI on the main thread.
 */
package com.bm.quickwashquickstop.mine;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.sms.SMSBroadcastReceiver;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.web.WebRequestManager;
import com.bm.quickwashquickstop.web.WebResultInfo;

import java.util.Timer;
import java.util.TimerTask;

public class SettingPayPasswordUI extends BaseActivity implements View.OnClickListener {

    /**
     * Minimum gap between two accepted taps on the send label. With lastClickTime, a tap 400 ms
     * after the previous accepted one is dropped.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * Values for the EXTRA_FROM extra. They only pick the header title; the request sent is the
     * same for both.
     */
    public static final int SETTING_PASSWORD = 0;//设置密码
    public static final int FORGET_PASSWORD = 1;//忘记密码

    public static final int SET_PAY_PASSWORD_CODE_SUCCESS = 2000;//验证码倒计时刷新
    public static final int MODIFY_PAY_PASSWORD_CODE_SUCCESS = 2001;//验证码发送结果

    private final static String EXTRA_FROM = "extra_from";
    private int mFrom;

    private EditText mPhoneEditText,mPhoneCodeText,mPasswordText;
    private TextView mTextSendTime;

    private AppHelper.PhoneStatePermissionHandler phoneStatePermissionHandler;

    /**
     * Seconds left in the resend countdown. It is set to 60 on a successful send and decremented
     * once per second on the timer thread.
     */
    private int mTaskTimeCount;
    /**
     * Both are rebuilt on each countdown start, because a cancelled Timer or TimerTask cannot be
     * scheduled again.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Registered in onResume so that handleMessage receives both the countdown ticks and the send
     * result.
     */
    private int[] messages = {SET_PAY_PASSWORD_CODE_SUCCESS, MODIFY_PAY_PASSWORD_CODE_SUCCESS};


    public static void startActivity(Context context, int from) {
        Intent intent = new Intent(context, SettingPayPasswordUI.class);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * A countdown tick restores and re-enables the label at 0 or below, and otherwise shows the
     * seconds left. For a send result, arg1 of 10000 counts as success and starts a fresh
     * 60-second countdown with the label disabled. Any other value shows the String in obj, or a
     * generic retry text when obj is not a non-empty String.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case SET_PAY_PASSWORD_CODE_SUCCESS:
                if (mTaskTimeCount <= 0) {
                    mTextSendTime.setText("发送短信验证码");
                    mTextSendTime.setEnabled(true);
                } else {
                    mTextSendTime.setText("重新发送(" + mTaskTimeCount + "s)");
                }
                break;
            case MODIFY_PAY_PASSWORD_CODE_SUCCESS:
                if (message.arg1 == 10000) {
                    showToast("发送成功");
                    mTextSendTime.setText("重新发送(60s)");
                    mTextSendTime.setEnabled(false);
                    mTaskTimeCount = 60;
                    startTimerTask();
                } else {
                    String retMsg = null;
                    if (message.obj instanceof String) {
                        retMsg = (String) message.obj;
                    }
                    if (TextHandleUtils.isEmpty(retMsg)) {
                        retMsg = "发送失败，请重试";
                    }
                    showToast(retMsg);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting_pay_password);
        onPreInitView();
        initView();
        // The lambda is what finally sends the code request, run by the handler once its
        // permission step lets it proceed. It reads the phone field again at that moment and
        // passes the current time plus the phoneNumber value the handler supplies.
        phoneStatePermissionHandler = new AppHelper.PhoneStatePermissionHandler
                (this, phoneNumber ->{
                    long time = System.currentTimeMillis();
                    WebRequestManager.modifyPayPasswordCode(mPhoneEditText.getText().toString().trim(), "sms", "modifyPayPassword", time, phoneNumber);
                });
    }

    private void onPreInitView() {
        // A missing extra leaves SETTING_PASSWORD, so only FORGET_PASSWORD changes the title.
        if (getIntent() != null) {
            mFrom = getIntent().getIntExtra(EXTRA_FROM, SETTING_PASSWORD);
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        if (mFrom == FORGET_PASSWORD) {
            getHeader().getTextTitle().setText("忘记密码");
        } else {
            getHeader().getTextTitle().setText("设置支付密码");
        }

    }

    private void initView() {
        mPhoneEditText = (EditText) findViewById(R.id.setting_password_phone);
        mPhoneCodeText = (EditText) findViewById(R.id.setting_password_message_code);
        mPasswordText = (EditText) findViewById(R.id.setting_password);
        mTextSendTime = (TextView) findViewById(R.id.setting_password_send_phone);
        findViewById(R.id.setting_password_but).setOnClickListener(this);

        // A stored account phone is filled in and locked so that codes go to that number; without
        // one, the user types it.
        if (TextHandleUtils.isEmpty(UserSettings.getAccountPhone())) {
            mPhoneEditText.setEnabled(true);
        } else {
            mPhoneEditText.setEnabled(false);
            mPhoneEditText.setText(UserSettings.getAccountPhone());
        }

        // Checks run in order: empty, format, network, then the 1000 ms tap gap. lastClickTime is
        // updated only after all earlier checks pass, so a rejected tap does not restart the gap.
        mTextSendTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String phone = mPhoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!TextHandleUtils.isPhone(phone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (showNetworkUnavailableIfNeed()) {
                    return;
                }
                if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                queryRegisterCode();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messages);
    }

    /**
     * Stopping the countdown keeps the timer thread from posting to a finished screen.
     * unregisterReceiver is wrapped because no receiver was registered when RECEIVE_SMS was
     * refused, and the call then fails.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimerTask();
        try {
            unregisterReceiver(mSMSBroadcastReceiver);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Runs on every start, so without RECEIVE_SMS the explanation dialog appears each time the
     * screen comes back. Its button requests the permission with request code 8192, which
     * onRequestPermissionsResult checks for.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            registerSMSReceiver();
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECEIVE_SMS);
            final SettingPayPasswordUI context = this;
            new AlertDialog.Builder(context, R.style.ThemeOverlay_AppCompat_Dialog)
                    .setMessage("请求接受短信权限，用于自动填写验证码")
                    .setPositiveButton("请求权限", (dialog, which) -> ActivityCompat.requestPermissions(context,
                            new String[] {Manifest.permission.RECEIVE_SMS}, 8192)).show();
        }
    }

    private void openAppSettings(DialogInterface dialog, int e) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
    private static void dismissDialog(DialogInterface dialog, int e) {
        dialog.dismiss();
    }
    /**
     * Broadcast action for incoming SMS. The filter uses the highest priority value so this
     * receiver is ordered first among receivers of that broadcast.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    /**
     * Returns early when a receiver already exists. Both onStart and a granted permission result
     * call this, and a second registration would leave an earlier receiver that onDestroy never
     * unregisters.
     */
    private void registerSMSReceiver() {
        if (mSMSBroadcastReceiver != null) {
            return;
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                Log.i("devlog", "onReceiveid   message");
                // The receiver's helper extracts the code from the SMS body, and it overwrites
                // whatever is already in the code field.
                String dynamicPassword = SMSBroadcastReceiver.getDynamicPassword(message);
                mPhoneCodeText.setText(dynamicPassword);
            }
        });
    }

    /**
     * Validates phone, code and password in that order, stopping with a toast at the first empty
     * one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_password_but:
                String phone = mPhoneEditText.getText().toString().trim();
                String verifyCode = mPhoneCodeText.getText().toString().trim();
                String password = mPasswordText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    return;
                }
                // trim only removes outer spaces, so inner spaces are stripped too before the
                // length check. "123 456" becomes "123456" and passes, while "12 345" becomes
                // "12345" and is rejected.
                if (!TextHandleUtils.isEmpty(password)) {
                    password = password.replace(" ","");
                }
                if (!TextUtils.isEmpty(password)) {
                    if (password.length() != 6) {
                        showToast("请输入6位密码");
                        return;
                    }
                }
                if (showNetworkUnavailableIfNeed()) {
                    return;
                }
                // settingPayPassword's main-thread callbacks dismiss the waiting dialog on both
                // success and failure. Only the code and password are passed on; the phone is
                // validated but not sent.
                showWaitingDialog("请稍后...");
                settingPayPassword(verifyCode, password);
                break;
        }
    }


    /**
     * The code request itself is sent from the callback given to the handler in onCreate.
     */
    private void queryRegisterCode() {
        //请求手机状态权限后发送验证码
        phoneStatePermissionHandler.request();
    }

    /**
     * Every result is forwarded to the phone-state handler first, so its own request codes are
     * handled there. Code 8192 is the RECEIVE_SMS request from onStart. Anything other than a
     * single granted RECEIVE_SMS result shows a notice that auto-fill is unavailable.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        phoneStatePermissionHandler.onRequestPermissionResult(requestCode, permissions, grantResults);
        if (requestCode == 8192) {
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.RECEIVE_SMS)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                registerSMSReceiver();
            } else {
                new AlertDialog.Builder(this, R.style.ThemeOverlay_AppCompat_Dialog)
                        .setMessage("没有授予收取短信的权限，无法自动填写短信验证码")
                        .show();
            }
        }
    }
    /**
     * 设置支付密码
     */
    private void settingPayPassword(final String MessageCode,final String newPwd) {
        // The password is hashed with MD5 before it is sent. The network call runs on the shared
        // thread pool, and its outcome is handed back through runOnUiThread because dialogs and
        // views must be touched on the main thread. A null result leaves retSuccess false and is
        // reported as a failure. On success, message 40000012 is sent and the screen closes. On
        // failure, the server message is shown, or a generic retry text when it is empty.
        final String pwd= MD5Util.getMD5(newPwd);
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                WebResultInfo info = WebRequestManager.settingPayPassword("member_index","modifyPayPassword", UserSettings.getAccountKey(),MessageCode,pwd);
                boolean retSuccess = false;
                String retMsg = "设置失败，请重试";
                if (info != null) {
                    retSuccess = info.isSuccess();
                    retMsg = info.getMessage();
                }
                if (retSuccess) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            showToast("设置成功");
                            MessageProxy.sendEmptyMessage(40000012);
                            finish();
                        }
                    });
                } else {
                    final String msg = retMsg;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            if (TextHandleUtils.isEmpty(msg)) {
                                showToast("设置失败，请重试");
                            } else {
                                showToast(msg);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * stopTimerTask runs first and nulls both fields, so a fresh Timer and TimerTask are built
     * each time. The task first runs after 1000 ms and then repeats every 1000 ms.
     */
    private void startTimerTask() {
        stopTimerTask();
        if (mTimer == null) {
            mTimer = new Timer();
        } else {
            mTimer = null;
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Starting from 60, the first tick posts with 59 left. The tick that reaches 0
                    // still posts, and handleMessage restores the label. The next tick reaches -1
                    // and stops the timer from the main thread.
                    mTaskTimeCount--;
                    if (mTaskTimeCount >= 0) {
                        Log.i("devlog", "startTimer");
                        MessageProxy.sendEmptyMessage(SET_PAY_PASSWORD_CODE_SUCCESS);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTextSendTime.setEnabled(true);
                                stopTimerTask();
                            }
                        });
                    }
                }
            };
        }
        if (mTimer != null) {
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    /**
     * The null checks let this run when no countdown is active, as in onDestroy or before the
     * first start.
     */
    private void stopTimerTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


}
