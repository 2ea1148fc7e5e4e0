/*
 * Lists the user's recharge records page by page in a pull-to-refresh view. initView requests page
 * 1 right away. Pull-down resets to page 1 and load-more asks for the next page, both through
 * UserManager.queryBalanceList. The reply arrives as message 40000082: handleMessage stops both
 * spinners, stores the total page count and passes the records from UserManager to the adapter,
 * and the result size and page position decide whether load-more stays enabled. mCurPage and
 * mIsPullFresh are shared between the request callbacks and the reply handler, so a failed
 * load-more can roll its page back.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.widght.ContentListView;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;
import com.bm.quickwashquickstop.customView.OnPullRefreshListener;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.mine.adapter.RechargePayAdapter;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.mine.model.RechargePayInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RechargeRecordListUI extends BaseActivity implements OnPullRefreshListener, OnLoadMoreListener {

    @ViewInject(R.id.recharge_pay_list)
    private PullRefreshView mRefreshView;

    @ViewInject(R.id.no_data_layout)
    private RelativeLayout mNoDataRl;

    @ViewInject(R.id.no_data)
    private TextView mNoDataTv;

    private RechargePayAdapter mAdapter;
    private int mPageSize = 10;
    /**
     * Current page, counted from 1. It is set to 1 on the first load and on refresh, and raised by
     * one on each load-more.
     */
    private int mCurPage;
    /**
     * Total page count, taken from arg2 of the last successful reply.
     */
    private int mTotalPage;
    /**
     * True when the last request was a full refresh; it decides whether a failure rolls back
     * mCurPage.
     */
    private boolean mIsPullFresh = true;


    List<RechargePayInfo> mItems = new ArrayList<>();

    private int[] msg = {40000082};

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40000082) {
            dismissWaitingDialog();
            // Both spinners are stopped on every reply, success or failure, since either kind of
            // request may be waiting on it.
            mRefreshView.stopPullRefresh();
            mRefreshView.stopLoadMore();
            if (msg.arg1 == 10000) {
                mTotalPage = msg.arg2;
                List<RechargePayInfo> items = UserManager.getRechargerRecordList();
                showDataView(items);
            } else {
                if (!mIsPullFresh) {
                    // A failed load-more undoes its page increment. From page 2, load-more sets 3,
                    // and a failure puts it back to 2, so the next attempt asks for 3 again.
                    mCurPage--;
                }
                showNoDataView();
            }
        }
        return false;
    }

    private void showDataView(List<RechargePayInfo> items) {
        mAdapter.updateListUI(items);

        // Load-more stays on only for a full page that is not the last. With mPageSize 10, 10
        // items on page 1 of 3 enable it, while 7 items, or page 3 of 3, disable it.
        if (items == null || items.size() < mPageSize) {
            mRefreshView.setLoadMoreEnable(false);

        } else {
            if (mCurPage >= mTotalPage) {
                mRefreshView.setLoadMoreEnable(false);
            } else {
                mRefreshView.setLoadMoreEnable(true);
            }

        }
        if (items.size() == 0) {
            showNoDataView();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeRecordListUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_recharge_pay_details);
        x.view().inject(this);
        initView();
        registerMessages(msg);
        Drawable drawable;
        // Chooses the empty-state look. Offline, the list is hidden and the no-network icon and
        // text are shown; online, the list is shown and the empty-record icon is kept ready. The
        // first query was already sent in initView before this check.
        if (showNetworkUnavailableIfNeed()) {
            drawable = getResources().getDrawable(R.mipmap.icon_no_network);
            mRefreshView.setVisibility(View.GONE);
            mNoDataRl.setVisibility(View.VISIBLE);
            mNoDataTv.setText("亲，没网啦~");
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_empty_historical_record);
            mRefreshView.setVisibility(View.VISIBLE);
            mNoDataRl.setVisibility(View.GONE);
        }
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first. Otherwise the top icon keeps empty bounds and does not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        mNoDataTv.setCompoundDrawables(null, drawable, null, null);
    }


    private void initView() {
        mRefreshView.setOnPullRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        // Load-more stays off until a reply shows that more pages exist.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.startPullRefresh();
        mAdapter = new RechargePayAdapter(this, mItems);
        mRefreshView.setAdapter(mAdapter);
        mCurPage = 1;
        UserManager.queryBalanceList(mCurPage, mPageSize, true);

    }

    /**
     * 显示无数据页面
     */
    private void showNoDataView() {
        // The empty layout shows only when mItems has nothing in it, so a failed request keeps
        // rows that are already listed visible.
        if (mItems != null && mItems.size() > 0) {
            mNoDataRl.setVisibility(View.GONE);
        } else {
            mNoDataRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullDownRefresh(PullRefreshView view) {
        if (showNetworkUnavailableIfNeed()) {
            // When offline, the spinner is stopped and the page state is left untouched.
            mRefreshView.stopPullRefresh();
            return;
        }
        mIsPullFresh = true;
        mCurPage = 1;
        UserManager.queryBalanceList(mCurPage, mPageSize, true);
    }

    @Override
    public void onLoadMore(PullRefreshView view) {
        // This path does not check the network first; a failed reply rolls mCurPage back in
        // handleMessage.
        mIsPullFresh = false;
        mCurPage++;
        // The third argument is true for the first load and for pull-down, and false here for
        // appended pages.
        UserManager.queryBalanceList(mCurPage, mPageSize,false);
    }

    @Override
    public void onLoadMore(ContentListView view) {

    }

    @Event(value = {R.id.common_recharge_header_back})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.common_recharge_header_back:
                finish();
                break;
        }
    }
}
