/*
 * Customer-service menu with a back button, an entry to the feedback form and an entry to the
 * common problems list. It registers message 40000088, the code whose success also closes
 * UserFeedbackUI. When that message reaches this activity with arg1 10000, it finishes as well, so
 * a successful submission can close both screens.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 我的客服（通用问题或在线客服）
 */
public class UserbackMainUI extends BaseActivity {

    private int[] msgs = new int[]{40000088};

    @Override
    protected boolean handleMessage(Message msg)
    {
        switch (msg.what) {
            // 反馈提交成功后关闭
            case 40000088:
                if (msg.arg1 == 10000)
                {
                    finish();
                }
                break;
        }
        // False is returned for every message.
        return false;
    }

    public static void startActivity(Context context)
    {
        context.startActivity(new Intent(context, UserbackMainUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_userback_main);
        x.view().inject(this);
        // Without this registration, handleMessage would not be called for the submission code.
        registerMessages(msgs);

    }

    @Event(value = {R.id.userback_header_back, R.id.userback_layout, R.id.userback_quest_layout})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.userback_header_back:
                finish();
                break;
            case R.id.userback_layout:// 意见反馈
                UserFeedbackUI.startActivity(this);
                break;
            case R.id.userback_quest_layout:// 常见问题
                CommonProblemListUI.startActivity(this);
                break;
        }
    }

}
