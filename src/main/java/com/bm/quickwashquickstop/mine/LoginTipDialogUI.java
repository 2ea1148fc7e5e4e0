/*
 * Dialog-style screen shown when a login attempt runs into an account or password problem. Restart
 * opens LoginNewUI and closes the dialog, while cancel only closes it. It also closes itself when
 * message 40000000 arrives, which it registers for in onCreate.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.login.LoginNewUI;

/**
 * 这是在登录账号的过程中遇到 密码 或者 账号的问题需要 弹出对话框的页面
 */
public class LoginTipDialogUI extends BaseActivity implements View.OnClickListener {

    private int[] messages = new int[]{
            40000000
    };

    @Override
    protected boolean handleMessage(Message msg) {
        // Any message with this id closes the dialog, whichever button state it is in.
        if (msg.what == 40000000)
            finish();
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginTipDialogUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_login_tip_dialog);
        findViewById(R.id.login_retart_login_but).setOnClickListener(this);
        findViewById(R.id.login_cancel_but).setOnClickListener(this);
        registerMessages(messages);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_retart_login_but:
                LoginNewUI.startActivity(this);
                finish();
                break;
            case R.id.login_cancel_but:
                finish();
                break;
        }
    }
}
