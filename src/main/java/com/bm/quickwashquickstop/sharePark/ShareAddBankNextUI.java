/*
 * Second step of adding a bank card. It shows the card type passed from the first step and the
 * account phone, sends a verification code by SMS or voice call, and submits the holder name, card
 * number, card type, code and logo through ShareParkManager. The SMS request waits for a
 * phone-state permission handler, whose callback supplies the IMEI and starts a 60-second
 * countdown on the resend button. handleMessage reports the code request on 40000132 and the
 * submission on 40000181, closing the screen when arg1 is 10000. onDestroy cancels any running
 * countdown.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.CodeByTelePhone;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description:
 * 第2步：添加银行卡
 */
public class ShareAddBankNextUI extends BaseActivity {

    @ViewInject(R.id.add_bank_verf_code)
    private EditText mEditCode;
    @ViewInject(R.id.add_bank_type)
    private TextView mTextBankType;
    @ViewInject(R.id.add_bank_phone)
    private TextView mTextBankPhone;  // 电话号码
    @ViewInject(R.id.add_bank_get_vode)
    TextView mTextGetCode;            //获取验证码

    private String mTelePhone;        // 账号电话
    private String mUserName;         // 姓名
    private String mBankType;         // 银行卡的类型
    private String mCardID;           // 卡号
    private String mBankLogo;         // 银行卡logo
    /**
     * Holds the current resend countdown so onDestroy can cancel it; a CountDownTimer keeps
     * ticking on its own otherwise.
     */
    private CountDownTimer mTimer;

    // 权限相关
    private AppHelper.PhoneStatePermissionHandler phoneStatePermissionHandler;


    /**
     * The extra keys written here must match the keys initView reads back. The logo URL is not
     * displayed; it is only passed through to the submit call.
     */
    public static void startActivity(Context context, String name, String bankType, String cardID, String logoUrl) {
        Intent intent = new Intent(context, ShareAddBankNextUI.class);
        intent.putExtra("name", name);
        intent.putExtra("bank_type", bankType);
        intent.putExtra("cardID", cardID);
        intent.putExtra("logo", logoUrl);
        context.startActivity(intent);
    }

    /**
     * Message IDs registered in onCreate and handled in handleMessage.
     */
    private int[] msg = {40000181, 40000132};


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000132: // 获取验证码
                if (msg.arg1 == 10000) {
                    showToast("\u53d1\u9001\u6210\u529f");
                } else {
                    showToast("\u53d1\u9001\u5931\u8d25!");
                }

                break;

            case 40000181: // 提交银行卡信息
                // Closes the dialog shown by commitAddBankInfo. The code request shows no dialog,
                // so its case has nothing to dismiss.
                dismissWaitingDialog();
                if (msg.arg1 == 10000) {
                    showToast("\u7ed1\u5b9a\u6210\u529f");
                    finish();
                } else {
                    String errorMsg = (String) msg.obj;
                    showToast(TextHandleUtils.isEmpty(errorMsg) ? "\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : errorMsg);
                }
                break;

        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_share_add_bank_next);
        x.view().inject(this);
        registerMessages(msg);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * description: 初始化界面
     */
    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("\u6dfb\u52a0\u94f6\u884c\u5361");

        // The account phone is used both for display and as the number that SMS and voice codes
        // are requested for.
        mTelePhone = UserSettings.getAccountPhone();

        // 读取上一步传入的银行卡信息
        if (getIntent() != null) {
            mUserName = getIntent().getStringExtra("name");
            mBankType = getIntent().getStringExtra("bank_type");
            mCardID = getIntent().getStringExtra("cardID");
            mBankLogo = getIntent().getStringExtra("logo");
        }

        // Without an intent or its extras, these fields stay null and the submit checks catch the
        // empty card type or card number.
        mTextBankType.setText(mBankType);
        mTextBankPhone.setText(mTelePhone);
    }

    @Event({R.id.add_bank_vedio_code, R.id.add_bank_get_vode, R.id.add_bank_look_service, R.id.share_add_bank_next_but})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bank_vedio_code:
                // 语音验证码
                showDialog();
                break;
            case R.id.add_bank_get_vode:
                // 获取验证码
                if (phoneStatePermissionHandler == null) {
                    // The handler is created on the first tap and then reused. Its callback
                    // receives the IMEI value once permission is settled, requests the SMS code
                    // and replaces mTimer with a new countdown.
                    phoneStatePermissionHandler = new AppHelper.PhoneStatePermissionHandler(this, imeiValue -> {
                        long timestamp = System.currentTimeMillis();
                        LonginManager.loginGetCode(mTelePhone,
                                "sms", "bindBankCard", timestamp, imeiValue);

                        // The countdown runs 60000 ms with 1000 ms ticks. onTick shows the whole
                        // seconds left (42500 ms shows 42 through integer division) and keeps the
                        // button disabled until onFinish enables it again.
                        mTimer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mTextGetCode.setText("\u5df2\u53d1\u9001" + millisUntilFinished / 1000 + "s");
                                mTextGetCode.setEnabled(false);
                            }

                            @Override
                            public void onFinish() {
                                mTextGetCode.setText("\u91cd\u65b0\u83b7\u53d6");
                                mTextGetCode.setEnabled(true);
                            }
                        }.start();
                    });
                }
                // request runs on every tap. The system's permission answer returns through
                // onRequestPermissionsResult, which forwards it to this handler.
                phoneStatePermissionHandler.request();

                break;
            case R.id.add_bank_look_service:
                // 查看服务协议
                ActionWebActivity.startActivity(this, "\u670d\u52a1\u534f\u8bae",
                        "http://service.example/h5/bank_card/agreement.html", true);
                break;
            case R.id.share_add_bank_next_but:
                // 提交
                String bankType = mTextBankType.getText().toString();
                String code = mEditCode.getText().toString();
                if (TextHandleUtils.isEmpty(bankType)) {
                    showToast("\u5361\u7c7b\u578b\u4e0d\u5bf9\uff0c\u8bf7\u68c0\u67e5");
                    return;
                }
                if (TextHandleUtils.isEmpty(code)) {
                    showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return;
                }
                if (TextHandleUtils.isEmpty(mCardID)) {
                    showToast("\u5361\u53f7\u65e0\u6548");
                    return;
                }
                commitAddBankInfo(mUserName, mCardID, bankType, code, mBankLogo);


                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The handler is still null if the SMS button was never tapped, so there is nothing to
        // forward.
        if (phoneStatePermissionHandler != null) {
            phoneStatePermissionHandler.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * description: 显示语音验证码
     */
    private void showDialog() {
        // The voice path reads the IMEI directly through AppHelper.getIMEI, not through the
        // permission handler, and starts no countdown.
        CodeByTelePhone customAlertDialog = new CodeByTelePhone(this);
        customAlertDialog.show();
        customAlertDialog.setHintText("\u6211\u4eec\u5c06\u4ee5\u7535\u8bdd\u5f62\u5f0f\u544a\u77e5\u60a8\u9a8c\u8bc1\u7801\uff0c \u60a8\u4f1a\u63a5\u5230000000000000\u7684\u6765\u7535\uff0c \u8bf7\u653e\u5fc3\u63a5\u542c");
        customAlertDialog.setLeftButton("\u53d6\u6d88", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.setRightButton("\u73b0\u5728\u63a5\u542c", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
                long timestamp = System.currentTimeMillis();
                String imeiValue = AppHelper.getIMEI(ShareAddBankNextUI.this);
                LonginManager.loginGetCode(mTelePhone,
                        "voice", "bindBankCard", timestamp, imeiValue);

            }
        });
    }


    /**
     * description: 提交信息
     */
    private void commitAddBankInfo(String name, String cardID, String bankType, String authCode, String logo) {
        // With no network, nothing is sent and no waiting dialog is shown, so the 40000181 case
        // has nothing to dismiss.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog("\u63d0\u4ea4\u4e2d...");
        ShareParkManager.commitAddBankInfo(name, cardID, bankType, authCode, logo);
    }


}
