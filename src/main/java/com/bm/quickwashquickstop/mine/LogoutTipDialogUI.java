/*
 * Dialog-style screen that offers either logging in again or logging out, and the Back key cannot
 * dismiss it. Logging out sends the request on CommonThreadPool. Back on the UI thread, it then
 * clears the cached login data, posts message 40000003 after 100 ms, opens LoginNewUI and
 * finishes.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.login.LoginNewUI;
import com.bm.quickwashquickstop.web.WebRequestManager;

public class LogoutTipDialogUI extends BaseActivity implements View.OnClickListener {
    /**
     * Set on the first restart click so that repeated clicks do not open more than one login page.
     */
    private boolean isDisplayDlg = false;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LogoutTipDialogUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_logout_tip_dialog);
        findViewById(R.id.logout_retart_login_but).setOnClickListener(this);
        // The logout button uses OnSingleClickListener with a 2000 ms argument instead of this
        // class's onClick.
        findViewById(R.id.logout_but).setOnClickListener(new OnSingleClickListener(2 * 1000) {
            @Override
            public void onSingleClick(View v) {
                logoutAccount();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_retart_login_but:
                if (isDisplayDlg)
                    return;
                isDisplayDlg = true;
                LoginNewUI.startActivity(this);
                finish();
                break;
        }
    }

    private void logoutAccount() {
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // The blocking web call runs off the main thread. The phone and key are read here,
                // before clearLogoutCache runs.
                WebRequestManager.loginOutAccount("logout", "index", UserSettings.getAccountPhone(), UserSettings.getAccountKey());
                // Cache clearing, the delayed message and navigation happen on the UI thread only
                // after the request call has returned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppManager.clearLogoutCache();
                        MessageProxy.sendEmptyMessageDelay(40000003, 100L);
                        LoginNewUI.startActivity(LogoutTipDialogUI.this);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the user must choose one of the two buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
