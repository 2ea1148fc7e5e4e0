/*
 * A screen that lists the user's month cards held by MonthCardManager and shows an empty or
 * no-network placeholder when there are none. onCreate registers four message ids, then initData
 * shows the cached list, opens a waiting dialog and asks the manager for the list and the card
 * count. handleMessage refreshes the adapter and the empty state from the manager's list for
 * 40000058 when arg1 is 10000, and starts a new list query for the other three ids. Tapping pay on
 * a card opens the renewal screen with that card's id and plate number.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.main.AddNewCarUI;
import com.bm.quickwashquickstop.park.adapter.MonthCardListAdapter;
import com.bm.quickwashquickstop.park.manager.MonthCardManager;
import com.bm.quickwashquickstop.park.model.MonthCardInfo;
import com.bm.quickwashquickstop.statistics.StatManager;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MonthCardManagerUI extends BaseActivity implements MonthCardListAdapter.OnMonthCardCallBack {

    @ViewInject(R.id.month_card_listview)
    private ListView mCardListView;
    @ViewInject(R.id.month_card_empty_list_layout)
    private LinearLayout mEmptyLayout;
    @ViewInject(R.id.no_net_tips)
    private TextView mNoDataTv;

    private MonthCardListAdapter mListAdapter;

    /**
     * Message ids passed to registerMessages in onCreate; handleMessage has a case for each.
     */
    private int[] MSG = new int[]{
            40000058,
            40000064,
            40000030,
            40000045,
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000058:
                // The waiting dialog closes for any arg1, but the list is only reloaded when arg1
                // is 10000.
                dismissWaitingDialog();

                if (msg.arg1 == 10000) {
                    mListAdapter.updateDataUI(MonthCardManager.getMonthCardList());

                    displayEmptyUI();
                }

                break;
            case 40000064:
                // These three ids only start a new list query; the list is reloaded when 40000058
                // arrives with arg1 10000.
                MonthCardManager.queryMonthCardList();
                break;
            case 40000030:
                MonthCardManager.queryMonthCardList();
                break;
            case 40000045:
                MonthCardManager.queryMonthCardList();
                break;
        }
        // Returns false for every message.
        return false;
    }

    public static void startActivity(Context context, String parkName, String parkAddress) {
        Intent intent = new Intent(context, MonthCardManagerUI.class);
        intent.putExtra("park_name", parkName);
        // The address is stored under the key "park_time".
        intent.putExtra("park_time", parkAddress);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MonthCardManagerUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_month_card);

        x.view().inject(this);

        // Registered before initData sends its queries.
        registerMessages(MSG);

        initData();
        StatManager.onEvent(this, "month_card_page", "月卡界面");
        // Runs even when the list is not empty; displayEmptyUI has already called it if the list
        // was empty.
        showNoDataView();
    }

    private void showNoDataView() {
        Drawable drawableTop;
        // showNetworkUnavailableIfNeed returning true selects the no-network icon and text;
        // otherwise the "no month card" pair is used.
        if (!showNetworkUnavailableIfNeed()) {
            drawableTop = getResources().getDrawable(R.mipmap.icon_empty_month_card);
            mNoDataTv.setText("亲,你还没有月卡哦~");
        } else {
            drawableTop = getResources().getDrawable(R.mipmap.icon_no_network);
            mNoDataTv.setText("亲，没网啦~");
        }
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first.
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());

        mNoDataTv.setCompoundDrawables(null, drawableTop, null, null);
    }

    private void initData() {
        // Shows whatever the manager already holds, so the screen has content before the queries
        // below answer.
        mListAdapter = new MonthCardListAdapter(this, MonthCardManager.getMonthCardList(), this);
        mCardListView.setAdapter(mListAdapter);
        displayEmptyUI();

        showWaitingDialog("正在加载中...");
        MonthCardManager.queryMonthCardList();
        MonthCardManager.queryMonthCardNumber();
    }

    /**
     * Shows the list when the manager's list has at least one card; a null or empty list shows the
     * placeholder instead.
     */
    private void displayEmptyUI() {
        List<MonthCardInfo> list = MonthCardManager.getMonthCardList();
        if (list != null && list.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mCardListView.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mCardListView.setVisibility(View.GONE);
            showNoDataView();
        }
    }

    @Event({R.id.month_card_header_back, R.id.month_card_add_car_but, R.id.month_pay_record_layout})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.month_card_header_back:// back
                finish();
                break;
            case R.id.month_card_add_car_but:// add car
                AddNewCarUI.startActivity(MonthCardManagerUI.this);
                break;
            case R.id.month_pay_record_layout:// 缴费记录
                MonthCardRenewRecordUI.startActivity(MonthCardManagerUI.this);
                break;
        }
    }

    @Override
    public void onMonthCardCallback(MonthCardInfo monthCardInfo) {
        StatManager.onEvent(this, "month_card_click_pay", "月卡列表点击续费");
        MonthCardPayNewUI.startActivity(getContext(), monthCardInfo.getCard_id(), monthCardInfo.getLicenseNumber());
    }
}
