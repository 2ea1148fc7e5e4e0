/*
 * Password-settings menu with two rows. The login-password row opens SettingsPwdUI with the
 * account phone. The payment-password row first calls AppManager.isDisplayLoginDialog and opens
 * SettingPayPasswordUI with argument 0 only when that call returns false. handleMessage returns
 * false for every message.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.login.SettingsPwdUI;

public class SettingPasswordUI extends BaseActivity implements View.OnClickListener
{

    public static void startActivity(Context mContext){
        Intent mIntent = new Intent(mContext, SettingPasswordUI.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting_password);
        initView();
    }


    private void initView(){
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("密码设置");

        findViewById(R.id.setting_login_pas_layout).setOnClickListener(this);
        findViewById(R.id.setting_pay_pas_layout).setOnClickListener(this);
    }

    @Override
    protected boolean handleMessage(Message msg)
    {
        return false;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.setting_login_pas_layout:
                //设置登录密码
                SettingsPwdUI.startActivity(this, UserSettings.getAccountPhone());
                break;

            case R.id.setting_pay_pas_layout:
                //设置支付密码
                if(AppManager.isDisplayLoginDialog(getActivity()))return;
                SettingPayPasswordUI.startActivity(this,0);
                break;
        }
    }
}
