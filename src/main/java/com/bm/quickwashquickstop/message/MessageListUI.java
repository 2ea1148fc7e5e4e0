/*
 * Activity showing a message list with pull-to-refresh paging, tap-to-open and long-press delete.
 * It registers two message ids with its base class; queries and deletes go through MessageManager,
 * and the replies arrive in handleMessage, which refreshes the adapter from MessageManager's list,
 * toggles the empty view and records the total page count. mCurPage holds the page most recently
 * requested: pull-down and a successful delete reset it to 1, and pull-up advances it. After each
 * load, setPtrListViewFoot allows pull-up only while pages remain. Tapping a message opens a
 * screen chosen by its numeric type.
 */
package com.bm.quickwashquickstop.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.fragment.ShopOrderActivity;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.listener.OnConfirmDialogClickListener;
import com.bm.quickwashquickstop.message.adapter.MessageListAdapter;
import com.bm.quickwashquickstop.message.manager.MessageManager;
import com.bm.quickwashquickstop.message.model.MessageInfo;
import com.bm.quickwashquickstop.message.model.MessageOtherInfo;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.mine.StopCarRecordUI;
import com.bm.quickwashquickstop.mine.UserFeedBackListUI;
import com.bm.quickwashquickstop.park.MonthCardManagerUI;
import com.bm.quickwashquickstop.park.ParkAppointmentUI;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息列表
 */
public class MessageListUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.message_pullrefreshview)
    private PullToRefreshListView mRefreshListView;         // 消息列表
    @ViewInject(R.id.message_empty_layout)
    private LinearLayout mTextEmpty;

    private MessageListAdapter mAdapter;                    // 消息列表数据适配器

    /**
     * Starts at 1; a failed pull-up request rolls it back so the same page is asked for again.
     */
    private int mCurPage = 1;                               // 当前页码
    private int mPageSize = 10;                             // 分页大小，即每次加载的数据的条数
    /**
     * Set from arg2 of the list reply; it stays 0 until the first successful load.
     */
    private int mTotalPage;                                 // 总页数

    /**
     * Replies with these ids are delivered to handleMessage only after registerMessages runs.
     */
    private int[] message = {
            40000066,               // 查询消息列表
            40000073                // 删除一条消息
    };

    /*==================================创建Activity三部曲=================================*/
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MessageListUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_message_list);
        // Injection fills mRefreshListView and mTextEmpty, so it must run before initView and
        // initData touch them.
        x.view().inject(this);
        // Registered before initData, so the reply to the first query cannot be missed.
        registerMessages(message);
        initView();
        initData();
    }

    /**
     * 完成所有初始化操作
     */
    private void initView() {
        // 1.1设置头部
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("消息");

        // 1.2配置ListView
        PullToRefreshHelper.initHeader(mRefreshListView);
        PullToRefreshHelper.initFooter(mRefreshListView);
        ViewCompat.disableOverScrollMode(mRefreshListView);
        // This activity gets both pull callbacks, onPullDownToRefresh and onPullUpToRefresh.
        mRefreshListView.setOnRefreshListener(this);

        // 1.3将收到新消息标志设置为false
        UserSettings.setDisplayNewMessage(false);  // 是否展示
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 1.初始化数据列表
        if (MessageManager.getMessageList() != null && MessageManager.getMessageList().size() > 0) {
            // Shows whatever MessageManager already holds right away; the query at the end of this
            // method replaces it when its reply arrives.
            mTextEmpty.setVisibility(View.GONE);
        } else {
            mTextEmpty.setVisibility(View.VISIBLE);
        }
        // The adapter starts with MessageManager's current list; later replies push new data
        // through updateDataUI.
        mAdapter = new MessageListAdapter(this, MessageManager.getMessageList());
        mRefreshListView.getRefreshableView().setAdapter(mAdapter);

        // 2.设置ListView的点击监听事件
        mRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter, so a null item opens nothing.
                MessageInfo messageInfo = (MessageInfo) parent.getAdapter().getItem(position);
                if (messageInfo != null) {
                    int msgType = ContentUtils.formatStrToInt(messageInfo.getMsgType());
                    MessageOtherInfo otherMsgInfo = messageInfo.getmOtherMsgInfo();
                    // Types 1 to 3 need park details from otherMsgInfo and return without
                    // navigating if it is missing. Types 6 and 8 to 11 all open the balance
                    // screen. A type outside 1 to 12 does nothing.
                    switch (msgType) {
                        case 1: {   // APP->已预约
                            if (otherMsgInfo == null) {
                                return;
                            }

                            ParkCarInfo parkCarInfo = new ParkCarInfo();
                            parkCarInfo.setParkName(otherMsgInfo.getParkName());
                            parkCarInfo.setParkId(otherMsgInfo.getParkId());
                            parkCarInfo.setParkCode(otherMsgInfo.getParkCode());

                            ParkAppointmentUI.startActivity(MessageListUI.this, parkCarInfo, otherMsgInfo.getAppointId(), otherMsgInfo.getCarNum());
                        }
                        break;
                        case 2: {   // APP->已入场
                            if (otherMsgInfo == null) {
                                return;
                            }
                            ParkCarInfo parkCarInfo = new ParkCarInfo();
                            parkCarInfo.setParkName(otherMsgInfo.getParkName());
                            parkCarInfo.setParkId(otherMsgInfo.getParkId());
                            parkCarInfo.setParkCode(otherMsgInfo.getParkCode());

                            ParkAppointmentUI.startActivity(MessageListUI.this, parkCarInfo, otherMsgInfo.getAppointId(), otherMsgInfo.getCarNum());
                        }
                        break;
                        case 3: {   // APP->已出场
                            if (otherMsgInfo == null) {
                                return;
                            }
                            ParkCarInfo parkCarInfo = new ParkCarInfo();
                            parkCarInfo.setParkName(otherMsgInfo.getParkName());
                            parkCarInfo.setParkId(otherMsgInfo.getParkId());
                            parkCarInfo.setParkCode(otherMsgInfo.getParkCode());

                            // Unlike types 1 and 2, the exit case passes an empty appointment id
                            // instead of the one in otherMsgInfo.
                            ParkAppointmentUI.startActivity(MessageListUI.this, parkCarInfo, "", otherMsgInfo.getCarNum());
                        }
                        break;
                        case 4:     // APP->行车记录
                            StopCarRecordUI.startActivty(MessageListUI.this);
                            break;
                        case 5:     // APP->洗车订单
                            ShopOrderActivity.startActivity(MessageListUI.this, 1);
                            break;
                        case 6:    // APP->余额更新
                            BalanceUI.startActivity(MessageListUI.this);
                            break;
                        case 7:      // APP->包月中心
                            MonthCardManagerUI.startActivity(MessageListUI.this);
                            break;
                        case 8:     // APP->送出洗车券
                            BalanceUI.startActivity(MessageListUI.this);
                            break;
                        case 9:     // APP->购买洗车券
                            BalanceUI.startActivity(MessageListUI.this);
                            break;
                        case 10:     // APP->送出余额
                            BalanceUI.startActivity(MessageListUI.this);
                            break;
                        case 11:     // APP->退款成功
                            BalanceUI.startActivity(MessageListUI.this);
                            break;
                        case 12:     // APP->反馈问题处理结果
                            UserFeedBackListUI.startActivity(MessageListUI.this);
                            break;
                    }
                }
            }
        });

        // 3.设置ListView的长按监听事件
        mRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final MessageInfo info =
                        (MessageInfo) parent.getAdapter().getItem(position);
                if (info == null)
                    return true;
                // Deletion happens only on confirm; cancelling leaves the list as it is.
                DialogUtil.showConfirmDialog(MessageListUI.this, "确定删除消息记录？", new OnConfirmDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // The outcome returns asynchronously as message 40000073, handled in
                        // handleMessage.
                        MessageManager.deleteMessageInfo(info.getMessageId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // After the dialog is shown, the long press is reported as consumed.
                return true;
            }
        });

        // Always loads from page 1 with purge set.
        queryMessageList(true);                              // 设置消息列表
    }

    /**
     * 处理底部显示
     */
    private void setPtrListViewFoot() {
        if (mRefreshListView == null) {
            return;
        }
        // Example: after page 1 of 3 is loaded, mCurPage < mTotalPage, so mode BOTH allows
        // pull-up. After page 3, or with no items, only pull-down stays enabled.
        List<MessageInfo> mBlogs = mAdapter.getItems();

        if (mBlogs != null && mBlogs.size() != 0) {
            if (mCurPage < mTotalPage) {
                mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * 获取最新的消息列表
     */
    private void queryMessageList(boolean bPurge) {
        // If this returns true, no request is made. For a pull-up the page already advanced in
        // onPullUpToRefresh is undone: going from page 2 to 3 rolls back to 2, so the next pull-up
        // asks for 3 again. The refresh animation is stopped either way.
        if (showNetworkUnavailableIfNeed()) {
            if (!bPurge) {
                mCurPage--;
            }
            mRefreshListView.onRefreshComplete();
            return;
        }
        showWaitingDialog("加载中，请稍后...");
        // bPurge is true for page-1 loads and false for a following page. The result comes back as
        // message 40000066.
        MessageManager.queryMessageList(mCurPage, mPageSize, bPurge);
    }

    /*==================================消息处理机制=================================*/

    /**
     * 消息处理
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000066: // 查询消息列表
                // The wait dialog and the refresh animation end for every reply, whatever arg1
                // holds.
                dismissWaitingDialog();
                mRefreshListView.onRefreshComplete();
                // The list, empty view and page count are updated only when arg1 is 10000;
                // otherwise the current contents stay.
                if (msg.arg1 == 10000) {
                    if (MessageManager.getMessageList() != null && MessageManager.getMessageList().size() > 0) {
                        mTextEmpty.setVisibility(View.GONE);
                    } else {
                        mTextEmpty.setVisibility(View.VISIBLE);
                    }
                    mAdapter.updateDataUI(MessageManager.getMessageList());
                    // arg2 of this reply is the total page count used by setPtrListViewFoot.
                    mTotalPage = msg.arg2;
                    setPtrListViewFoot();
                }
                break;
            case 40000073: // 删除一条消息
                if (msg.arg1 == 10000) {
                    showToast("删除成功");
                    // After a delete the list is reloaded from page 1 with purge, so pages already
                    // loaded are fetched again from the start.
                    mCurPage = 1;
                    queryMessageList(true);
                } else {
                    showToast("删除成失败，请重试");
                }
            default:
                break;
        }
        // Returning false for every message, handled or not.
        return false;
    }

    /*=================================下拉刷新，切换菜单==================================*/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts paging from page 1 and purges.
        mCurPage = 1;
        queryMessageList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the footer's look before the next page loads.
        PullToRefreshHelper.initFooter(mRefreshListView);

        List<MessageInfo> list = mAdapter.getItems();
        // Paging only continues when items are already shown; with none, the pull just ends
        // without a request.
        if (null != list && !list.isEmpty()) {
            mCurPage++;
            queryMessageList(false);
        } else {
            mRefreshListView.onRefreshComplete();
        }
    }
}
