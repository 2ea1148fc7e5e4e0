/*
 * Shows a paged, pull-to-refresh list of appointment records for one car. onCreate reads the car
 * number, title and status from the Intent, registers for two message ids and asks AppointManager
 * for page mCurPage. The reply arrives later as message 40000084: arg1 10000 means success, arg2
 * gives the page count, and the records are then read back from AppointManager.getAppointList().
 * Pull-down resets to page 1, and pull-up moves to the next page only while pages remain, with
 * setPtrListViewFoot turning pull-up on or off after each success. Message 40000092 re-runs the
 * current query.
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
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.park.adapter.AppointRecordAdapter;
import com.bm.quickwashquickstop.park.manager.AppointManager;
import com.bm.quickwashquickstop.park.model.AppointRecordInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @desc 预约订单的历史订单
 */
public class AppointmentRecordUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Intent extra keys; EXTRA_CAR_ID carries the car number given to startActivity, which becomes
     * mCarNum.
     */
    public final static String EXTRA_CAR_ID = "park_car_id";
    public final static String EXTRA_TITLE = "title_text";
    public final static String EXTRA_INNER_STATUS = "inner_status";

    @ViewInject(R.id.no_data)
    private TextView mNoDataTips;

    @ViewInject(R.id.appoint_record_list)
    private PullToRefreshListView mRefreshView;
    @ViewInject(R.id.appo_record_no_network_layout)
    private LinearLayout mNoNetworkLayout;


    private String mCarNum;
    private String mTitle;
    private String mInnerStatus;

    private AppointRecordAdapter mAdapter;
    /**
     * Replaced by reference on each successful reply, so it always points at the manager's current
     * list.
     */
    private List<AppointRecordInfo> items = new ArrayList<AppointRecordInfo>();
    /**
     * Starts at 1, returns to 1 on pull-down, and grows by one per pull-up made while online.
     */
    private int mCurPage = 1;//当前页码

    public static void startActivity(Context context, String title, String carNum, String innerStatus) {
        Intent intent = new Intent(context, AppointmentRecordUI.class);
        intent.putExtra(EXTRA_CAR_ID, carNum);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_INNER_STATUS, innerStatus);
        context.startActivity(intent);
    }

    /**
     * Stays 0 until the first successful reply, so a pull-up before then ends immediately.
     */
    private int mTotalPage;//总页数

    /**
     * Registered in onCreate; only these ids reach handleMessage.
     */
    private int[] message = {40000084, 40000092};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000084: {
                mNoNetworkLayout.setVisibility(View.GONE);
                dismissWaitingDialog();
                // Only result code 10000 touches the list; other codes just hide the no-network
                // layout and the waiting dialog.
                if (msg.arg1 == 10000) {
                    mTotalPage = msg.arg2;
                    items = AppointManager.getAppointList();
                    if (items.size() > 0) {
                        mNoDataTips.setVisibility(View.GONE);
                        mRefreshView.setVisibility(View.VISIBLE);
                        mAdapter.updateDataUI(items);
                        mRefreshView.onRefreshComplete();
                        setPtrListViewFoot();
                    } else {
                        setNoDataTips();
                        mNoDataTips.setVisibility(View.VISIBLE);
                        mRefreshView.setVisibility(View.GONE);
                    }
                }
                break;
            }

            case 40000092: {
                // Reloads with the page number unchanged and the loading indicator shown.
                queryAppointList(true);
                break;
            }

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_record);
        x.view().inject(this);
        // Registered before initView sends the first query, so the reply has a receiver when it
        // arrives.
        registerMessages(message);
        initView();
        // Must follow initView because it reads mInnerStatus from the Intent; as a result the
        // first query runs while mAdapter is still null.
        setAdapter();
    }

    private void setAdapter() {
        // A missing or empty status falls back to "1".
        if (TextHandleUtils.isEmpty(mInnerStatus)) {
            mInnerStatus = "1";
        }
        // A trailing dot is stripped, so "2." becomes "2" before Integer.valueOf; any other
        // non-numeric text still throws NumberFormatException there.
        if (mInnerStatus != null && mInnerStatus != null && mInnerStatus.endsWith(".")) {
            mInnerStatus = mInnerStatus.substring(0, mInnerStatus.length() - 1);
        }
        mAdapter = new AppointRecordAdapter(this, items, Integer.valueOf(mInnerStatus));
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
    }

    private void setNoDataTips() {
        String tips;
        Drawable drawable;
        // The tip text and icon depend on connectivity at the moment the empty result is shown.
        if (NetworkHelper.isConnected(AppointmentRecordUI.this)) {
            drawable = getResources().getDrawable(R.mipmap.icon_empty_historical_record);
            tips = "亲,没有历史记录哦~";
        } else {
            tips = "亲,没网啦~";
            drawable = getResources().getDrawable(R.mipmap.icon_no_network);
        }

        // setCompoundDrawables draws using the drawable's bounds, unlike the WithIntrinsicBounds
        // variant, so the bounds must be set or the icon has zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNoDataTips.setCompoundDrawables(null, drawable, null, null);
        mNoDataTips.setText(tips);
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        mCarNum = getIntent().getStringExtra(EXTRA_CAR_ID);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mInnerStatus = getIntent().getStringExtra(EXTRA_INNER_STATUS);
        getHeader().getTextTitle().setText(mTitle);


        PullToRefreshHelper.initHeader(mRefreshView);
        PullToRefreshHelper.initFooter(mRefreshView);
        ViewCompat.disableOverScrollMode(mRefreshView);
        mRefreshView.setOnRefreshListener(this);
        queryAppointList(true);
    }

    /**
     * Offline, it completes the refresh and shows the no-network layout only when an adapter
     * exists and has no rows; online, it sends the request and the result comes back through
     * message 40000084.
     */
    private void queryAppointList(boolean isShowLoading) {
        if (!NetworkHelper.isConnected(AppointmentRecordUI.this)) {
            if (mAdapter != null && mAdapter.getCount() <= 0) {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
                mNoDataTips.setVisibility(View.GONE);
            }
            mRefreshView.onRefreshComplete();
            return;
        }
        AppointManager.queryAppointRecordList(mCarNum, mCurPage, mInnerStatus, isShowLoading);
    }

    /**
     * @desc 根据当前页码和总页数设置是否可以上拉加载更多
     */
    private void setPtrListViewFoot() {
        // With no records, only pull-down is allowed.
        if (items == null || items.size() == 0) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }

        // For example, page 1 of 3 enables both directions, while page 3 of 3 leaves only
        // pull-down.
        if (mCurPage < mTotalPage) {
            mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (mCurPage >= mTotalPage) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mCurPage = 1;
        queryAppointList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Already on the last known page: the refresh animation is stopped and nothing is
        // requested.
        if (mCurPage >= mTotalPage) {
            mRefreshView.onRefreshComplete();
            return;
        }

        // The page advances only when online, so an offline pull-up does not skip a page;
        // queryAppointList then takes its offline branch.
        if (NetworkHelper.isConnected(AppointmentRecordUI.this)) {
            mCurPage++;
        }
        queryAppointList(false);
    }

    /**
     * xUtils binds this handler to the header back view's click.
     */
    @Event(R.id.appoint_header_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.appoint_header_back:
                finish();
                break;
        }
    }
}
