/*
 * Invoice-type menu: back, temporary-parking invoices, invoice history, and month-card invoices,
 * which start by choosing a parking lot. On creation it requests the address list for the account
 * key on the common thread pool, unless the network check stops it first. No message codes are
 * registered, and handleMessage returns false for everything.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.web.WebRequestManager;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 发票类型页面
 */
public class WalletInvoiceTypeUI extends BaseActivity
{

    public static void startActivity(Context context)
    {
        context.startActivity(new Intent(context, WalletInvoiceTypeUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_invoice_type);
        x.view().inject(this);
        queryAddressListUI();

    }


    /**
     * Returns early when showNetworkUnavailableIfNeed reports no network. Otherwise the request
     * runs on a pool thread, so onCreate does not wait for it.
     */
    private void queryAddressListUI()
    {
        if (showNetworkUnavailableIfNeed())
        {
            return;
        }
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                WebRequestManager.getAddressInfoList("member_index", "getAddressList", UserSettings.getAccountKey());
            }
        });

    }


    @Event(value = {R.id.invoice_type_header_back, R.id.invoice_temp_layout,
            R.id.invoice_distory_layout, R.id.invoice_monthcard_layout})
    private void onClick(View v) {
        // Each entry except back only starts another screen; this one stays open beneath it.
        switch (v.getId()) {
            case R.id.invoice_type_header_back:
                finish();
                break;
            case R.id.invoice_temp_layout:
                // 临停车辅和地锁发票
               TempCarInvoiceUI.startActivity(this);
                break;
            case R.id.invoice_distory_layout:
                // 历史发票
                InvoiceHistoryUI.startActivity(this);
                break;
            case R.id.invoice_monthcard_layout:
                // 月卡发票，先选择停车场
                MonthCardParkChooseUI.startActivity(this);
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg)
    {
        return false;
    }
}
