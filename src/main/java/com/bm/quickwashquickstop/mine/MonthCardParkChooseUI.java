/*
 * Shows the parks that have month-card orders to invoice and opens MonthCardInvoiceUI for the park
 * the user taps. onCreate builds an adapter over an empty list, registers for the park-list
 * message and asks InvoiceManager for the list. The reply arrives in handleMessage, which reads
 * the list back from InvoiceManager and switches between the empty label and the selection prompt.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.mine.adapter.InvoiceChooseParkAdapter;
import com.bm.quickwashquickstop.mine.manager.InvoiceManager;
import com.bm.quickwashquickstop.mine.model.InvoiceChooseParkInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MonthCardParkChooseUI extends BaseActivity{
    
    @ViewInject(R.id.month_park_list)
    private ListView mListView;
    @ViewInject(R.id.tv_choose)
    private TextView mTvChoose;
    @ViewInject(R.id.tv_empty_month_invoice)
    private TextView mTextEmpty;
    
    
    /**
     * The single message id registered in onCreate and handled in handleMessage.
     */
    private int[] msg = new int[] {
            40000097
    };
    private InvoiceChooseParkAdapter mAdapter;
    
    @Override
    protected boolean handleMessage(Message message) {
        switch(message.what){
            case 40000097:
                dismissWaitingDialog();
                // The adapter is refreshed only when arg1 is 10000; other codes leave the rows it
                // already shows.
                if (message.arg1 == 10000) {
                    mAdapter.updateDataUI(InvoiceManager.getInvoceParkList());
                }
                // This check reads InvoiceManager's list directly and runs for every result code,
                // so after a failed request the labels follow whatever list the manager still
                // holds.
                if (InvoiceManager.getInvoceParkList() == null || InvoiceManager.getInvoceParkList().size() <= 0) {
                    mTextEmpty.setVisibility(View.VISIBLE);
                    mTvChoose.setVisibility(View.GONE);
                    mTvChoose.setText("");
                } else {
                    mTvChoose.setVisibility(View.VISIBLE);
                    mTvChoose.setText("请选择您要开票的停车场");
                    mTextEmpty.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }


    public static void startActivity(Context ctx){
        Intent intent = new Intent(ctx, MonthCardParkChooseUI.class);
        ctx.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_month_card_choose_park);
        x.view().inject(this);
        initView();
        registerMessages(msg);
        // The query is sent after registerMessages, so the handler is registered before the
        // request goes out.
        queryInvoiceParkList();
    }
    
    
    private void initView() {
        // The adapter starts with an empty list until the first reply fills it.
        ArrayList<InvoiceChooseParkInfo> items = new ArrayList<>();
        mAdapter=new InvoiceChooseParkAdapter(this, items);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InvoiceChooseParkInfo info = (InvoiceChooseParkInfo) parent.getAdapter().getItem(position);
                // Tapping a park opens its invoice list with that park's info.
                if (info != null) {
                    MonthCardInvoiceUI.startActivity(MonthCardParkChooseUI.this, info);
                }
            }
        });
    }
    
    private void queryInvoiceParkList() {
        // With no network neither a request nor the waiting dialog is started, so no reply arrives
        // and the labels keep their layout state.
        if (showNetworkUnavailableIfNeed()) {
            return;
        } 
        showWaitingDialog("加载中...", 5000);
        
        InvoiceManager.queryMonthCardParkList();
    }
    
    @Event(value = {R.id.month_choose_header_back})
    private void onClick(View v) {
        switch(v.getId()) {
            case R.id.month_choose_header_back:
                finish();
                break;
        }
        
    }

}
