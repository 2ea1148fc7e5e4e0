/*
 * Shows the user's invoice records as a paged list with pull-to-refresh. onCreate injects the
 * views, sets up the list, registers for message 40000099 and then requests page 1 through
 * InvoiceManager. The reply arrives in handleMessage, which reads the rows from InvoiceManager's
 * static list rather than from the message. mCurPage is advanced before a pull-up request and
 * stepped back when the request cannot be sent or the reply's arg1 is not 10000, so it stays on
 * the last page that loaded. setPtrListViewFoot allows pull-up only while mCurPage is below
 * mTotalPage.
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
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.mine.adapter.InvoiceDistoryAdapter;
import com.bm.quickwashquickstop.mine.manager.InvoiceManager;
import com.bm.quickwashquickstop.mine.model.InvoiceDistoryInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 这个是 我的--》发票管理-》发票记录的页面
 */
public class InvoiceHistoryUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.invoice_distory_pullrefreshview)
    private PullToRefreshListView mRefreshView;
    @ViewInject(R.id.tv_invoice_history)
    private TextView mEmptyDataTv;
    private InvoiceDistoryAdapter mAdapter;
    /**
     * One-based index of the page last requested. pageSize fixes each request at 10 rows.
     */
    private int mCurPage = 1;
    private int pageSize = 10;
    /**
     * Filled from arg2 of the reply. It starts at 0, so pull-up stays off until a reply has
     * arrived.
     */
    private int mTotalPage;

    /**
     * Passed to registerMessages in onCreate; handleMessage acts only on this id.
     */
    private int[] messages = new int[]{
            40000099
    };

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40000099) {
            dismissWaitingDialog();
            // The refresh indicator is completed on every reply, whatever arg1 holds, so the
            // spinner never stays stuck.
            mRefreshView.onRefreshComplete();
            if (msg.arg1 == 10000) {
                // Example: if arg2 is 3 and mCurPage is 2, setPtrListViewFoot picks BOTH; once
                // page 3 has loaded it drops back to PULL_FROM_START.
                mTotalPage = msg.arg2;
                mAdapter.updateDataUI(InvoiceManager.getInvoceDistoryList());
                setPtrListViewFoot();
            } else if (mCurPage > 1) {
                // Steps back the increment from onPullUpToRefresh so the next pull-up asks for the
                // same page again, e.g. page 3 fails and mCurPage returns to 2.
                mCurPage--;
            }
            // The empty label follows InvoiceManager's stored list, not the adapter, and is shown
            // when that list is null or has no rows.
            if (InvoiceManager.getInvoceDistoryList() != null && InvoiceManager.getInvoceDistoryList().size() > 0) {
                mEmptyDataTv.setVisibility(View.GONE);
            } else {
                mEmptyDataTv.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InvoiceHistoryUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_invoice_history);
        // Injection must come before initView, because the annotated fields are null until it
        // runs.
        x.view().inject(this);
        initView();
        // Registration comes before initData so that the first reply can reach handleMessage.
        registerMessages(messages);
        initData();
    }

    private void initView() {
        PullToRefreshHelper.initHeader(mRefreshView);
        PullToRefreshHelper.initFooter(mRefreshView);
        ViewCompat.disableOverScrollMode(mRefreshView);
        // The adapter starts with no items, which setPtrListViewFoot treats as an empty list.
        mAdapter = new InvoiceDistoryAdapter(this, null);
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                InvoiceDistoryInfo info = (InvoiceDistoryInfo) adapterView.getAdapter().getItem(i);
                // A null item at the clicked position is ignored; otherwise the detail page opens
                // with the record's id.
                if (info != null) {
                    InvoiceDistoryDetailsUI.startActivity(InvoiceHistoryUI.this, info.getId());
                }
            }
        });
    }

    private void initData() {
        // Runs while the adapter is still empty, so only pull-down is enabled until the first page
        // arrives.
        setPtrListViewFoot();
        queryInvoiceDistoryList(true);
    }

    private void queryInvoiceDistoryList(boolean showWaiting) {
        // Without a network, the refresh is ended and any page increment is undone, so mCurPage
        // matches what is shown.
        if (showNetworkUnavailableIfNeed()) {
            mRefreshView.onRefreshComplete();
            if (mCurPage > 1)
                mCurPage--;
            return;
        }
        // showWaiting is only forwarded to InvoiceManager; this dialog is dismissed in
        // handleMessage when the reply comes back.
        showWaitingDialog("加载中...", 5000);
        InvoiceManager.queryInvoiceDistoryList(mCurPage, pageSize, showWaiting);
    }

    @Event(value = {
            R.id.invoice_history_header_back
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.invoice_history_header_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads from page 1.
        mCurPage = 1;
        queryInvoiceDistoryList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshHelper.initFooter(mRefreshView);
        List<InvoiceDistoryInfo> lists = mAdapter.getItems();
        // With nothing loaded, the pull-up just ends without advancing the page counter.
        if (lists == null || lists.isEmpty()) {
            mRefreshView.onRefreshComplete();
        } else {
            mCurPage++;
            queryInvoiceDistoryList(false);
        }
    }

    /**
     * 设置listview 尾部
     */
    private void setPtrListViewFoot() {
        // Guards against a call made before view injection has set the list.
        if (mRefreshView == null) {
            return;
        }
        List<InvoiceDistoryInfo> lists = mAdapter.getItems();
        if (lists == null || lists.size() == 0) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (mCurPage < mTotalPage)
                mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
