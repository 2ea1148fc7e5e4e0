/*
 * Lists temporary-car orders that can be invoiced, page by page, in a pull-to-refresh list, and
 * lets the user pick orders one at a time or all at once before applying for an invoice. Queries
 * go through InvoiceManager. Their results come back as messages to handleMessage, which loads
 * InvoiceManager's shared list into the adapter and sets the pull mode from mCurPage and
 * mTotalPage. After each pick, updateChooseUI redraws the chosen count, the amount and the submit
 * button state from the adapter. A submit is passed on only when the chosen amount reaches 300.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.adapter.TempCarInvoiceAdapter;
import com.bm.quickwashquickstop.mine.manager.InvoiceManager;
import com.bm.quickwashquickstop.mine.model.InvoiceInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TempCarInvoiceUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.month_invoice_pullrefreshview)
    private PullToRefreshListView mRefreshView;
    /**
     * Holds both the loaded orders and the user's choices; the chosen count, amount and ids are
     * all read back from it.
     */
    private TempCarInvoiceAdapter mAdapter;

    @ViewInject(R.id.tv_empty_month_invoice)
    private TextView mTextEmpty;
    @ViewInject(R.id.invoice_choose_number)
    private TextView mTextChooseNumber;
    @ViewInject(R.id.invoice_choose_amount)
    private TextView mTextChooseAmount;
    @ViewInject(R.id.invoice_all_choose_icon)
    private ImageView mIconAllChoose;
    @ViewInject(R.id.invoice_handle_but)
    private TextView mTextHandle;

    /**
     * Page count from the last list reply whose arg1 was 10000; setPtrListViewFoot compares it
     * with mCurPage to decide whether pull-up stays on.
     */
    private int mTotalPage;
    /**
     * One-based page to request. It is raised before a pull-up query and lowered again when that
     * query cannot be sent or its reply fails.
     */
    private int mCurPage = 1;
    private int pageSize = 20;
    /**
     * Set when an apply reply triggers a reload, so that the list reply which follows also resets
     * the shown count and amount to zero.
     */
    private boolean isApplyRefresh = false;


    /**
     * Message ids this screen subscribes to in onCreate; each has its own case in handleMessage.
     */
    private int[] msg = {40000095,
            40000098};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // List reply. The refresh spinner is closed on any result, but the list is redrawn
            // only when arg1 is 10000, and in that case arg2 carries the total page count.
            case 40000095:
                dismissWaitingDialog();
                mRefreshView.onRefreshComplete();
                if (msg.arg1 == 10000) {
                    mTotalPage = msg.arg2;
                    mAdapter.updateDataUI(InvoiceManager.getInvoTempCarList());
                    setPtrListViewFoot();
                } else if (mCurPage > 1) {
                    mCurPage--;
                }
                // The empty hint follows the manager's list rather than the adapter, so it is also
                // set on a failed reply.
                if (InvoiceManager.getInvoTempCarList() != null && InvoiceManager.getInvoTempCarList().size() > 0) {
                    mTextEmpty.setVisibility(View.GONE);
                } else {
                    mTextEmpty.setVisibility(View.VISIBLE);
                }
                if (isApplyRefresh) {
                    isApplyRefresh = false;
                    mTextChooseNumber.setText("0个");
                    mTextChooseAmount.setText("0.00元");
                }

                break;
            case 40000098:
                if (msg.arg1 == 10000) {
                    // The flag is set before the reload, so the list reply it causes also clears
                    // the selection labels.
                    isApplyRefresh = true;
                    // Reloads from the first page after a successful apply.
                    mCurPage = 1;
                    queryTempCarList(true);
                }
                break;
        }
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TempCarInvoiceUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_temp_car_invoice);
        x.view().inject(this);
        initView();
        // Messages are registered before initData sends the first query, so its reply already has
        // a subscriber.
        registerMessages(msg);
        initData();
    }

    private void initView() {
        PullToRefreshHelper.initHeader(mRefreshView);
        PullToRefreshHelper.initFooter(mRefreshView);
        ViewCompat.disableOverScrollMode(mRefreshView);
        // The adapter starts with no items; data reaches it only through updateDataUI in
        // handleMessage.
        mAdapter = new TempCarInvoiceAdapter(this, null);
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);

        mRefreshView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("chen", "choose onItemClick  ");
                // The item is read through parent.getAdapter(), which resolves the position as the
                // list view itself counts it.
                InvoiceInfo info  = (InvoiceInfo) parent.getAdapter().getItem(position);
                Log.i("chen", "choose onItemClick  info: " + info);
                if (info != null) {
                    // The choice is recorded in the adapter by order id, and the totals are then
                    // recomputed from the adapter's choices.
                    mAdapter.updateChooseDataUI(info.getOrderId());
                    updateChooseUI();
                }
            }
        });
    }

    private void initData() {
        // Runs while the adapter is still empty, so the list starts with only pull-down enabled.
        setPtrListViewFoot();
        queryTempCarList(true);
    }

    /**
     * isFirst marks a page-one query. With no network, a pull-up query gives back the page it took
     * and the spinner is closed so the list does not stay refreshing.
     */
    private void queryTempCarList(boolean isFirst) {
        if (showNetworkUnavailableIfNeed()) {
            if (!isFirst && mCurPage > 1) {
                mCurPage--;
            }
            mRefreshView.onRefreshComplete();
            return;
        }
        showWaitingDialog("加载中...", 5000);
        InvoiceManager.queryTempCarList(mCurPage, pageSize, isFirst);

    }


    @Event({R.id.temp_car_header_back, R.id.invoice_all_choose_but, R.id.invoice_handle_but})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.temp_car_header_back:
                finish();
                break;
            case R.id.invoice_all_choose_but://   全选
                // Select-all needs at least one item in the adapter.
                if (mAdapter == null || mAdapter.getCount() <= 0) {
                    showToast("没有可选项");
                    return;
                }
                // The icon's selected state is the toggle itself, so a second press passes false
                // to the adapter for every item.
                if (mIconAllChoose.isSelected()) {
                    mIconAllChoose.setSelected(false);
                    mAdapter.updateAllChooseDataUI(false);
                } else {
                    mIconAllChoose.setSelected(true);
                    mAdapter.updateAllChooseDataUI(true);
                }
                updateChooseUI();

                break;
            case R.id.invoice_handle_but:
                //提交申请
                String orderIds = mAdapter.getChooseItemIds();
                // The chosen ids come back from the adapter as one string; an empty string means
                // nothing is chosen.
                if (TextHandleUtils.isEmpty(orderIds)) {
                    showToast("请选择提交申请的订单");
                    return;
                }
                // Only a chosen total of 300 or more opens the invoice form, with the chosen ids
                // and amount; below that the user gets only a message.
                if (mAdapter.getChooseItemAmount() >= 300) {
                    InvoiceManagerUI.startActivity(this, ""
                            , "", orderIds, mAdapter.getChooseItemAmount(), 1);
                } else {
                    showToast("开票金额需要300元以上");
                }

                break;

        }
    }

    /**
     * Redraws the chosen count, amount and submit state from the adapter, and a null choice list
     * shows "0个". Example: orders worth 120, 100 and 90 give "3个" and a total of 310, which
     * selects the submit button.
     */
    private void updateChooseUI() {
        List<InvoiceInfo> chooseOrderList = mAdapter.getChooseOrderList();
        String number = "0个";
        String addStr = "个";
        if (chooseOrderList != null) {
            number = chooseOrderList.size() + addStr;
        }
        mTextChooseNumber.setText(number);
        mTextChooseAmount.setText(ContentUtils.formatPrice3(mAdapter.getChooseItemAmount()));
        // Uses the same 300 limit as the submit check in onClick, so the button's look matches
        // whether a press will go through.
        if (mAdapter.getChooseItemAmount() >= 300) {
            mTextHandle.setSelected(true);
        } else {
            mTextHandle.setSelected(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page one.
        mCurPage = 1;
        queryTempCarList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshHelper.initFooter(mRefreshView);
        List<InvoiceInfo> list = mAdapter.getItems();
        // With nothing loaded there is no next page to fetch, so the pull is simply closed.
        if (list == null || list.isEmpty()) {
            //没有内容了，不需要上拉加载更多功能
            mRefreshView.onRefreshComplete();
        } else {
            // The page is raised before the query; queryTempCarList or handleMessage lowers it
            // again if that page cannot be loaded.
            mCurPage++;
            queryTempCarList(false);
        }
    }

    /**
     * Enables pull-up only when items exist and pages remain. Example: with mTotalPage 3 and
     * mCurPage 1 the mode is BOTH; at mCurPage 3, or with an empty list, only PULL_FROM_START
     * remains.
     */
    private void setPtrListViewFoot() {
        if (mRefreshView == null) {
            return;
        }
        List<InvoiceInfo> dataList = mAdapter.getItems();
        if (dataList == null || dataList.size() == 0) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (mCurPage < mTotalPage) {
                mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

}
