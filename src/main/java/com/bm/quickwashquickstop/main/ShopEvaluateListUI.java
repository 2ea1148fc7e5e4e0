/*
 * Pages through a shop's user reviews in a pull-to-refresh list. Pull-down reloads page 1 and
 * replaces the list; pull-up asks for the next page and appends it. `getShopEvaluateList` runs the
 * web call on the common thread pool, then updates the adapter, the empty label, the refresh state
 * and the list mode on the UI thread. `currentPage` and `isRefresh` are shared between the pull
 * callbacks and that completion code. `setPtrListViewFoot` uses the static `isHasMore` flag to
 * decide whether pull-up stays available.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.main.adapter.CommentInfoAdapter;
import com.bm.quickwashquickstop.main.model.CommentInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.List;

public class ShopEvaluateListUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    private static final String EXTREA_SHOP_ID = "extra_shop_id";

    private PullToRefreshListView mRefreshView;
    private CommentInfoAdapter mCommentAdapter;
    private TextView mTextEmpty;
    
    private String mShopId;

    /**
     * 1-based page number; pull-down resets it to 1 and pull-up increments it before the request.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Chooses at completion whether the result replaces the list (true) or is appended to it
     * (false).
     */
    private boolean isRefresh = true;
    /**
     * Read by `setPtrListViewFoot`: after a non-empty load, true keeps pull-up enabled (mode
     * BOTH).
     */
    public static boolean isHasMore = false;

    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, ShopEvaluateListUI.class);
        intent.putExtra(EXTREA_SHOP_ID, shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_shop_evaluate_list);

        initView();
        initData();
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("车友评价");

        if (getIntent() != null) {
            mShopId = getIntent().getStringExtra(EXTREA_SHOP_ID);
        }

        mRefreshView = (PullToRefreshListView) findViewById(R.id.evaluate_list);
        mTextEmpty = (TextView) findViewById(R.id.shop_evaluate_empty);
        PullToRefreshHelper.initHeader(mRefreshView);
        PullToRefreshHelper.initFooter(mRefreshView);
        ViewCompat.disableOverScrollMode(mRefreshView);

        mRefreshView.setOnRefreshListener(this);
    }

    private void initData() {
        // Starts with no data, so the first page load fills it.
        mCommentAdapter = new CommentInfoAdapter(this, null);

        mRefreshView.setAdapter(mCommentAdapter);
        
        getShopEvaluateList(currentPage, pageSize);
    }


    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = true;
        currentPage = 1;
        getShopEvaluateList(currentPage, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshHelper.initFooter(mRefreshView);
        List<CommentInfo> results = mCommentAdapter.getResultInfoList();
        // Loads more only when something is already listed; otherwise it just ends the refresh
        // animation.
        if (results != null && !results.isEmpty()) {
            currentPage++;
            isRefresh = false;
            getShopEvaluateList(currentPage, pageSize);
        } else {
            mRefreshView.onRefreshComplete();
        }
    }

    private void getShopEvaluateList(final int currentPageIndex, final int pageSize) {
        // When offline, a pending load-more rolls back its page increment; for example, page 2
        // drops back to 1 so the next pull-up asks for page 2 again. The empty label appears only
        // if nothing is shown.
        if (showNetworkUnavailableIfNeed()) {
            if (!isRefresh) {
                currentPage--;
            }
            if (mCommentAdapter == null || mCommentAdapter.getCount() < 1) {
                mTextEmpty.setVisibility(View.VISIBLE);
            }
            mRefreshView.onRefreshComplete();
            return;
        }

        showWaitingDialog("正在加载，请稍等...", 40000);
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // Blocking call on a pool thread; the page index is the value captured when the
                // request started.
                final List<CommentInfo> list = WebRequestManager.getShopEvaluateList("vindex", "getStoreCommentList", mShopId, currentPageIndex, pageSize);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) {
                            mCommentAdapter.updateResultList(list);
                        } else {
                            List<CommentInfo> resultInfoList = mCommentAdapter.getResultInfoList();
                            if (list != null && list.size() > 0) {
                                // A null or empty page leaves the existing list as it is, so the
                                // adapter is refreshed with unchanged data.
                                resultInfoList.addAll(list);
                            }
                            mCommentAdapter.updateResultList(resultInfoList);
                        }

                        // The empty label follows the final item count, whichever path filled the
                        // adapter.
                        if (mCommentAdapter == null || mCommentAdapter.getCount() < 1) {
                            mTextEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mTextEmpty.setVisibility(View.GONE);
                        }

                        mRefreshView.onRefreshComplete();
                        setPtrListViewFoot();
                        dismissWaitingDialog();
                    }
                });
            }
        });
    }

    /**
     * An empty list allows only pull-down; otherwise pull-up is offered only while `isHasMore` is
     * true.
     */
    private void setPtrListViewFoot() {
        List<CommentInfo> results = mCommentAdapter.getResultInfoList();
        if (results == null || results.size() == 0) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }
        if (isHasMore) {
            mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (mRefreshView != null && !isHasMore) {
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
