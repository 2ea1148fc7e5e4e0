/*
 * Confirmation screen for turning auto-pay off for one plate number, passed in as "car_num" by
 * startActivity. The confirm button calls LonginManager.setCarAutoPay(0, ...), and the screen then
 * waits for message 40000067, registered in onCreate. arg1 10000 shows a success toast and
 * finishes; any other value shows a failure toast and stays open. The other button just closes
 * without changing anything.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.login.manger.LonginManager;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class CloseAutoPayTipUI extends BaseActivity {
    private String mCarNum;


    private int[] msg = new int[]{
            40000067
    };

    @Override
    protected boolean handleMessage(Message msg) {

        if (msg.what == 40000067) {
            if (msg.arg1 == 10000) {
                showToast("关闭成功");
                finish();
            } else {
                showToast("关闭失败");
            }
        }
        return false;
    }

    public static void startActivity(Context context, String carNum) {
        Intent intent = new Intent(context, CloseAutoPayTipUI.class);
        intent.putExtra("car_num", carNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_close_auto_pay_tip);
        x.view().inject(this);
        mCarNum = getIntent().getStringExtra("car_num");
        registerMessages(msg);
    }

    /**
     * xUtils binds this handler when x.view().inject runs in onCreate.
     */
    @Event({R.id.balance_enter_mafan, R.id.balance_enter_park_mode})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.balance_enter_mafan:
                finish();
                break;
            case R.id.balance_enter_park_mode:
                LonginManager.setCarAutoPay(0, mCarNum);
                break;
        }
    }
}
