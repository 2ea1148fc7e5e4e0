/*
 * Phone-number entry screen that picks the login path. Submit is enabled once the field holds 11
 * or more characters, or at once when a saved phone is prefilled. On submit the number is
 * format-checked, a waiting dialog opens and LonginManager.getAccountState is called. The 40000130
 * reply closes the dialog and either shows its error text or stores the account flags in
 * UserSettings and opens password or SMS-code login. The optional "from" extra only changes which
 * header control is visible.
 */
package com.bm.quickwashquickstop.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.customView.ClearEditText;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.login.model.LoginStateInfo;
import com.bm.quickwashquickstop.mine.PrivacyPolicyUI;
import com.bm.quickwashquickstop.mine.UserAgreementUI;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录界面
 */
public class LoginNewUI extends BaseActivity {

    /**
     * Null when the screen is started without the "from" extra; setRegirst checks for that.
     */
    private String mFrom = "";

    @ViewInject(R.id.login_header_back)
    private ImageButton mLeftBtn;
    @ViewInject(R.id.common_charge_header)
    private TextView mRightTv;
    @ViewInject(R.id.user_phone)
    private ClearEditText mPhoneNumET;
    @ViewInject(R.id.account_login_but)
    private Button mSubmitBtn;
    /**
     * Number to submit, kept in step with the field by the text watcher and by the prefill in
     * initView.
     */
    private String mPhoneStr;

    private int[] messages = new int[] {
            40000130, // 获取手机号是否注册
            40000000, // 返回消息
    };

    /**
     * For 40000130, arg1 10000 means obj is a LoginStateInfo to route on; any other arg1 means obj
     * is a String shown as a toast. The waiting dialog is closed in both cases.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000130:
                dismissWaitingDialog();
                if(msg.arg1 == 10000){
                    LoginStateInfo info = (LoginStateInfo) msg.obj;
                    // A null info leaves the user on this screen with the dialog closed.
                    if(info != null){
                        JumpUI(info);
                    }
                }else {
                    showToast((String) msg.obj);
                }
                break;
            // 首页跳转时，直接finish当前界面
            case 40000000:
                finish();
                break;
        }
        return false;
    }

    /**
     * Saves the flags and phone before leaving, so later screens and initView can read them. Only
     * have_register "1" with have_password "1" leads to password login; any other pair, such as
     * "1" and "0" or an unregistered "0", opens the SMS-code screen with false.
     */
    private void JumpUI(LoginStateInfo info) {
        // 0未注册 1已注册
        UserSettings.setPassword(info.getHave_password());
        UserSettings.setHaveCar(info.getHave_cars());
        UserSettings.setAccountPhone(info.getPhone());

        if(info.getHave_register().equals("1")){
            if(info.getHave_password().equals("1")){
                // 已注册了密码，则进行密码登录.
                LoginPwdUI.startActivity(LoginNewUI.this, mPhoneStr);
            }else{
                // 没有注册密码，则进行短信登录
                LoginVerificationCodeUI.startActivity(LoginNewUI.this, mPhoneStr,false);
            }
        }else{
            // 未注册状态则进行注册
            LoginVerificationCodeUI.startActivity(LoginNewUI.this, mPhoneStr, false);
        }
    }

    /**
     * Start LoginNewUI
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginNewUI.class);
        context.startActivity(intent);
    }

    // 传递进行的标志.
    public static void startActivity(Context context, String from) {
        Intent intent = new Intent(context, LoginNewUI.class);
        // Read in onCreate; "user_name" shows the back arrow instead of the right header text.
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new_layout);
        // Injection fills the @ViewInject fields and binds onClick, so it must follow
        // setContentView and come before initView and setRegirst, which use those fields.
        x.view().inject(this);

        mFrom = getIntent().getStringExtra("from");

        initView();
        registerMessages(messages);

        setRegirst();
    }

    private void initView() {
        // 增加检查输入框数据,无数据不能点击下一步.
        if (!TextUtils.isEmpty(UserSettings.getAccountPhone())) {
            // A non-empty saved phone enables submit without the 11-character check that the
            // watcher applies.
            mPhoneStr = UserSettings.getAccountPhone();
            mPhoneNumET.setText(UserSettings.getAccountPhone()); // 显示上次登录的手机号.
            mPhoneNumET.setText(mPhoneNumET.getText().toString());
            mPhoneNumET.setSelection(mPhoneNumET.getText().toString().length());
            mSubmitBtn.setEnabled(true);
        }
    }

    private void setRegirst() {
        // 用户服务协议.
        final TextView txt = (TextView) findViewById(R.id.user_xieyi);
        txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 隐私政策.
        final TextView txts = (TextView) findViewById(R.id.user_privacy_policy);
        txts.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 这里处理一下不同的图标
        if(mFrom != null && mFrom.equals("user_name")){
            mRightTv.setVisibility(View.GONE);
            mLeftBtn.setVisibility(View.VISIBLE);
            mLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_ui_fanhui));
        }else{
            mLeftBtn.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mLeftBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_close));
        }

        // 手机号码监听
        mPhoneNumET.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                mPhoneStr = s.toString();

                // This checks length only: 10 characters keeps submit disabled, and 11 or more
                // enables it. The format itself is checked in subMitData.
                if (mPhoneStr.length() >= 11) {
                    mSubmitBtn.setEnabled(true);
                } else {
                    mSubmitBtn.setEnabled(false);
                }
            }
        });

    }

    // 控件的点击事件
    @Event({R.id.login_header_back, R.id.common_charge_header, R.id.account_login_but,R.id.user_xieyi, R.id.user_privacy_policy})
    private void onClick(View v) {
        switch (v.getId()) {
            // Both header controls do the same thing: open FrameworkUI and close this screen.
            case R.id.common_charge_header: {
                Intent index = new Intent(getActivity(), FrameworkUI.class);
                startActivity(index);
                finish();
            }
            break;

            case R.id.login_header_back: {
                Intent index = new Intent(getActivity(), FrameworkUI.class);
                startActivity(index);
                finish();
            }
            break;

            case R.id.account_login_but:
                subMitData();
                break;

            case R.id.user_xieyi:
                // 用户协议.
                UserAgreementUI.startActivity(LoginNewUI.this);
                break;

            case R.id.user_privacy_policy:
                PrivacyPolicyUI.startActivity(LoginNewUI.this);
                break;

        }
    }

    /**
     * 检查手机号格式并提交数据
     */
    private void subMitData() {

        // A failed check shows a toast and sends nothing, so no waiting dialog is opened.
        if (!AppHelper.telCheckFormat(mPhoneStr)) {
            showToast("手机号格式错误");
            return;
        }

        // The dialog stays up until handleMessage receives 40000130.
        showWaitingDialog("请求中...");
        LonginManager.getAccountState(mPhoneStr);
    }

}
