/*
 * Code login screen that also serves the forgot-password path. When the AppHelper permission
 * handler invokes its callback, the screen shows the last four digits of the phone, asks
 * LonginManager.loginGetCode to send a code, and starts a 60 second countdown on the resend
 * button. Typing four or more characters triggers loginByCode, as does a code filled in from an
 * incoming SMS by SMSBroadcastReceiver. The reply arrives as message 40000131, and on success the
 * account is saved to UserSettings before the screen moves on to SettingsPwdUI, FrameworkUI or
 * AddNewCarUI. Message 40000132 only shows a toast saying whether sending succeeded.
 */
package com.bm.quickwashquickstop.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.sms.SMSBroadcastReceiver;
import com.bm.quickwashquickstop.customView.dialog.CodeByTelePhone;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.login.model.LoginStateInfo;
import com.bm.quickwashquickstop.main.AddNewCarUI;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginVerificationCodeUI extends BaseActivity {

    @ViewInject(R.id.telephone_tips)
    private TextView mPhoneCodeTv;
    @ViewInject(R.id.login_code_value)
    private EditText mMessageEditText;
    @ViewInject(R.id.voice_code)
    private TextView mvoiceCodeTv;
    @ViewInject(R.id.login_code_send_time)
    Button mSendTime;
    public static final String EXTRA_USERPHONE = "extra_userphone";
    public static final String EXTRA_FORGETPWD = "extra_forgetpwd";

    private String mTelePhone;
    private String mCodeStr;

    /**
     * 是否是忘记密码跳转
     */
    private boolean mIsForgetPwd = false;

    /**
     * Registered in both onCreate and onResume; handleMessage handles exactly these two codes.
     */
    private int[] messages = new int[]{40000131,
            40000132};

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000131:
                dismissWaitingDialog();
                // Success needs code 10000 and a LoginStateInfo payload; in any other case obj is
                // cast to String for the toast.
                if (message.arg1 == 10000 && message.obj != null
                        && message.obj instanceof LoginStateInfo) {
                    LoginStateInfo loginStateInfo = (LoginStateInfo) message.obj;
                    UserSettings.setMemberId(loginStateInfo.getMember_id());
                    UserSettings.setAccountKey(loginStateInfo.getKey());
                    UserSettings.setAccountPhone(loginStateInfo.getPhone());
                    UserSettings.setAccountName(loginStateInfo.getNickname());
                    UserSettings.setHaveCar(loginStateInfo.getHave_cars());
                    MessageProxy.sendEmptyMessage(40000000);
                    // On the forgot-password path the user is logged in first and then sent to set
                    // a new password, whatever the car count.
                    if (mIsForgetPwd) {
                        SettingsPwdUI.startActivity(LoginVerificationCodeUI.this, mTelePhone);
                        finish();
                    } else {
                        if (Integer.valueOf(loginStateInfo.getHave_cars()) > 0) {
                            startActivity(new Intent(getActivity(), FrameworkUI.class));
                            showToast("登录成功");
                            finish();
                        } else {
                            // Unlike the password screen, this uses the one-argument AddNewCarUI
                            // launcher.
                            AddNewCarUI.startActivity(this);
                            finish();
                        }
                    }

                } else {
                    showToast((String) message.obj);
                }
                break;
            case 40000132:
                if (message.arg1 == 10000) {
                    showToast("发送成功");

                } else {
                    showToast("发送失败!");
                }
                break;
        }
        return false;
    }

    /**
     * @param isForget 是否是忘记密码跳转
     */
    public static void startActivity(Context context, String phone, boolean isForget) {
        Intent startIntent = new Intent(context, LoginVerificationCodeUI.class);
        startIntent.putExtra(EXTRA_USERPHONE, phone);
        startIntent.putExtra(EXTRA_FORGETPWD, isForget);
        context.startActivity(startIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(messages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_input_verificationcode_layout);
        x.view().inject(this);
        registerMessages(messages);
        initView();
        initData();
        // Draws the voice-code label underlined.
        mvoiceCodeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


    }

    private void initData() {
        // The lambda is only stored here; it runs after request() is called below, by which time
        // mTelePhone is set, and the callback it receives is handed to loginGetCode.
        phoneStatePermissionHandler=new AppHelper.PhoneStatePermissionHandler(this,callback -> {
            // Shows the last four characters; for an 11-digit number ending in 1234, substring(7,
            // 11) gives "1234".
            mPhoneCodeTv.setText(String.format("已向您尾号为%1$s的手机发送验证码，请在下方输入4位验证码", mTelePhone.substring(mTelePhone.length() - 4, mTelePhone.length())));
            long current=System.currentTimeMillis();
            // Passes the current time in milliseconds along with the channel and purpose strings.
            LonginManager.loginGetCode(mTelePhone,"sms","codeLogin",current,callback);
            // Cancels any earlier countdown so that a resend restarts the 60 s window instead of
            // running two timers on the same button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs 60000 ms with 1000 ms ticks; onTick shows whole seconds left (59400 ms shows
            // "59s") and keeps the button disabled until onFinish enables it again.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mSendTime.setText("已发送" + millisUntilFinished / 1000 + "s");
                    mSendTime.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    mSendTime.setText("重新获取");
                    mSendTime.setEnabled(true);
                }
            };
            countDownTimer.start();
        });
        mTelePhone = getIntent().getStringExtra(EXTRA_USERPHONE);
        mIsForgetPwd = getIntent().getBooleanExtra(EXTRA_FORGETPWD, false);
        // A code is requested automatically only for numbers longer than four characters, which
        // keeps the substring start above non-negative.
        if (!TextUtils.isEmpty(mTelePhone) && mTelePhone.length() > 4) {
            phoneStatePermissionHandler.request();
        }

    }
    private AppHelper.PhoneStatePermissionHandler phoneStatePermissionHandler;
    private CountDownTimer countDownTimer;

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start. With the permission, the receiver is registered; without it, a
        // dialog offers to request it under code 0x00002000, which is handled in
        // onRequestPermissionsResult.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            registerSMSReceiver();
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECEIVE_SMS);
            new AlertDialog.Builder(LoginVerificationCodeUI.this, R.style.ThemeOverlay_AppCompat_Dialog)
                    .setMessage("请求接受短信权限，用于自动填写验证码")
                    .setPositiveButton("请求权限",
                            (dialog, which) -> ActivityCompat.requestPermissions(LoginVerificationCodeUI.this,
                                    new String[]{Manifest.permission.RECEIVE_SMS},
                                    0x00002000)
                    )
                    .show();
        }
    }
    /**
     * 打开Settings的实现
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    private void registerSMSReceiver() {
        // This guard keeps repeated onStart calls or a later permission grant from registering a
        // second receiver.
        if (mSMSBroadcastReceiver != null) {
            return;
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Maximum priority so this receiver is offered the ordered SMS broadcast ahead of
        // lower-priority receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // The extracted code goes into the input field, and the TextWatcher from initView
                // then submits it if it has at least four characters.
                mMessageEditText.setText(SMSBroadcastReceiver.getDynamicPassword(message));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer touches the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mSMSBroadcastReceiver != null) {
            // Any error from unregistering is swallowed so teardown still completes.
            try {
                unregisterReceiver(mSMSBroadcastReceiver);
            } catch (Throwable ignore) {
            }
        }
    }

    private void initView() {
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCodeStr = s.toString();
                // Every edit that leaves four or more characters sends a login request, so typing
                // a fifth character sends a second request.
                if(mCodeStr.length()>=4){
                LonginManager.loginByCode(mTelePhone,mCodeStr);
                }
            }
        });
    }

    @Event({R.id.voice_code, R.id.login_code_send_time, R.id.appoint_header_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_code:
                showDialog();
                break;
            case R.id.appoint_header_back:
                finish();
                break;
            case R.id.login_code_send_time:
                // Resend goes through the same handler, so the callback built in initData sends a
                // new code and restarts the countdown.
                phoneStatePermissionHandler.request();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Both buttons dismiss the dialog; the confirm button then calls the same request as the
        // resend button.
        CodeByTelePhone dialogPrettyBulassify = new CodeByTelePhone(this);
        dialogPrettyBulassify.show();
        dialogPrettyBulassify.setHintText("我们将以电话形式告知您验证码，" +
                " 您会接到000012345678的来电，" +
                " 请放心接听");
        dialogPrettyBulassify.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPrettyBulassify.dismiss();
            }
        });
        dialogPrettyBulassify.setRightButton("现在接听", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPrettyBulassify.dismiss();
                phoneStatePermissionHandler.request();
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result is first forwarded to the phone-state handler; only code 0x00002000 is the
        // SMS permission asked for in onStart.
        phoneStatePermissionHandler.onRequestPermissionResult(requestCode, permissions, grantResults);
        if (requestCode == 0x00002000) {
            // Success requires that exactly the SMS permission be granted; otherwise a dialog says
            // codes will not be filled in automatically.
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.RECEIVE_SMS)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                registerSMSReceiver();
                return;
            }
            new AlertDialog.Builder(LoginVerificationCodeUI.this, R.style.ThemeOverlay_AppCompat_Dialog)
                    .setMessage("没有授予收取短信的权限，无法自动填写短信验证码")
                    .show();
        }
    }

}
