/*
 * Shows the detail records of one shared-parking order, passed in the intent under the key
 * ShareOrderInfo, and lets the user select records and cancel them. initData attaches an empty
 * adapter and requests the details. Message 40000187 with arg1 10000 refills the adapter from
 * ShareParkManager. The cancel button joins the selected ids with commas and opens
 * ShareCancelOrderDialogUI, and message 40000114 with arg1 10000 closes this screen.
 */
package com.bm.quickwashquickstop.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.customView.dialog.TipsExitDialog;
import com.bm.quickwashquickstop.mine.adapter.RecordDetailsAdapter;
import com.bm.quickwashquickstop.mine.model.ShareOrderInfo;
import com.bm.quickwashquickstop.mine.model.ShareOrderInnerInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.sharePark.ShareCancelOrderDialogUI;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecordDetailsUI extends BaseActivity {

    private ShareOrderInfo mOrderInfo;
    private RecordDetailsAdapter mAdapter;
    /**
     * Select-all state flipped by each tap on chemi_checkbox; it starts false, so the first tap
     * selects all.
     */
    private boolean mIsChecked = false;
    @ViewInject(R.id.list_view)
    private PullToRefreshListView mRefreshView;
    @ViewInject(R.id.chemi_checkbox)
    private TextView mCheckBox;
    List<ShareOrderInnerInfo> mChoiceOrders = new ArrayList<>();
    private TipsExitDialog mTipsExitDialog;
    /**
     * Comma-joined ids of the selected records, built by showPaySuccessDialog.
     */
    private String mOrders = "";

    private int[] MSG = new int[]{
            40000114,
            40000187
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 停车记录详情
            case 40000187:
                dismissWaitingDialog();
                // The list updates only when arg1 is 10000; for any other value the waiting dialog
                // is just dismissed.
                if (msg.arg1 == 10000) {
                    // 刷新数据
                    mAdapter.updateDataUI(ShareParkManager.getShareRecordDetailsList());
                }
                break;
            //取消订单
            case 40000114:
                // A successful cancel closes the screen instead of refreshing it.
                if (msg.arg1 == 10000) {
                    finish();
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order_record);
        x.view().inject(this);
        registerMessages(MSG);
        initView();
        initData();
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("交易详情");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mOrderInfo = (ShareOrderInfo) getIntent().getSerializableExtra("ShareOrderInfo");
        // The adapter starts with null data and is attached before the query, so the reply can
        // update it in place through updateDataUI.
        mAdapter = new RecordDetailsAdapter(this, null);
        mRefreshView.setAdapter(mAdapter);
        // Without order info no query is sent and the list stays empty.
        if (mOrderInfo != null){
            queryRecordDetailList(mOrderInfo.getShareOrder());
        }
    }

    @Event({R.id.month_card_record_header_back, R.id.chemi_checkbox, R.id.cancle_order})
    @SuppressLint("NewApi")
    private void onClick(View view) {
        switch (view.getId()) {
            //返回键
            case R.id.month_card_record_header_back:
                finish();
                break;
            //全选按钮
            case R.id.chemi_checkbox:
                //全选点击
                mIsChecked = !mIsChecked;
                mAdapter.updateAllChooseUI(mIsChecked);
                if (mIsChecked){
                    mCheckBox.setBackground(getContext().getResources().getDrawable(R.drawable.common_check_select));
                }else {
                    mCheckBox.setBackground(getContext().getResources().getDrawable(R.drawable.common_check_normal));
                }
                break;
            //取消订单
            case R.id.cancle_order:
                // At least one record must be selected before the cancel dialog opens.
                if (mAdapter.getChoseRecordOrders().size() != 0){
                    showPaySuccessDialog();
                }else {
                    showToast("请选择要取消的订单");
                }
                break;
        }
    }

    public static void startActivity(Context context, ShareOrderInfo shareOrderInfo) {
        Intent mIntent = new Intent(context, RecordDetailsUI.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("ShareOrderInfo",shareOrderInfo);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Index 0 overwrites mOrders, so each call rebuilds it from scratch; for selections A, B and C
     * it becomes "A,B,C". That string is passed to the dialog along with the parent order id.
     */
    private void showPaySuccessDialog() {
        List<String> chromePages = mAdapter.getChoseRecordOrders();
        for (int i = 0; i < chromePages.size(); i++) {
            if (i == 0){
                mOrders = chromePages.get(i);
            }else {
                mOrders = mOrders + "," + chromePages.get(i);
            }
        }
        ShareCancelOrderDialogUI.startActivity(getActivity(), mOrderInfo.getShareOrder(), mOrders
                , "取消订单将会扣除相应的资源占用费哦！");
    }

    /**
     * 查询分享停车记录详情
     */
    private void queryRecordDetailList(String order) {
        // With no network it returns before the waiting dialog is shown, so no dialog is left
        // open.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog("加载中...");
        ShareParkManager.queryShareRecordDetailList(order);
    }
}
