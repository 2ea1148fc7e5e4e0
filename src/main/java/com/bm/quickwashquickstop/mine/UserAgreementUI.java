/*
 * Fetches the user agreement and privacy policy text on a pool thread and shows it, parsed as
 * HTML, in one text view. Nothing is fetched without a network, and the screen subscribes to no
 * messages.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.web.WebRequestManager;

public class UserAgreementUI extends BaseActivity {

    private TextView mUserAgreement;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserAgreementUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_user_agreement);
        initView();
    }

    private  void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("用户协议和隐私政策");
        mUserAgreement = (TextView) findViewById(R.id.user_agreement_text);
        queryUserAgreement();
    }

    /**
     * The request runs off the main thread; only the view update is posted back with
     * runOnUiThread, since Android views may be touched only on the UI thread.
     */
    private void queryUserAgreement() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog("正在加载中，请稍后...");

        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {

                final String result = WebRequestManager.getUserAgreement("index", "member_ment");
                //更新UI 显示数据到界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        Log.i("chen", "queryUser  result: " + result);
                        // An empty or null result leaves the text view as it was, though the
                        // waiting dialog is still closed; otherwise Html.fromHtml turns the markup
                        // into styled text.
                        if (!TextUtils.isEmpty(result)) {
                            //html解析
                            mUserAgreement.setText((Html.fromHtml(result)));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
