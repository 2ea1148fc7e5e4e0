/*
 * Shows the user's share-order transactions in a list with pull-down refresh and load-more paging.
 * getDataFromNet asks ShareParkManager for page mCurrentPage. The reply message makes showData
 * read the orders back from the manager, and isPullRef decides whether they replace mList (after a
 * pull-down) or are appended to it (after a load-more). A pull refresh is started on every resume
 * and again when message 40000114 arrives with arg1 10000. Without a network the list is hidden
 * and a no-network hint is shown instead.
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
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.widght.ContentListView;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;
import com.bm.quickwashquickstop.customView.OnPullRefreshListener;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.mine.adapter.TransactionRecordAdapter;
import com.bm.quickwashquickstop.mine.model.ShareOrderInfo;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TransactionRecordUI extends BaseActivity implements OnPullRefreshListener,
        OnLoadMoreListener{


    @ViewInject(R.id.list_view)
    private PullRefreshView mRefreshView;
    private TransactionRecordAdapter mAdapter;
    @ViewInject(R.id.no_data_layout)
    private RelativeLayout mNoDataLayout;
    @ViewInject(R.id.no_data)
    private TextView mNoDataTips;
    /**
     * The adapter's item list: replaced by the manager's list on a pull-down and grown on a
     * load-more.
     */
    private List<ShareOrderInfo> mList = new ArrayList<>();
    private int[] MSG = {40000113, 40000114};
    private int mCurrentPage = 1;
    /**
     * True for a pull-down and false for a load-more. It tells showData whether to replace or
     * append, and tells getDataFromNet whether a request that cannot be sent must give back a
     * page.
     */
    private boolean isPullRef = true;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            // Any reply closes the dialog and shows whatever list the manager now holds; arg1 is
            // not checked here.
            case 40000113:
                dismissWaitingDialog();
                showData(ShareParkManager.getShareOrders());
                break;
            case 40000114:
                if (msg.arg1 == 10000){
                    mRefreshView.startPullRefresh();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRefreshView.startPullRefresh();
    }

    private void showData(List<ShareOrderInfo> list) {
        // Both indicators are stopped whatever kind of request this reply answers.
        mRefreshView.stopPullRefresh();
        mRefreshView.stopLoadMore();
        // A page of exactly 10 orders keeps load-more on; any other non-null size turns it off.
        if(list != null && list.size() != 10){
            mRefreshView.setLoadMoreEnable(false);
        }else {
            mRefreshView.setLoadMoreEnable(true);
        }
        if(isPullRef){
            mList = list != null ? list : new ArrayList<ShareOrderInfo>();
        }else if(list != null){
            mList.addAll(list);
        }
        // The empty layout is shown only when the combined list holds no orders.
        if(mList == null || mList.size() == 0){
            mNoDataLayout.setVisibility(View.VISIBLE);
        }else {
            mNoDataLayout.setVisibility(View.GONE);
        }
        mAdapter.setItems(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record_layout);
        x.view().inject(this);
        initView();
        registerMessages(MSG);
        setAdapter();
        getDataFromNet();
    }

    private void initView() {
        initHeader(HeaderParam.ICON,HeaderParam.TEXT,HeaderParam.NONE);
        getHeader().getTextTitle().setText("交易记录");
    }

    @Event(value = {R.id.month_card_record_header_back})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.month_card_record_header_back:
                finish();
                break;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context,TransactionRecordUI.class);
        context.startActivity(intent);
    }

    private void setAdapter() {
        mRefreshView.setOnPullRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        mAdapter = new TransactionRecordAdapter(this,mList);
        mRefreshView.setAdapter(mAdapter);
    }

    private void getDataFromNet(){
        // The hint's icon is chosen by network state and then placed above the hint text.
        Drawable defaultDrawable = null;
        if(!showNetworkUnavailableIfNeed()){
            showWaitingDialog("数据加载中...");
            ShareParkManager.queryShareOrderList(mCurrentPage);
            defaultDrawable = getResources().getDrawable(R.mipmap.icon_empty_historical_record);
            mRefreshView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        }else {
            defaultDrawable = getResources().getDrawable(R.mipmap.icon_no_network);
            // A load-more without a network gives back the page it took, so the next attempt asks
            // for the same page.
            if(!isPullRef){
                mCurrentPage--;
                mRefreshView.stopLoadMore();
            }
            mRefreshView.stopPullRefresh();
            mRefreshView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            mNoDataTips.setText("亲，没网啦~");
        }
        // setCompoundDrawables draws the drawable only within its bounds, so the bounds are first
        // set to its natural size.
        defaultDrawable.setBounds(0,0,defaultDrawable.getMinimumWidth(),
                defaultDrawable.getMinimumHeight());
        mNoDataTips.setCompoundDrawables(null,defaultDrawable,null,null);
    }

    @Override
    public void onPullDownRefresh(PullRefreshView refreshView) {
        isPullRef = true;
        // Pull-down restarts at page one.
        mCurrentPage = 1;
        getDataFromNet();
    }

    @Override
    public void onLoadMore(PullRefreshView refreshView) {
        isPullRef = false;
        // The page is raised before the request; getDataFromNet lowers it again if there is no
        // network.
        mCurrentPage++;
        getDataFromNet();
    }

    @Override
    public void onLoadMore(ContentListView contentListView) {

    }
}
