/*
 * Lists common questions and opens CommonProblemDetailUI for the tapped one. The adapter starts
 * from FeedBackManager's stored list, and onCreate then requests a fresh one. When message
 * 40000141 arrives, the handler reads that stored list into the adapter again. A bottom bar opens
 * UserbackMessageListUI.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.mine.adapter.CommonProblemAdapter;
import com.bm.quickwashquickstop.mine.manager.FeedBackManager;
import com.bm.quickwashquickstop.mine.model.CommonProblemInfo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//常见问题列表
public class CommonProblemListUI extends BaseActivity{

    @ViewInject(R.id.common_problem_listview)
    private ListView mListView;
    private CommonProblemAdapter mListAdapter;

    private int[] msg = new int[]{40000141};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000141:
                // This case does not check arg1; the adapter is refreshed from whatever list the
                // manager holds at that moment.
                this.dismissWaitingDialog();
                mListAdapter.updateDataUI(FeedBackManager.getCommonProblemList());
                break;
        }
        return false;
    }


    public static void startActivity(Context mContext){
        Intent intent = new Intent(mContext, CommonProblemListUI.class);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_problem_list); // 常见问题列表
        x.view().inject(this);
        registerMessages(msg);
        initView();
        // queryCommonQuestList may return early when offline, but loadProblemInfoList is still
        // called either way.
        queryCommonQuestList();
        FeedBackManager.loadProblemInfoList();
    }

    private void initView(){
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("我的客服");

        // Seeding the adapter with the stored list shows any questions loaded earlier before the
        // network reply arrives.
        mListAdapter = new CommonProblemAdapter(this, FeedBackManager.getCommonProblemList());
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                CommonProblemInfo info = (CommonProblemInfo)parent.getAdapter().getItem(position);
                if (info != null ){
                    // Only the id is passed; the detail screen loads the rest itself.
                    CommonProblemDetailUI.startAvtivity(CommonProblemListUI.this, info.getId());
                }
            }
        });
    }


    private void queryCommonQuestList(){
        // Offline, no dialog is shown and the list stays as seeded.
        if (this.showNetworkUnavailableIfNeed()) {
            return;
        }
        this.showWaitingDialog("加载中...");
        FeedBackManager.queryCommonProblemList(1, ""); // 加载常见问题 列表
    }


    @Event({R.id.problem_botom_layout})
    private void onClick(View view){

        switch (view.getId()) {
            case R.id.problem_botom_layout:
                UserbackMessageListUI.startActivity(this);
                break;
        }

    }



}
