/*
 * Shows one common question with its answer and a list of related questions, and lets the user
 * vote the answer useful or not. The question id arrives as an intent extra set by startAvtivity.
 * queryQuestDetail asks FeedBackManager for the detail, and message 40000143 fills the title, the
 * answer and the adapter. A vote goes out through commitQuestUserFul; message 40000142 records the
 * returned state, marks the matching button and disables both buttons. Tapping a related question
 * clears the vote state and re-runs the query for the new id on this same screen.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.mine.adapter.ChildUserbackMsgAdapter;
import com.bm.quickwashquickstop.mine.manager.FeedBackManager;
import com.bm.quickwashquickstop.mine.model.CommonProblemInfo;
import com.bm.quickwashquickstop.mine.model.ProblemDetailInfo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//常见问题详情
public class CommonProblemDetailUI extends BaseActivity{

    @ViewInject(R.id.common_problem_detail_listview)
    private ListView mListView;

    @ViewInject(R.id.problem_detail_title)
    private TextView mTextTitle;

    @ViewInject(R.id.userback_detail_content)
    private TextView mTextAnswer;

    @ViewInject(R.id.answer_userful)
    private TextView mTextUserful; //  1 有用

    @ViewInject(R.id.answer_no_userful)
    private TextView mTextNoUserful; //  -1 无用

    private ChildUserbackMsgAdapter mAdapter;

    private String mQuestId;

    /**
     * Holds the vote last accepted for mQuestId: "1" or "-1", empty after switching questions, or
     * null before any reply. onClick compares against it to skip resending the same vote.
     */
    private String mQuestUserState; //  1 有用  -1 无用

    /**
     * Reply codes registered in onCreate; each has its own case in handleMessage.
     */
    private int[] msgs = new int[]{40000142, 40000143};

    @Override
    protected boolean handleMessage(Message msg) {
        // Each branch dismisses the waiting dialog first, then acts only when arg1 is 10000; any
        // other value leaves the views as they were.
        switch (msg.what){
            case 40000143:
                dismissWaitingDialog();
                if (msg.arg1 == 10000){
                    ProblemDetailInfo data = (ProblemDetailInfo) msg.obj;
                    if (data != null){
                        mTextTitle.setText(data.getContent());
                        mTextAnswer.setText(data.getAnswer());
                        // The related questions replace the null list the adapter was created with
                        // in initView; the list click handler reads these items back as
                        // CommonProblemInfo.
                        mAdapter.updateUI(data.getQuestionsList());
                    }
                }
                break;
            case 40000142:
                dismissWaitingDialog();
                if (msg.arg1 == 10000){
                    mQuestUserState = (String)msg.obj;
                    // Any reply value other than "1", including null, is shown as a "not useful"
                    // vote.
                    if ("1".equals(mQuestUserState)){
                        mTextUserful.setSelected(true);
                        mTextNoUserful.setSelected(false);
                    }else{
                        mTextUserful.setSelected(false);
                        mTextNoUserful.setSelected(true);
                    }
                    // Both buttons are disabled after any accepted vote, so the user cannot vote
                    // again until a related question is opened.
                    mTextUserful.setEnabled(false);
                    mTextNoUserful.setEnabled(false);
                }
                break;
        }
        return false;
    }


    public static void startAvtivity(Context mContext, String id){
        Intent intent = new Intent(mContext, CommonProblemDetailUI.class);
        intent.putExtra(EXTRA_QUEST_ID, id);
        mContext.startActivity(intent);
    }

    private static final String EXTRA_QUEST_ID = "extra_quest_id";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_problem_detail); // 常见问题详情
        // Injection must run before initView, which uses the injected views, and the messages are
        // registered before initView sends the first query.
        x.view().inject(this);
        registerMessages(msgs);
        initView();
    }



    private void initView(){
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("我的客服");

        // With no extra, mQuestId stays null and is passed unchanged to the query.
        if (getIntent() != null){
            mQuestId = getIntent().getStringExtra(EXTRA_QUEST_ID);
        }
        mTextUserful.setSelected(false);
        mTextNoUserful.setSelected(false);
        mTextUserful.setEnabled(true);
        mTextNoUserful.setEnabled(true);

        mAdapter = new ChildUserbackMsgAdapter(this, null);
        mListView.setAdapter(mAdapter);
        queryQuestDetail();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                CommonProblemInfo info = (CommonProblemInfo)parent.getAdapter().getItem(position);
                if (info != null ){
                    // Clearing the state and re-enabling both buttons lets the user vote on the
                    // newly shown question; otherwise the previous question's selection and
                    // disabled buttons would carry over.
                    mQuestUserState = "";
                    mQuestId = info.getId();
                    mTextUserful.setSelected(false);
                    mTextNoUserful.setSelected(false);
                    mTextUserful.setEnabled(true);
                    mTextNoUserful.setEnabled(true);
                    queryQuestDetail();
                }

            }
        });

    }

    @Event({R.id.answer_userful, R.id.answer_no_userful})
    private void onClick(View view){

        switch (view.getId()) {
            case R.id.answer_userful:
                    // A tap on the button that matches the current vote sends nothing.
                    if (!"1".equals(mQuestUserState)){
                        commitQuestUserFul("1");
                    }
                break;
            case R.id.answer_no_userful:
                    if (!"-1".equals(mQuestUserState)){
                        commitQuestUserFul("-1");
                    }
                break;
        }

    }

    // 查询问题详情
    private void queryQuestDetail(){

        // When offline the method returns with no dialog and no request, so the title, answer and
        // list stay as they were.
        if (this.showNetworkUnavailableIfNeed()) {
            return;
        }
        this.showWaitingDialog("请稍后...");

        FeedBackManager.queryProblemDetailsInfo(mQuestId);
    }

    // 提交问题有用与否
    private void commitQuestUserFul(String userFulStr){

        if (this.showNetworkUnavailableIfNeed()) {
            return;
        }
        this.showWaitingDialog("请稍后...");

        // Sends "1" or "-1" with the current question id; the buttons change only once the reply
        // is handled in handleMessage.
        FeedBackManager.commitQuestUserful(userFulStr, mQuestId);
    }



}
