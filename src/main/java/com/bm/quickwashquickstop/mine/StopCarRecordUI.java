/*
 * Shows the parking records in a PullRefreshView, with page-by-page loading, deletion and a fee
 * breakdown. Queries go through ParkManager and replies come back as messages. handleMessage reads
 * ParkManager.getStopRecordList, and updateListUI either replaces mList or appends to it depending
 * on isPullfresh. onPullDownRefresh and onLoadMore set isPullfresh and currentPage before each
 * query, so that state must be in place before the matching reply. The adapter reports delete and
 * detail taps through onDeleteCallback: a confirmed delete refreshes the list, and a detail reply
 * opens a dialog listing the non-zero fee items.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.widght.ContentListView;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;
import com.bm.quickwashquickstop.customView.OnPullRefreshListener;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.customView.dialog.TipsShouFeiRecord;
import com.bm.quickwashquickstop.mine.adapter.StopCarRecordAdapter;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.StopCarRecordInfo;
import com.bm.quickwashquickstop.park.model.TipsShouFeiModel;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 停车记录页面
 */
public class StopCarRecordUI extends BaseActivity implements StopCarRecordAdapter.OnDeleteCallback,
        OnPullRefreshListener, OnLoadMoreListener {


    @ViewInject(R.id.stop_record_no_network_layout)
    private LinearLayout mNoNetWorkLayout;
    @ViewInject(R.id.stop_car_no_data)
    private TextView mEmptyView;
    @ViewInject(R.id.stop_car_record_refreshview)
    private PullRefreshView mRefreshView;
    /**
     * Receives mList at construction; later lists are handed over with updateRecordUI because
     * updateListUI can point mList at a different list object.
     */
    private StopCarRecordAdapter mAdapter;
    /**
     * Page last requested; onLoadMore raises it before querying and the offline branch lowers it
     * again.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Written by onDeleteCallback with the tapped row's position.
     */
    private int mDeletePosition = -1;
    /**
     * True when a pull-down reply should replace the list, false when a load-more reply should be
     * appended; it starts true for the first load in onCreate.
     */
    private boolean isPullfresh = true;
    AppCustomDialog mDialog;
    List<StopCarRecordInfo> mList = new ArrayList<>();

    /**
     * Message codes registered in onCreate and handled in handleMessage.
     */
    private int[] messsage = {
            40000069,//停车记录列表
            40000070,//删除停车记录
            40000070,
            40000190};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000069://停车记录
                // Both spinners stop whatever the result, but the list changes only when arg1 is
                // 10000, so a failed reply leaves the rows already shown.
                mRefreshView.stopPullRefresh();
                mRefreshView.stopLoadMore();
                mNoNetWorkLayout.setVisibility(View.GONE);
                if (msg.arg1 == 10000) {
                    updateListUI();
                }

                break;
            case 40000070://删除停车记录
                if (msg.arg1 == 10000) {
                    showToast("\u5220\u9664\u6210\u529f");
                    // A successful delete starts the view's pull refresh instead of removing the
                    // row locally.
                    mRefreshView.startPullRefresh();
                } else {
                    showToast("\u5220\u9664\u5931\u8d25");
                }
                break;
            case 40000190://停车的价格详情
                // The detail reply carries the record in obj; nothing is shown when arg1 is not
                // 10000 or obj is null.
                if (msg.arg1 == 10000){
                   StopCarRecordInfo info =  (StopCarRecordInfo)msg.obj;
                    if (null != info)
                        showInfoDialogs(info);
                }
                break;
        }
        return false;
    }

    public static void startActivty(Context activity) {
        Intent intent = new Intent(activity, StopCarRecordUI.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_stop_car_record);
        // Binds the @ViewInject fields and the @Event back handler, so none of them work before
        // this call.
        x.view().inject(this); // 必须在代码中注入
        // Registered before the first query so its reply reaches handleMessage.
        registerMessages(messsage);
        initView();
        queryStopCarrecord(1, pageSize, true);
    }

    private void initView() {
        mRefreshView.setOnPullRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        // Load-more stays off until a reply decides it in updateListUI.
        mRefreshView.setLoadMoreEnable(false);
        mAdapter = new StopCarRecordAdapter(this, mList, this);
        mRefreshView.setAdapter(mAdapter);
        // Paints whatever ParkManager already holds, so the empty tip reflects that list until the
        // first reply arrives.
        updateListUI();

        findViewById(R.id.stop_record_reload_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-network layout asks for page 1 again.
                currentPage = 1;
                queryStopCarrecord(currentPage, pageSize, true);
            }
        });

    }

    private void queryStopCarrecord(int currentPage, int pageSize, boolean refresh) {
        // Offline: stop both spinners and keep the page counter. The no-network layout replaces
        // the list only when the list is empty.
        if (showNetworkUnavailableIfNeed()) {
            mRefreshView.stopPullRefresh();
            mRefreshView.stopLoadMore();
            // The parameter shadows the field, so the test reads the requested page while the
            // decrement changes the field. Example: onLoadMore moved the field from 2 to 3;
            // offline it drops back to 2, so the next load-more asks for page 3 again.
            if (currentPage > 1) {
                this.currentPage--;
            }
            if (mAdapter != null && mAdapter.getCount() <= 0) {
                mEmptyView.setVisibility(View.GONE);
                mNoNetWorkLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        ParkManager.queryStoppingCarList(currentPage, pageSize, refresh);
    }

    private void updateListUI() {
        List<StopCarRecordInfo> orderList = ParkManager.getStopRecordList();
        // Example with pageSize 10: a reply of 7 records turns load-more off and 10 records leave
        // it on. A null list also takes the else branch and turns it on.
        if (null != orderList && orderList.size() < pageSize) {
            mRefreshView.setLoadMoreEnable(false);
        } else {
            mRefreshView.setLoadMoreEnable(true);
        }
        // On refresh mList becomes the list ParkManager returns, or an empty list when it is null;
        // on load-more the new page is appended.
        if (isPullfresh) {
            mList = orderList != null ? orderList : new ArrayList<StopCarRecordInfo>();
        } else if (orderList != null) {
            mList.addAll(orderList);
        }
        mNoNetWorkLayout.setVisibility(View.GONE);
        if (mList != null && mList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // The adapter always receives mList, so it shows the replaced or extended list.
        mAdapter.updateRecordUI(mList);
    }

    @Event(R.id.park_header_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_header_back:
                finish();
                break;
        }
    }

    @Override
    public void onDeleteCallback(boolean ifShow, String orderId, int position) {
        // position is also used directly as an index into mList for the detail query, so it must
        // match the adapter's row order.
        mDeletePosition = position;
        if (ifShow) {
            // ifShow true marks a delete tap; the record is deleted only after the dialog is
            // confirmed.
            showDeleteDialog(orderId);
        }else {//查看详情
            ParkManager.queryStopCarRecordDetail(mList.get(position).getOrderSn());
        }
    }

    @Override
    public void onPullDownRefresh(PullRefreshView view) {
        isPullfresh = true;
        // Pull-down always restarts from page 1.
        currentPage = 1;
        queryStopCarrecord(currentPage, pageSize, true);
    }

    @Override
    public void onLoadMore(PullRefreshView view) {
        // Example: after the first page, currentPage goes from 1 to 2 and this query asks for page
        // 2.
        isPullfresh = false;
        currentPage++;
        // true: ParkManager then holds only this page, which updateListUI appends to mList.
        queryStopCarrecord(currentPage, pageSize, true);
    }

    @Override
    public void onLoadMore(ContentListView view) {

    }

    private void showDeleteDialog(final String orderId) {
        mDialog = new AppCustomDialog(this, R.style.dialog, "\u63d0\u793a", "\u786e\u5b9a\u8981\u5220\u9664\u6b64\u6761\u505c\u8f66\u8bb0\u5f55\u5417\uff1f",
                "\u53d6\u6d88", "\u786e\u5b9a", new AppCustomDialog.OnCloseCallBack() {
            @Override
            public void onCloseClick(boolean confirm) {
                // Only a confirmation dismisses the dialog here and sends the delete; its outcome
                // comes back as message 40000070.
                if (confirm) {
                    mDialog.dismiss();
                    ParkManager.deleteStoppingRecord(orderId);
                }
            }
        });
        mDialog.show();
    }

    private void showInfoDialogs(StopCarRecordInfo info) {
       // The dialog header shows the pay price formatted by ContentUtils.formatPrice5, followed by
       // a fixed unit suffix.
       TipsShouFeiRecord tipsViews = new TipsShouFeiRecord(this,ContentUtils.formatPrice5(info.getPayPrice())+"\u5143");
       List<TipsShouFeiModel> list = new ArrayList<>();
       // Each fee row is added only when its string is non-empty and not exactly "0". The test is
       // a string comparison, so "0.00" would still produce a row; each value gets the same unit
       // suffix.
       if (!TextUtils.isEmpty(info.getTotalAmount())&&!info.getTotalAmount().equals("0")) {
           list.add(new TipsShouFeiModel("\u603b\u8d39\u7528", info.getTotalAmount()+"\u5143"));
       }
       if (!TextUtils.isEmpty(info.getShareAmount())&&!info.getShareAmount().equals("0")) {
           list.add(new TipsShouFeiModel("\u5171\u4eab\u8d39\u7528", info.getShareAmount()+"\u5143"));
       }
       if (!TextUtils.isEmpty(info.getTempAmount())&&!info.getTempAmount().equals("0")) {
           list.add(new TipsShouFeiModel("\u4e34\u505c\u8d39\u7528", info.getTempAmount()+"\u5143"));
       }
       if (!TextUtils.isEmpty(info.getBusinessAmount())&&!info.getBusinessAmount().equals("0")) {
           list.add(new TipsShouFeiModel("\u5546\u6237\u8865\u8d34", info.getBusinessAmount()+"\u5143"));
       }
       if (!TextUtils.isEmpty(info.getChargeAmount())&&!info.getChargeAmount().equals("0")) {
           list.add(new TipsShouFeiModel("\u50a8\u503c\u5361\u6263\u8d39", info.getChargeAmount() + "\u5143"));
       }
       if (!TextUtils.isEmpty(info.getDelayFee())&&!info.getDelayFee().equals("0")) {
           list.add(new TipsShouFeiModel("\u8d85\u65f6\u8d39", info.getDelayFee()+"\u5143"));
       }
       if (!TextUtils.isEmpty(info.getDollarAmount())&&!info.getDollarAmount().equals("0")) {
           list.add(new TipsShouFeiModel("\u4f18\u60e0", info.getDollarAmount()+"\u5143"));
       }
       if (!TextUtils.isEmpty(info.getInnerAmount())&&!info.getInnerAmount().equals("0")) {
           list.add(new TipsShouFeiModel("\u5185\u573a", info.getInnerAmount() + "\u5143"));
       }
       if (!TextUtils.isEmpty(info.getOuterAmount())&&!info.getOuterAmount().equals("0")) {
           list.add(new TipsShouFeiModel("\u5916\u573a", info.getOuterAmount()+"\u5143"));
       }
       // When none of the nine fee values qualifies, no dialog appears at all, even though the pay
       // price was already prepared.
       if (list.size() != 0) {
           tipsViews.setListTips(list);
           tipsViews.show();
       }
    }
}
