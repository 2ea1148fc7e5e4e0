/*
 * Shows the top-level feedback items and opens the details screen for the one tapped. The adapter
 * starts from FeedBackManager's parent list. It is refilled from that list when the query reply
 * 40000087 arrives with arg1 10000.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.mine.adapter.FeedBackListAdapter;
import com.bm.quickwashquickstop.mine.manager.FeedBackManager;
import com.bm.quickwashquickstop.mine.model.FeedBackInfo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserFeedBackListUI extends BaseActivity {

    @ViewInject(R.id.feeback_listview)
    private WrapHeightListView mListView;
    private FeedBackListAdapter mListAdapter;

    private int msg[] = new int[]{40000087};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000087:
                Log.i("chen", "handlemesage:  arge1: " + msg.arg1);
                if (msg.arg1 == 10000) {
                    // Any other arg1 leaves the current list unchanged.
                    mListAdapter.updateDataUI(FeedBackManager.getParentInfoList());
                }
                break;
        }
        return false;
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserFeedBackListUI.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_userfeeback_list);
        x.view().inject(this);
        // Messages are registered before the query below is sent, so the handler is already
        // subscribed when its reply arrives.
        registerMessages(msg);
        initView();

        // Without a network no query is made, and the list built in initView stays as shown.
        if (!showNetworkUnavailableIfNeed()) {
            FeedBackManager.queryUserFeedBackList();
        }

    }

    private void initView() {

        // Starts from whatever parent list the manager already holds, so earlier data can show
        // before the query replies.
        mListAdapter = new FeedBackListAdapter(this, FeedBackManager.getParentInfoList());
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedBackInfo info = (FeedBackInfo) parent.getAdapter().getItem(position);
                if (info != null) {
                    // The tapped item is passed to the details screen as a serialized extra.
                    UserFeedBackDetailsListUI.startActivity(UserFeedBackListUI.this, info);
                }
            }
        });


    }


    @Event({R.id.userfee_header_back, R.id.user_feedback_edit_layout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.userfee_header_back:
                finish();
                break;
            case R.id.user_feedback_edit_layout: // 编辑反馈
                UserFeedbackUI.startActivity(this);
                break;
        }
    }


}
