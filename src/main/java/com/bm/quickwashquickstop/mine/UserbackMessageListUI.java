/*
 * A chat-style help screen. A question typed and sent with Enter or the send button is added as a
 * type 133 item, saved through FeedBackManager.saveProblemInfo and queried with
 * queryCommonProblemList(2, text). Message 40000146 carries a CommonProblemInfo and goes through
 * the same question path. Message 40000141 reads the matches from getAskProblemList and adds one
 * answer item whose type depends on the match count. Earlier items are loaded from
 * getProblemMsgList when the screen opens.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.adapter.UserbackMsgListAdapter;
import com.bm.quickwashquickstop.mine.manager.FeedBackManager;
import com.bm.quickwashquickstop.mine.model.CommonProblemInfo;
import com.bm.quickwashquickstop.mine.model.UserbackMsgInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 在线客服信息列表
 */
public class UserbackMessageListUI extends BaseActivity{
    @ViewInject(R.id.msg_listview)
    private ListView mListView;
    @ViewInject(R.id.problem_answer_edit)
    private EditText mSearchEditText;
    @ViewInject(R.id.relativeLayout_userback)
    private LinearLayout mRelativeLayout_userback;
    @ViewInject(R.id.problem_msg_botom_layout)
    private LinearLayout problem_msg_botom_layout;
    @ViewInject(R.id.imageView)
    private ImageView  imageView;


    private UserbackMsgListAdapter mListAdapter;
    /**
     * Replaced in initView by the list from FeedBackManager, or by a new list when that is null;
     * the adapter is built on that same list.
     */
    private List<UserbackMsgInfo> mMsgList = new ArrayList<UserbackMsgInfo>();

    private int[] msgs = new int[]{40000141, 40000146};

    @Override
    protected boolean handleMessage(Message msg)
    {
        switch (msg.what) {
            case 40000146:
                if (msg.obj != null)
                {
                    CommonProblemInfo msgInfo = (CommonProblemInfo) msg.obj;
                    if (msgInfo != null)
                    {
                        UserbackMsgInfo userMsg = new UserbackMsgInfo();
                        // 用户问题
                        userMsg.setAsk(msgInfo.getContent());
                        userMsg.setType(133);
                        mMsgList.add(userMsg);
                        mListAdapter.updataUI(mMsgList);
                        // Selecting the position at the list's size jumps the view to the newest
                        // item.
                        mListView.setSelection(mMsgList.size());
                        FeedBackManager.saveProblemInfo(userMsg);
                        // 搜索用户问题
                        FeedBackManager.queryCommonProblemList(2, msgInfo.getContent());
                    }
                }
                break;
            case 40000141:
                // 显示答案
                if (msg.arg1 == 10000)
                {
                    // The number of matches picks the item type. Three matches give one type 132
                    // item holding all of them. One match gives a type 131 item with that answer.
                    // Null or no matches give a type 130 item with a fixed apology text. Each
                    // answer is saved like the questions are.
                    List<CommonProblemInfo> mList = FeedBackManager.getAskProblemList();
                    if (mList != null && mList.size() > 1)
                    {
                        UserbackMsgInfo msgAnswInfoList = new UserbackMsgInfo();
                        msgAnswInfoList.setType(132);
                        msgAnswInfoList.setItemList(mList);
                        mMsgList.add(msgAnswInfoList);
                        FeedBackManager.saveProblemInfo(msgAnswInfoList);
                    }
                    else if (mList != null && mList.size() == 1)
                    {
                        UserbackMsgInfo msgAnswInfo = new UserbackMsgInfo();
                        msgAnswInfo.setType(131);
                        msgAnswInfo.setAnswContent(mList.get(0).getAnswer());
                        mMsgList.add(msgAnswInfo);
                        FeedBackManager.saveProblemInfo(msgAnswInfo);
                    }
                    else
                    {
                        UserbackMsgInfo msgAnswInfo = new UserbackMsgInfo();
                        msgAnswInfo.setType(130);
                        msgAnswInfo.setAnswContent("抱歉，我还在学习中，暂时无法理解您的提问");
                        mMsgList.add(msgAnswInfo);
                        FeedBackManager.saveProblemInfo(msgAnswInfo);
                    }
                    mListAdapter.updataUI(mMsgList);
                    mListView.setSelection(mMsgList.size());
                }
                break;
        }
        return false;
    }

    public static void startActivity(Context context)
    {
        context.startActivity(new Intent(context, UserbackMessageListUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_userback_message_list);
        x.view().inject(this);
        registerMessages(msgs);
        initView();
    }

    private void initView()
    {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("我的客服");
        // A null result is replaced with an empty list so the later add calls have a list to work
        // on.
        mMsgList = FeedBackManager.getProblemMsgList();
        if (mMsgList == null)
        {
            mMsgList = new ArrayList<UserbackMsgInfo>();
        }
        mListAdapter = new UserbackMsgListAdapter(UserbackMessageListUI.this, mMsgList);
        mListView.setAdapter(mListAdapter);
        mListView.setSelection(mMsgList.size());



        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Enter is handled, and it returns true. The field is cleared
                // even when the text was empty, in which case nothing is sent.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
                {

                        String msg = mSearchEditText.getText().toString();
                        UserbackMsgInfo msgInfo = new UserbackMsgInfo();
                        msgInfo.setAsk(msg);
                        msgInfo.setType(133);
                        if (!TextHandleUtils.isEmpty(msg))
                        {
                            mMsgList.add(msgInfo);
                            mListAdapter.updataUI(mMsgList);
                            mListView.setSelection(mMsgList.size());
                            FeedBackManager.saveProblemInfo(msgInfo);
                            FeedBackManager.queryCommonProblemList(2, msg);
                        }
                        mSearchEditText.setText("");

                    return true;
                }
                return false;
            }
        });

    }

    @Event(value = {R.id.problem_send_but})

    private void onClick(View v) {
        // Same question path as the Enter key, but here the keyboard is hidden and the field is
        // cleared only when the text is non-empty.
        switch (v.getId()) {
            case R.id.problem_send_but:
                String msg = mSearchEditText.getText().toString();
                UserbackMsgInfo msgInfo = new UserbackMsgInfo();
                msgInfo.setAsk(msg);
                msgInfo.setType(133);
                if (!TextHandleUtils.isEmpty(msg))
                {
                    mMsgList.add(msgInfo);
                    mListAdapter.updataUI(mMsgList);
                    mListView.setSelection(mMsgList.size());
                    FeedBackManager.saveProblemInfo(msgInfo);
                    FeedBackManager.queryCommonProblemList(2, msg);

                    //关闭键盘
                    InputMethodManager imm = (InputMethodManager) mSearchEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    mSearchEditText.setText("");
                }
                break;
        }
    }


}
