/*
 * Password login screen: it takes the phone number from the launching intent, enables the submit
 * button once the entered text reaches six characters, and sends the phone and that text to
 * LonginManager.loginByPwd. The reply arrives as message 40000133 in handleMessage. On result code
 * 10000 it stores the returned account fields in UserSettings, sends message 40000000, and opens
 * FrameworkUI or AddNewCarUI depending on the car count. Other buttons toggle whether the entered
 * text is masked, or switch to LoginVerificationCodeUI for code login or password recovery.
 */
package com.bm.quickwashquickstop.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.customView.ClearEditText;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.login.model.LoginStateInfo;
import com.bm.quickwashquickstop.main.AddNewCarUI;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginPwdUI extends BaseActivity {

    @ViewInject(R.id.user_phone)
    private ClearEditText mPhoneNumET;

    @ViewInject(R.id.next_step_but)
    private Button mSubmitBtn;
    @ViewInject(R.id.is_mingwen)
    private TextView mIsMingBtn;
    public static final String EXTRA_USERPHONE = "extra_userphone";
    private String mPhoneStr;
    private String mTelePhone;
    /**
     * Codes registered in onCreate; handleMessage reacts only to this one.
     */
    private int[] messages = new int[]{40000133};
    private boolean mIsMingwen = false;

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000133:
                dismissWaitingDialog();
                // 10000 is treated as success; any other arg1 means obj holds a string that is
                // shown as a toast.
                if (message.arg1==10000){
                    LoginStateInfo loginStateInfo= (LoginStateInfo) message.obj;
                    // A null payload on success does nothing: the wait dialog is already gone and
                    // the screen stays open.
                    if (loginStateInfo!=null){
                        UserSettings.setMemberId(loginStateInfo.getMember_id());
                        UserSettings.setAccountKey(loginStateInfo.getKey());
                        UserSettings.setAccountPhone(loginStateInfo.getPhone());
                        UserSettings.setAccountName(loginStateInfo.getNickname());
                        UserSettings.setHaveCar(loginStateInfo.getHave_cars());
                        // The settings are written before navigating, so the next screen finds the
                        // logged-in account.
                        MessageProxy.sendEmptyMessage(40000000);
                        // getHave_cars is parsed as an integer; for example "2" opens the main
                        // frame and "0" goes to adding a car.
                        if (Integer.valueOf(loginStateInfo.getHave_cars())>0){
                            showToast("登录成功");
                            startActivity(new Intent(getActivity(),FrameworkUI.class));
                            finish();


                        }else {
                            // Passes true to AddNewCarUI; the code login screen uses the
                            // one-argument launcher instead.
                            AddNewCarUI.startActivity(this,true);
                            finish();
                        }
                    }
                }else {
                    showToast((String)message.obj);
                }

                break;

        }
        return false;
    }
    /**
     * Static launcher; the phone put under EXTRA_USERPHONE is read back in initData.
     */
    public static void startActivity (Context context,String phone){
        Intent startIntent=new Intent(context,LoginPwdUI.class);
        startIntent.putExtra(EXTRA_USERPHONE,phone);
        context.startActivity(startIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password_layout);
        // The @ViewInject fields are null until this xUtils injection runs, so setRegirst must
        // come after it.
        x.view().inject(this);
        registerMessages(messages);
        initData();
        setRegirst();

    }

    private void initData() {
        mTelePhone=getIntent().getStringExtra(EXTRA_USERPHONE);
    }

    private void setRegirst() {
        mPhoneNumET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mPhoneStr mirrors the field on every edit; for example "abc12" (5 chars) leaves
                // submit disabled, and "abc123" enables it.
                mPhoneStr=s.toString();
                if (mPhoneStr.length()>=6){
                    mSubmitBtn.setEnabled(true);
                }else {
                    mSubmitBtn.setEnabled(false);
                }
            }
        });

    }
    /**
     * xUtils binds clicks on these ids to this private handler during inject.
     */
    @Event({R.id.next_step_but,R.id.forget_text,R.id.is_mingwen,R.id.appoint_header_back,R.id.login_code})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.appoint_header_back:
                finish();
                break;
            case R.id.next_step_but:
                subMitData();
                break;
            case R.id.forget_text:
                // true marks the forgot-password path, so a successful code login there leads to
                // SettingsPwdUI.
                LoginVerificationCodeUI.startActivity(this,mTelePhone,true);
                break;
            case R.id.is_mingwen:
                // The flag records the state just applied: it is true after switching to masked
                // input and false after switching to visible input.
                if (mIsMingwen){
                    mPhoneNumET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                    mIsMingBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_mingma));
                }else {
                    mIsMingBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_anma));
                    mPhoneNumET.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);

                }
                mIsMingwen=!mIsMingwen;
                // Re-setting the text and moving the selection to its end keeps the caret after
                // the last character once the input type has changed.
                mPhoneNumET.setText(mPhoneNumET.getText().toString());
                mPhoneNumET.setSelection(mPhoneNumET.getText().toString().length());
                break;
            case R.id.login_code:
                loginCode();
                break;
                default:
                    break;
        }
        
    }
    private void subMitData(){
        // The password-field text goes as the second argument; the result comes back as message
        // 40000133.
        LonginManager.loginByPwd(mTelePhone,mPhoneStr);
    }
    private void loginCode(){
        LoginVerificationCodeUI.startActivity(this,mTelePhone,false);
    }


}
