/*
 * Shows the user's month-card payment records as a paged list with pull-to-refresh. onCreate
 * injects the views, registers for message 40000089, builds the adapter and then calls initView.
 * initView either requests page mCurPage through ParkManager or shows the no-network placeholder.
 * Pulling down reloads page 1, and pulling up asks for the next page only while mCurPage is below
 * mTotalPage. handleMessage takes the reply, reads the records from the static
 * ParkManager.mCardPaymentInfo, switches between the list and the empty view, and sets which pull
 * directions stay enabled.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.park.adapter.MonthCardRenewRecordAdapter;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.CardPaymentInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;
import com.bm.quickwashquickstop.statistics.StatManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 月卡缴费历史记录
 *
 */
public class MonthCardRenewRecordUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.no_data_layout)
    private RelativeLayout mNoDataRl;
    @ViewInject(R.id.no_data)
    private TextView mNoDataTv;
    @ViewInject(R.id.list_view)
    private PullToRefreshListView mRefreshView;

    private List<CardPaymentInfo> mItems = new ArrayList<>();
    private MonthCardRenewRecordAdapter mAdapter;
    /**
     * One-based page number. onPullUpToRefresh raises it before sending a request, and
     * handleMessage lowers it again if that request fails.
     */
    private int mCurPage = 1;   //当前页
    /**
     * Taken from arg2 of a successful reply, so it is zero until the first reply arrives. A
     * pull-up before then only ends the refresh, because 1 >= 0.
     */
    private int mTotalPage;     //总页数

    private int[] MSG = new int[]{
            40000089,
    };

    @Override
    protected boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 40000089:
                // The refresh indicator is stopped first, whatever the result, so a failed load
                // does not leave the spinner running.
                mRefreshView.onRefreshComplete();
                if (msg.arg1 == 10000) {
                    mTotalPage = msg.arg2;
                    // The list reference is replaced by the records ParkManager holds. Nothing
                    // here appends a page's results, so the list shows exactly what that shared
                    // list contains.
                    mItems = ParkManager.mCardPaymentInfo;
                    if (mItems == null || mItems.size() == 0) {
                        mNoDataRl.setVisibility(View.VISIBLE);
                        mRefreshView.setVisibility(View.GONE);
                    } else {
                        mAdapter.setDatas(mItems);
                        setPtrListViewFoot();
                        mNoDataRl.setVisibility(View.GONE);
                        mRefreshView.setVisibility(View.VISIBLE);
                    }
                } else if (mCurPage > 1) {
                    // Rolls back the page that a failed pull-up advanced. For example, at page 2 a
                    // pull-up sets 3, the reply fails, and the counter returns to 2 so the next
                    // pull-up asks for page 3 again.
                    mCurPage--;
                }
                break;
        }
        return false;
    }

    public static void startActivity(Context context) {
        Intent monthCardRecord = new Intent(context, MonthCardRenewRecordUI.class);
        context.startActivity(monthCardRecord);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_card_renew_record);
        // Injection must come before setAdapter and initView, because both use the injected views.
        x.view().inject(this);
        registerMessages(MSG);
        setAdapter();
        initView();
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("缴费历史");
        Drawable drawable = null;
        if (!showNetworkUnavailableIfNeed()) {
            drawable = getResources().getDrawable(R.mipmap.icon_empty_historical_record);
            ParkManager.getCardPaymentList(mCurPage, true);
            mRefreshView.setVisibility(View.VISIBLE);
            mNoDataRl.setVisibility(View.GONE);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_no_network);
            mRefreshView.setVisibility(View.GONE);
            mNoDataRl.setVisibility(View.VISIBLE);
            mNoDataTv.setText("亲，没网啦~");
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNoDataTv.setCompoundDrawables(null, drawable, null, null);

        StatManager.onEvent(this, "month_card_pay_record_page", "月卡缴费历史");
    }

    private void setAdapter() {
        PullToRefreshHelper.initHeader(mRefreshView);
        PullToRefreshHelper.initFooter(mRefreshView);
        ViewCompat.disableOverScrollMode(mRefreshView);
        mRefreshView.setOnRefreshListener(this);
        mAdapter = new MonthCardRenewRecordAdapter(this, mItems);
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
    }

    /**
     * 设置上拉刷新下拉刷新
     */
    private void setPtrListViewFoot() {
        if (mItems != null && mItems.size() != 0) {
            // With a page 1 of 3, both directions are allowed. Once mCurPage reaches mTotalPage,
            // for example 3 of 3, only pull-down to reload stays enabled.
            if (mCurPage < mTotalPage) {
                mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            } else if (mCurPage >= mTotalPage) {
                mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i("chen", "onPullDown: curPage: " + mCurPage + "  totalPage: " + mTotalPage);
        // A pull-down always restarts from the first page, however far the user had paged.
        mCurPage = 1;
        ParkManager.getCardPaymentList(mCurPage, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This guard also covers modes that still allow pull-up. The refresh is ended so the
        // footer does not hang.
        if (mCurPage >= mTotalPage) {
            mRefreshView.onRefreshComplete();
        } else {
            mCurPage++;
            ParkManager.getCardPaymentList(mCurPage, false);
        }
    }

    @Event(value = {R.id.month_card_record_header_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.month_card_record_header_back:
                finish();
                break;
        }
    }
}
