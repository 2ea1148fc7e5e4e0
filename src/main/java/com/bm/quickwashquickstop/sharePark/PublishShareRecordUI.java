/*
 * Shows the user's published share records in a paged list with pull-to-refresh and load-more.
 * initView wires the list's refresh and load-more callbacks. Each callback sets mCurPage and
 * isRefresh, then calls queryPubRecordList, which asks ShareParkManager for that page. The reply
 * arrives later in handleMessage as message 40000185, which reads the total page count, reloads
 * the adapter from ShareParkManager's stored list and lets updateRefreshUI close the list's
 * loading state. Replies 40000184 and 40000176 with arg1 10000 reload from page 1, and 40000186
 * passes a BankInfo phone number to the dialer.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.zrclistview.SimpleFooter;
import com.bm.quickwashquickstop.common.widght.zrclistview.SimpleHeader;
import com.bm.quickwashquickstop.common.widght.zrclistview.ZrcListView;
import com.bm.quickwashquickstop.sharePark.adapter.PubShareRecordAdapter;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.BankInfo;
import com.bm.quickwashquickstop.sharePark.model.PublishShareRecordInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description: 发布记录主页面
 *
 */
public class PublishShareRecordUI extends BaseActivity {


    @ViewInject(R.id.share_record_zListView)
    private ZrcListView mListView;           // 发布记录列表
    @ViewInject(R.id.no_data_layout)
    private RelativeLayout mNoDataLayout;    // 无数据

    /**
     * mCurPage is 1-based and is advanced before a load-more request is sent. mTotalPage stays 0
     * until the first list reply, so load-more does nothing until then.
     */
    private PubShareRecordAdapter mRecordAdapter;
    private int mCurPage = 1;
    private int mTotalPage;                  // 总页数
    /**
     * True when the pending request is a pull-down refresh or a reload from page 1, false for
     * load-more. endListLoading and updateRefreshUI read it to choose which list indicator to
     * close, so it must be set before every query.
     */
    private boolean isRefresh = true;



    public static void startActivity(Context contex) {
        Intent intent = new Intent(contex, PublishShareRecordUI.class);
        contex.startActivity(intent);
    }


    /**
     * Message IDs passed to registerMessages in onCreate; handleMessage reacts only to the cases
     * it lists.
     */
    private int[] msg = {40000186,
                         40000176,
                         40000184,
                         40000185,};

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 40000185:  // 获取用户发布车位信息列表
                dismissWaitingDialog();
                if (msg.arg1 == 10000) {
                    // For this reply, arg2 carries the total page count that the load-more checks
                    // compare mCurPage against.
                    mTotalPage = msg.arg2;
                    // The adapter is given ShareParkManager's whole stored list; the message
                    // object itself is not read.
                    mRecordAdapter.updateDataUI(ShareParkManager.getPubShareRecordList());
                    updateRefreshUI();
                    List<PublishShareRecordInfo> list = ShareParkManager.getPubShareRecordList();
                    if (list != null && list.size() > 0) {
                        mNoDataLayout.setVisibility(View.GONE);
                    } else {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a failed reply, endListLoading rolls back a load-more page step and
                    // closes the spinner the request left open.
                    endListLoading();
                }
                break;

            case 40000184: // 取消已经发布的记录
                if (msg.arg1 == 10000) {
                    showToast("\u53d6\u6d88\u6210\u529f");
                    // A successful cancel reloads the list from its first page.
                    mCurPage = 1;
                    isRefresh = true;
                    queryPubRecordList();
                } else {
                    String errorMsg = (String) msg.obj;
                    showToast(TextHandleUtils.isEmpty(errorMsg) ? "\u53d6\u6d88\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : errorMsg);
                }
                break;

            case 40000176:
                if (msg.arg1 == 10000) {
                    // Handled the same way as a successful cancel: reset to page 1 in refresh mode
                    // and query again.
                    mCurPage = 1;
                    isRefresh = true;
                    queryPubRecordList();
                }
                break;

            case 40000186: // 拨打返回信息中的电话

                // arg1 must be 10000 and obj must be present before obj is cast to BankInfo and
                // its phone is dialled.
                if (msg.arg1 == 10000 && msg.obj != null) {
                    BankInfo info = (BankInfo) msg.obj;
                    if (info != null) {
                        dialPhoneNumber(info.getPhone());
                    }
                }
                break;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_publish_share_record);
        x.view().inject(this);
        registerMessages(msg);
        initView();
    }

    /**
     * description; 初始化控件
     */
    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("\u53d1\u5e03\u8bb0\u5f55");
        mRecordAdapter = new PubShareRecordAdapter(this, null);
        mListView.setAdapter(mRecordAdapter);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff999999);
        header.setCircleColor(0xff999999);
        mListView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff999999);
        mListView.setFootable(footer);
        // 设置列表项出现动画
        mListView.setItemAnimForTopIn(R.anim.topitem_in);
        mListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // 下拉刷新事件回调
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // A pull-down always restarts at page 1 with isRefresh true, so updateRefreshUI
                // treats the reply as a refresh.
                mCurPage = 1;
                isRefresh = true;
                queryPubRecordList();
            }
        });

        // 加载更多事件回调
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                boolean isLoad;
                // Example: with mTotalPage 3 and mCurPage 3, no request is sent and the footer is
                // stopped. With mCurPage 2, the page becomes 3 and page 3 is requested.
                if (mCurPage >= mTotalPage) {
                    isLoad = false;
                } else {
                    isLoad = true;
                }
                isRefresh = false;
                if (isLoad) {
                    mCurPage++;
                    queryPubRecordList();
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        // The first page is requested once the list is set up, with isRefresh still at its initial
        // true.
        queryPubRecordList();
    }

    /**
     * description: 更新列表UI
     */
    private void updateRefreshUI() {

        boolean isLoad;
        // isLoad tells whether pages remain after mCurPage. Example: with mTotalPage 2, a refresh
        // reply for page 1 calls setRefreshSuccess and then startLoadMore. A load-more reply for
        // page 2 reaches stopLoadMore.
        if (mCurPage >= mTotalPage) {
            isLoad = false;
        } else {
            isLoad = true;
        }
        if (isRefresh) {
            if (isLoad) {
                mListView.setRefreshSuccess();
                mListView.startLoadMore();
            } else {
                mListView.setRefreshSuccess();
            }
        } else {
            if (isLoad) {
                mListView.setLoadMoreSuccess();
            } else {
                mListView.stopLoadMore();
            }
        }
    }

    /**
     * description: 获取用户发布的车位记录
     */
    private void queryPubRecordList() {
        // With no network, no request is sent, so the list's refresh or load-more state is ended here.
        if (showNetworkUnavailableIfNeed()) {
            endListLoading();
            return;
        }
        ShareParkManager.queryPublishRecordList(mCurPage);

    }

    private void endListLoading() {
        // Undoes the increment made by the load-more listener, so the next attempt asks for the
        // same page. For example, a failed request for page 3 leaves mCurPage at 2. The
        // greater-than-1 guard keeps the page from dropping below 1.
        if (!isRefresh && mCurPage > 1) {
            mCurPage--;
        }
        if (isRefresh) {
            mListView.setRefreshSuccess();
        } else {
            mListView.setLoadMoreSuccess();
        }
    }


    /**
     * description: 呼叫
     */
    public void dialPhoneNumber(String phone) {
        if (TextHandleUtils.isEmpty(phone)) {
            showToast("\u5bf9\u65b9\u7535\u8bdd\u53f7\u7801\u4e3a\u7a7a");
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
        // resolveActivity check means nothing is started when no app handles the intent.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        Uri data = Uri.parse("tel" + ":" + phone); // 这种写法只会跳转到拨号软件
        phoneIntent.setData(data);
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (phoneIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(phoneIntent);
        }
    }


}
