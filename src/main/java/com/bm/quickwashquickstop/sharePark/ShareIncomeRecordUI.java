/*
 * Shows a paged list of income records with pull-to-refresh and load-more. mCurPage, isRefresh and
 * mTotalPage hold the paging state. Each query passes the page and the refresh flag to
 * ShareParkManager.queryShareIncomeList. The reply comes back as message 40000177, with the total
 * page count in arg2. The adapter is then reloaded from the manager's list, and updateRefreshUI or
 * onQueryFailed sets the list's refresh and load-more state. Tapping a record opens
 * ShareIncomeDetailUI when that record allows it.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.widght.zrclistview.SimpleFooter;
import com.bm.quickwashquickstop.common.widght.zrclistview.SimpleHeader;
import com.bm.quickwashquickstop.common.widght.zrclistview.ZrcListView;
import com.bm.quickwashquickstop.sharePark.adapter.ShareIncomeRecordAdapter;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareIncomeInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * 收益明细记录
 */
public class ShareIncomeRecordUI extends BaseActivity {

    @ViewInject(R.id.share_income_record_zListView)
    private ZrcListView mListView;
    @ViewInject(R.id.share_income_total_amount)
    private TextView mTextTotalAmount;
    @ViewInject(R.id.share_income_no_data)
    private TextView mTextEmpty;
    private ShareIncomeRecordAdapter mAdapter;

    /**
     * Pages start at 1; a pull-to-refresh resets to 1, and load-more raises it by one only while
     * it is below mTotalPage.
     */
    private int mCurPage = 1;
    /**
     * True for a refresh and false for a load-more; updateRefreshUI and onQueryFailed use it to
     * decide which list state to end.
     */
    private boolean isRefresh = true;
    private int mTotalPage;
    private int[] msgs = new int[]{40000177};
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000177:
                dismissWaitingDialog();
                // The empty label is shown first and hidden only when a reply with arg1 10000
                // brings a non-empty list.
                mTextEmpty.setVisibility(View.VISIBLE);
                if(msg.arg1 == 10000){
                    // arg2 holds the total page count, which the load-more listener and
                    // updateRefreshUI compare with mCurPage.
                    mTotalPage = msg.arg2;
                    // The adapter always gets the manager's whole list, not just the new page.
                    mAdapter.updateDataUI(ShareParkManager.getShareIncomeList());
                    updateRefreshUI();
                    if(ShareParkManager.getShareIncomeList()!=null&&ShareParkManager.getShareIncomeList().size()>0){
                        mTextEmpty.setVisibility(View.GONE);
                    }else{
                        mTextEmpty.setVisibility(View.VISIBLE);
                    }
                }else{
                    onQueryFailed();
                }
                break;

            default:
                break;
        }
        return false;
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,ShareIncomeRecordUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_income_record);
        x.view().inject(this);
        initView();
        registerMessages(msgs);
    }

    private void initView(){
        initHeader(HeaderParam.ICON,HeaderParam.TEXT,HeaderParam.NONE);
        getHeader().getTextTitle().setText("收益明细");
        mAdapter = new ShareIncomeRecordAdapter(this, ShareParkManager.getShareIncomeList());
        mListView.setAdapter(mAdapter);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff999999);
        header.setCircleColor(0xff999999);
        mListView.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff999999);
        mListView.setFootable(footer);

        // 设置列表项出现动画（可选）
        mListView.setItemAnimForTopIn(R.anim.topitem_in);
        mListView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // 下拉刷新事件回调（必须处理）
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                mCurPage = 1;
                isRefresh = true;
                queryShareIncomeList();
            }
        });

        // 加载更多事件回调（可选），不设置则没有加载更多的功能
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                isRefresh = false;
                // Example: with mTotalPage 3, load-more moves to pages 2 and then 3; at page 3 the
                // check 3 < 3 fails, so loading more just stops without a query.
                boolean isLoadMore = mCurPage < mTotalPage;
                if (isLoadMore) {
                    mCurPage++;
                    queryShareIncomeList();
                } else {
                    mListView.stopLoadMore();
                }
            }
        });


        // The first page loads at once, with mCurPage 1 and isRefresh true from the field
        // defaults.
        queryShareIncomeList();

        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                // Only records whose getShowDetail() equals "1" open the detail screen, keyed by
                // their child order; other taps do nothing.
                ShareIncomeInfo shareIncomeInfo = (ShareIncomeInfo) parent.getAdapter().getItem(position);
                if(shareIncomeInfo!=null) {
                    if("1".equals(shareIncomeInfo.getShowDetail())) {
                        ShareIncomeDetailUI.startActivity(ShareIncomeRecordUI.this,shareIncomeInfo.getChildOrder());
                    }
                }
            }
        });
    }

    private void updateRefreshUI(){
        boolean isLoadMore = mCurPage < mTotalPage;
        // After a refresh the list always ends its refresh state and turns on load-more only if
        // more pages remain; after a load-more it either marks success or stops loading more when
        // no pages remain.
        if (isRefresh) {
            if (isLoadMore) {
                mListView.setRefreshSuccess();
                mListView.startLoadMore(); // 开启LoadingMore功能
            } else {
                mListView.setRefreshSuccess();
            }
        } else {
            if (isLoadMore) {
                mListView.setLoadMoreSuccess();
            } else {
                mListView.stopLoadMore();
            }
        }
    }

    private void onQueryFailed(){
        // A failed load-more steps the page back, e.g. from 2 to 1, so the next load-more asks for
        // page 2 again; a failed refresh stays on page 1.
        if(!isRefresh && mCurPage > 1){
            mCurPage--;
        }
        updateRefreshUI();
    }

    private void queryShareIncomeList(){
        if(showNetworkUnavailableIfNeed()){
            // With no network the failure path runs at once, so the list leaves its loading state
            // instead of waiting for a reply.
            onQueryFailed();
            return;
        }
        showWaitingDialog("加载中...");
        ShareParkManager.queryShareIncomeList(mCurPage,isRefresh);
    }
}
