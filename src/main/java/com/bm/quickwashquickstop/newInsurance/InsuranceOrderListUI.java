/*
 * Shows the user's insurance orders in a pull-to-refresh list and opens a policy's details on tap.
 * onCreate binds the views, registers for messages and asks InsuranceManager for the order list. A
 * 40000159 reply with arg1 10000 either shows the empty-orders panel or fills the adapter from the
 * manager's list, and message 40000165 repeats the query.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.newInsurance.adapter.InsurandeOrderAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车险订单列表UI
 */
public class InsuranceOrderListUI extends BaseActivity {

    @ViewInject(R.id.list_view)
    private PullRefreshView mListView;
    @ViewInject(R.id.no_order_container)
    private LinearLayout mNoOrderContainer;
    private InsurandeOrderAdapter mAdapter;
    private InsuranceOrderInfo item;
    List<String> mItems = new ArrayList<>();

    private int[] msg = {40000159,
            40000165};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000159:
                if(msg.arg1 == 10000){
                    // The adapter is updated only when orders exist; an empty result just swaps
                    // which view is visible, so the adapter keeps any rows it had before.
                    if(InsuranceManager.getInsuranceOrderList().isEmpty()){
                        mNoOrderContainer.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }else{
                        mNoOrderContainer.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        mAdapter.updateUI(InsuranceManager.getInsuranceOrderList());
                    }
                }
                break;
            case 40000165:
                queryInsuranceOrderUI();
                break;
        }
        return false;
    }

    public static void startActivity(Context cxt){
        Intent intent = new Intent(cxt, InsuranceOrderListUI.class);
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pullrefresh_list_layout);
        x.view().inject(this);
        initView();
        registerMessages(msg);

        // Sent after registerMessages so the 40000159 reply can be handled.
        queryInsuranceOrderUI();
    }

    /**
     * When the network is unavailable, nothing is queried beyond the base class's check; the
     * 40000165 path goes through the same check.
     */
    private void queryInsuranceOrderUI(){
        if(showNetworkUnavailableIfNeed()){
            return;
        }
        InsuranceManager.queryInsuranceOrderList();
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("车险订单");
        // Starts with no data; rows arrive through the 40000159 handler.
        mAdapter = new InsurandeOrderAdapter(getContext(),null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped order's insurance_order value opens its policy details; a null item
                // is ignored.
                InsuranceOrderInfo info = (InsuranceOrderInfo) parent.getAdapter().getItem(position);
                if(info != null){
                    PolicyDetailsUI.startActivity(getContext(),info.getInsurance_order());
                }
            }
        });
    }

}
