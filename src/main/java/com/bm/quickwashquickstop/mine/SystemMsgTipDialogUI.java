/*
 * Displays the text of one system message passed in as a Serializable extra, and lets a tap on
 * that text open its link in ActionWebActivity. With no message in the intent, the text view keeps
 * its layout content and a tap on it does nothing. The cancel button closes the screen.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.SystemMsgInfo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 系统消息跳转界面
 *
 */
public class SystemMsgTipDialogUI extends BaseActivity {


    public static final String EXTRA_MSG_INFO = "extra_msg_info";

    @Override
    protected boolean handleMessage(Message msg) {
        // No messages are registered here, so there is nothing to handle and false is returned.
        return false;
    }

    @ViewInject(R.id.system_content)
    private TextView mTextContent;

    private SystemMsgInfo mSysMsgInfo;

    public static void startActivity(Context act, SystemMsgInfo info) {
        Intent intent = new Intent(act, SystemMsgTipDialogUI.class);
        // A null info sends the intent without the extra, which leaves mSysMsgInfo null in
        // initView.
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_MSG_INFO, info);
            intent.putExtras(bundle);
        }
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_sysytem_msg_tip_dialog);
        // Must follow setContentView, since both the injected view and the @Event handler use ids
        // from this layout.
        x.view().inject(this); // 必须在代码中注入
        initView();
        updateUI();
    }

    private void initView() {
        if (getIntent() != null){
            mSysMsgInfo = (SystemMsgInfo) getIntent().getSerializableExtra(EXTRA_MSG_INFO);
        }
    }

    private void updateUI() {
        if (null != mSysMsgInfo){
            mTextContent.setText(mSysMsgInfo.getSysConten());
        }
    }

    @Event({R.id.system_cancel_but , R.id.system_content})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.system_cancel_but://取消
                finish();
                break;
            case R.id.system_content: //跳转到系统消息
                if (mSysMsgInfo != null ){
                    // Only links that begin with "http" after trimming are opened, which includes
                    // https; the untrimmed link is the one passed on.
                    if (TextHandleUtils.isEmpty(mSysMsgInfo.getSysLinkUrl()) ||
                            !mSysMsgInfo.getSysLinkUrl().trim().startsWith("http")){
                        return;
                    }
                    // When offline the tap is ignored without any message.
                    if (!NetworkHelper.isConnected(getActivity())) {
                        return;
                    }
                    ActionWebActivity.startActivity(getActivity() ,"\u516c\u544a" , mSysMsgInfo.getSysLinkUrl(), true);
                }
                break;
        }
    }
}
