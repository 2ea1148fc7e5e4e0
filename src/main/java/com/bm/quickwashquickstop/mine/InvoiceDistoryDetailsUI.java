/*
 * Shows the details of one issued invoice, looked up by an id passed as a string extra. onCreate
 * registers for message 40000100 and starts the query through InvoiceManager behind a waiting
 * dialog. handleMessage closes the dialog on each reply of that code and, on success, stores the
 * returned InvoiceDistoryInfo and fills the views. The back button closes the screen.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.mine.manager.InvoiceManager;
import com.bm.quickwashquickstop.mine.model.InvoiceDistoryInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已开发票
 * 
 */
public class InvoiceDistoryDetailsUI extends BaseActivity {
    /**
     * Private, so only startActivity in this class writes this extra.
     */
    private static final String EXTRA_INVID = "extra_invid";

    @ViewInject(R.id.invoice_add_time)
    private TextView mTextAddTime;

    @ViewInject(R.id.invoice_body_name)
    private TextView mTextBodyName;

    @ViewInject(R.id.invoice_type)
    private TextView mTextInvoiceType;

    @ViewInject(R.id.invoice_head_name)
    private TextView mTextHeadName;

    @ViewInject(R.id.invoice_record_code)
    private TextView mTextRecordCode;

    @ViewInject(R.id.invoice_content)
    private TextView mTextContent;

    @ViewInject(R.id.invoice_amount)
    private TextView mTextAmount;

    @ViewInject(R.id.invoice_send_state)
    private TextView mTextSendState;

    @ViewInject(R.id.invoice_ems_number)
    private TextView mTextEmsNumber;

    @ViewInject(R.id.invoice_send_username)
    private TextView mTextUserName;

    @ViewInject(R.id.invoice_send_phone)
    private TextView mTextPhone;

    @ViewInject(R.id.invoice_send_area)
    private TextView mTextSendArea;

    @ViewInject(R.id.invoice_send_address)
    private TextView mTextSendAddress;

    private String mInvoiceId;
    private InvoiceDistoryInfo mInvoiceInfo;

    /**
     * Message codes passed to registerMessages; handleMessage acts only on this one.
     */
    private int[] msg = new int[] { 40000100 };

    @Override
    protected boolean handleMessage(Message msg) {
        // The dialog is dismissed on every reply of this code; on failure the fields keep their
        // layout defaults and no toast is shown.
        if (msg.what == 40000100) {
            dismissWaitingDialog();
            if (msg.arg1 == 10000) {
                // On success msg.obj is cast to InvoiceDistoryInfo.
                mInvoiceInfo = (InvoiceDistoryInfo) msg.obj;
                updateDataUI();
            }
        }
        return false;
    }

    /**
     * The id is stored as given and sent to the query unchanged.
     */
    public static void startActivity(Context ctx, String mInvid) {
        Intent intent = new Intent(ctx, InvoiceDistoryDetailsUI.class);
        intent.putExtra(EXTRA_INVID, mInvid);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_invoice_distory_details);

        x.view().inject(this);
        initView();
        // Registration comes before the query so the handler is in place before any reply is sent.
        registerMessages(msg);
        queryInvoiceDetails();
    }

    private void initView() {
        if (getIntent() != null) {
            mInvoiceId = getIntent().getStringExtra(EXTRA_INVID);
        }
    }
    
    private void queryInvoiceDetails() {
        // When offline, no dialog opens and no query is sent, so the screen stays unfilled.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog("加载中...", 5000);
        InvoiceManager.queryInvoiceDistoryDetails(mInvoiceId);
    }
    
    private void updateDataUI() {
        if (null != mInvoiceInfo) {
            mTextAddTime.setText(mInvoiceInfo.getApplyTime());
            mTextBodyName.setText(mInvoiceInfo.getBodyName());
            mTextInvoiceType.setText(mInvoiceInfo.getApplyInvoType());
            mTextHeadName.setText(mInvoiceInfo.getHeader());
            mTextRecordCode.setText(mInvoiceInfo.getIdCode());
            mTextContent.setText(mInvoiceInfo.getInvoiceContent());
            // The amount passes through formatPrice3 before display.
            mTextAmount.setText(ContentUtils.formatPrice3(mInvoiceInfo.getAmount()));
            // An apply state of 2 shows "已开具" and the courier number. Any other value, e.g. 1,
            // shows "已申请", with "待寄出" in the tracking field.
            if (mInvoiceInfo.getApplyState() == 2) {
                mTextSendState.setText("已开具");
                mTextEmsNumber.setText(mInvoiceInfo.getCourierNumber());
            } else {
                mTextSendState.setText("已申请");
                mTextEmsNumber.setText("待寄出");
            }
            
            mTextUserName.setText(mInvoiceInfo.getUserName());
            mTextPhone.setText(mInvoiceInfo.getPhone());
            mTextSendArea.setText(mInvoiceInfo.getArea());
            mTextSendAddress.setText(mInvoiceInfo.getAddress());
        }
    }
    
    @Event(R.id.invoice_dsitory_details_back)
    private void onClick(View view) {
        switch(view.getId()) {
        case R.id.invoice_dsitory_details_back:
            finish();
            break;
        }
    }
}
