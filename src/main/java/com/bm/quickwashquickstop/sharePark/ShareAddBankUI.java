/*
 * First step of adding a bank card: it collects the holder name and card number and sends the
 * number to ShareParkManager for a bank lookup. A 40000180 reply with arg1 10000 opens
 * ShareAddBankNextUI with the name, the bank name and image URL from the returned BankInfo, and
 * the card number. The screen also listens for 40000181, which ShareAddBankNextUI's submission
 * produces, and finishes when arg1 is 10000, so both steps close after a successful bind.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.BankInfo;
import com.bm.quickwashquickstop.webinterface.ShareBasePageInfo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description:
 * 第一步: 添加银行卡
 */
public class ShareAddBankUI extends BaseActivity {
    @ViewInject(R.id.add_bank_user_name)
    private EditText mEditUserName;   // 用户名
    @ViewInject(R.id.add_bank_carid)
    private EditText mEditCardID;     // 卡号
    /**
     * Bank details from the most recent successful lookup, unwrapped from the reply's
     * ShareBasePageInfo.
     */
    private BankInfo mBankInfo;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShareAddBankUI.class);
        context.startActivity(intent);
    }

    private int[] msg = {40000180, 40000181};


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000180: // 检查银行卡类型的接口
                dismissWaitingDialog();
                if (msg.arg1 == 10000) {
                    if (msg.obj != null) {
                        ShareBasePageInfo shareBasePageInfo = (ShareBasePageInfo) msg.obj;
                        if (shareBasePageInfo != null) {
                            // The lookup result sits inside ShareBasePageInfo and is cast to
                            // BankInfo. Name and card number are read from the fields again when
                            // the reply arrives, so the current field contents are what move on to
                            // the next step.
                            mBankInfo = (BankInfo) shareBasePageInfo.getOrderInfo();
                            if (mBankInfo != null) {
                                ShareAddBankNextUI.startActivity(this, mEditUserName.getText().toString(),
                                        mBankInfo.getBankName(), mEditCardID.getText().toString(), mBankInfo.getImageUrl());
                            }
                        }
                    }
                } else {
                    // Any arg1 other than 10000 shows a toast and keeps the user here to correct
                    // the number.
                    showToast("\u5361\u53f7\u586b\u5199\u6709\u8bef\uff0c\u8bf7\u91cd\u8bd5");
                }

                break;
            case 40000181: // 添加银行卡信息成功
                if (msg.arg1 == 10000) {
                    // Closes this first step once the second step's submission succeeds.
                    finish();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_share_add_bank);
        x.view().inject(this);
        registerMessages(msg);
        initView();
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("\u6dfb\u52a0\u94f6\u884c\u5361");
    }

    @Event({R.id.share_add_bank_but})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_add_bank_but:
                // 下一步
                String name = mEditUserName.getText().toString();
                String cardID = mEditCardID.getText().toString();
                // Only emptiness is checked here; an unrecognised card number shows up as a failed
                // lookup reply instead.
                if (TextHandleUtils.isEmpty(name)) {
                    showToast("\u8bf7\u8f93\u5165\u6301\u5361\u4eba\u59d3\u540d");
                    return;
                }
                if (TextHandleUtils.isEmpty(cardID)) {
                    showToast("\u8bf7\u8f93\u5165\u5361\u53f7");
                    return;
                }
                commitCheckBank(cardID);
                break;
        }
    }


    /**
     * description: 检查银行卡归属银行和相关信息
     */
    private void commitCheckBank(String cardID) {
        // With no network, nothing is sent and no waiting dialog is shown, so the reply case has
        // nothing to dismiss.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog("\u63d0\u4ea4\u4e2d...");
        ShareParkManager.commitBankCardCheck(cardID);
    }


}
