/*
 * Wallet home with back, balance, invoice and share-income entries. The balance and share-income
 * entries first call AppManager.isDisplayLoginDialog and stop there when it returns true. The
 * invoice entry has no such check. onCreate calls showNetworkUnavailableIfNeed once, and
 * handleMessage returns false for every message.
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
import com.bm.quickwashquickstop.sharePark.ShareIncomeMainUI;
import com.bm.quickwashquickstop.statistics.StatManager;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 钱包首页
 */
public class WalletMainUI extends BaseActivity
{

    public static void startActivity(Context context)
    {
        context.startActivity(new Intent(context, WalletMainUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_wallet_main);
        x.view().inject(this);
        if (showNetworkUnavailableIfNeed())
        {
            return;
        }
    }

    @Override
    protected boolean handleMessage(Message msg)
    {
        return false;
    }


    @Event(value = {R.id.wallet_header_back, R.id.wallet_carcoin_layout,
            R.id.wallet_invoice_layout, R.id.wallet_share_layout})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_header_back:
                finish();
                break;
            case R.id.wallet_carcoin_layout:
                // A true result stops here, so neither the statistics event nor the balance screen
                // runs.
                if (AppManager.isDisplayLoginDialog(getActivity()))
                {
                    return;
                }
                // 我的余额管理页面
                // andriod统计
                StatManager.onEvent(getActivity(), "mine_balance", "我的余额管理");
                BalanceUI.startActivity(getActivity());
                break;
            case R.id.wallet_invoice_layout:
                // 我要开发票
                WalletInvoiceTypeUI.startActivity(this);
                break;
            case R.id.wallet_share_layout:
                // 我的分享收益
                if (AppManager.isDisplayLoginDialog(getActivity()))
                {
                    return;
                }
                ShareIncomeMainUI.startActivity(this);
                break;
        }
    }
}
