/*
 * Shows the child entries of one feedback item passed in the intent and sends the entry the user
 * taps through FeedBackManager. The child list is taken from FeedBackManager at startup, using the
 * passed item's child id. A tap commits that entry's id, and the reply arrives as message
 * 40000088, which only shows a toast. The header offers back and a link to the feedback editor.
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserFeedBackDetailsListUI extends BaseActivity {

    /**
     * Bundle key for the serialized FeedBackInfo; startActivity writes it and initView reads it.
     */
    private static final String EXTRA_FEEDBACK = "extra_feedback.ser";

    @ViewInject(R.id.feeback_details_listview)
    private WrapHeightListView mListView;
    private FeedBackListAdapter mListAdapter;
    private FeedBackInfo mFeedBackInfo;

    private int msg[] = new int[]{40000088};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000088:
                if (msg.arg1 == 10000) {
                    showToast("感谢您的反馈");
                } else {
                    showToast("反馈失败，请重试");
                }
                break;
        }
        return false;
    }


    /**
     * With a null info no extra is added, and the screen then shows an empty list.
     */
    public static void startActivity(Context context, FeedBackInfo info) {
        Intent intent = new Intent(context, UserFeedBackDetailsListUI.class);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_FEEDBACK, info);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_userfeeback_details_list);
        x.view().inject(this);
        initView();
        registerMessages(msg);
    }

    private void initView() {
        if (getIntent() != null) {
            mFeedBackInfo = (FeedBackInfo) getIntent().getSerializableExtra(EXTRA_FEEDBACK);
        }
        // Stays empty when no FeedBackInfo was passed, so the adapter always gets a list.
        List<FeedBackInfo> childInfoList = new ArrayList<FeedBackInfo>();
        Log.i("chen", "mfee: " + mFeedBackInfo);
        if (mFeedBackInfo != null) {
        // The lookup uses getChildId of the passed item.
        childInfoList=  FeedBackManager.getChildInfoListForPid(mFeedBackInfo.getChildId());

        }
        Log.i("chen", "initView: list: " + childInfoList);

        mListAdapter = new FeedBackListAdapter(this, childInfoList);
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped entry is read through the list's own adapter.
                FeedBackInfo info = (FeedBackInfo) parent.getAdapter().getItem(position);
                if (info != null) {
                    // Without a network the tap is dropped and nothing is sent.
                    if (showNetworkUnavailableIfNeed()) {
                        return;
                    }
                    // The id is sent as a string, and the outcome comes back to handleMessage.
                    FeedBackManager.commitUserFeedBackInfoForId(info.getChildId() + "");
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
