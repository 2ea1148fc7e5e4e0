/*
 * Dialog-styled screen that confirms cancelling a share-parking order. startActivity passes the
 * order number, the child orders and an initial text. The screen then asks ShareParkManager for
 * the cancellation description, which replaces that text when its reply arrives. The confirm
 * button sends the cancel request, and that reply either closes the screen or shows an error
 * toast. The underlined fee text opens a web page with the charge rules.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 取消订单提示框 <br/>
 */
public class ShareCancelOrderDialogUI extends BaseActivity
{
    /**
     * Intent keys shared by startActivity and initView; the child order list uses the literal
     * "child_orders" in both places.
     */
    private static final String EXTRA_ORDERSN = "extra_sn";
    private static final String EXTRA_CONTENT = "extra_content";

    @ViewInject(R.id.share_price_dis)
    private TextView mTextPriceDis;

    @ViewInject(R.id.share_cancel_content)
    private TextView mTextContent;

    private String mOrderSn;
    private String mContent;
    private String mShareOrders;
    /**
     * Last description received; it is set only in handleMessage.
     */
    private String discript;

    /**
     * Message codes registered in onCreate; handleMessage acts only on these two.
     */
    private int[] msg = {40000114, 40000188};

    @Override
    protected boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            // Reply to cancleOrderList; it closes the waiting dialog opened in the share_but
            // branch.
            case 40000114:
                dismissWaitingDialog();
                if (message.arg1 == 10000)
                {
                    showToast("取消成功");
                    finish();
                }
                else
                {
                    // A non-null obj is cast to String and shown; when obj is null or empty, a
                    // fixed retry text is shown instead.
                    String tip = message.obj == null ? "" : (String) message.obj;
                    if (TextHandleUtils.isEmpty(tip))
                    {
                        tip = "取消失败，请重试";
                    }
                    showToast(tip);
                }
                break;
            // Reply to getCancleOrderDiscript from initView; when arg1 is not 10000 or obj is
            // null, the text from the intent stays.
            case 40000188:
                if (message.arg1 == 10000)
                {
                    if (message.obj != null)
                    {
                        this.discript = (String) message.obj;
                        mTextContent.setText(discript);
                    }
                }
                break;
        }
        return false;
    }


    public static void startActivity(Context context, String sn, String shareOrders, String content)
    {
        Intent intent = new Intent(context, ShareCancelOrderDialogUI.class);
        intent.putExtra(EXTRA_ORDERSN, sn);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra("child_orders", shareOrders);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_cancel_order_dialog);
        x.view().inject(this);
        initView();
        registerMessages(msg);
    }


    private void initView()
    {
        if (getIntent() != null)
        {
            mOrderSn = getIntent().getStringExtra(EXTRA_ORDERSN);
            mContent = getIntent().getStringExtra(EXTRA_CONTENT);
            mShareOrders = getIntent().getStringExtra("child_orders");
        }
        // Underlines the fee-rule text so it reads as the link that onClick opens.
        mTextPriceDis.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTextContent.setText(mContent);
        // Starts the description request; its result arrives as message 40000188.
        ShareParkManager.getCancleOrderDiscript();
    }


    @Event({R.id.share_cancel, R.id.share_but, R.id.share_price_dis})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.share_cancel:
                finish();
                break;
            case R.id.share_but:
                // The network check comes before the waiting dialog so the dialog only opens when
                // a request is actually sent.
                if (showNetworkUnavailableIfNeed())
                {
                    return;
                }
                showWaitingDialog("取消中...");
                // Sends the order number and child orders as read from the intent; both are null
                // if the extras were absent.
                ShareParkManager.cancleOrderList(this.mOrderSn, this.mShareOrders);
                break;
            case R.id.share_price_dis:
                ActionWebActivity.startActivity(ShareCancelOrderDialogUI.this
                        , "扣费标准", "http://fees.example/h5/fee_rule.html", true);
                break;
        }
    }
}
