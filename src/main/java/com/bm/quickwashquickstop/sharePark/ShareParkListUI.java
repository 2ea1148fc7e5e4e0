/*
 * Activity that shows a pull-to-refresh list backed by a ShareParkAdapter over an in-memory list
 * of strings. onCreate inflates the layout, injects views, then builds the list in setAdapter.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.sharePark.adapter.ShareParkAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareParkListUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.list_view)
    private PullToRefreshListView mRefreshView;

    private ShareParkAdapter mAdapter;
    private List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the base activity can read the setting while it sets
        // itself up.
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_layout);
        x.view().inject(this);
        setAdapter();
    }

    @Override
    protected boolean handleMessage(Message inMessage) {
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShareParkListUI.class);
        context.startActivity(intent);
    }

    /**
     * Four entries are added before the adapter is built, so the list opens with four rows. The
     * adapter is attached both to the inner ListView and through mRefreshView.setAdapter.
     */
    private void setAdapter() {
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mAdapter = new ShareParkAdapter(this, mList);
        PullToRefreshHelper.initHeader(mRefreshView);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
        // Only pulling from the top starts a refresh, so onPullUpToRefresh is not reached from a
        // pull gesture.
        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshView.setAdapter(mAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
