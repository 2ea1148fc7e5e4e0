/*
 * Shows the user's coupons as a paged pull-to-refresh list. When it is opened from any page other
 * than FROM_MY, tapping a usable coupon returns it to the caller as the result. Requests run on
 * CommonThreadPool through WebRequestManager, and handleMessage later reads the page from
 * DollarManager. Depending on isRefresh, that page either replaces the adapter's list or is
 * appended to it. currentPage is set when a request is sent and drives the next pull-up page,
 * while setPtrListViewFoot enables pull-up only while DollarManager.isHasMore is true. A separate
 * code box sends a recharge request whose outcome arrives as a toast message.
 */
package com.bm.quickwashquickstop.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.manager.ShopDetailManager;
import com.bm.quickwashquickstop.mine.adapter.DollarListAdapter;
import com.bm.quickwashquickstop.mine.manager.DollarManager;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.mine.model.DollarInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 带选择功能的优惠券列表
 *
 */
public class ShopDollarUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    //优惠券SER标识
    public static final String DOLLAR_SER_KEY = "choose_dollar.ser";
    //优惠券选择请求码
    public static final int DOLLAR_REQUEST_CODE = 126;
    //优惠券选择结果码
    public static final int RESULT_CODE_COMPLETE = -1;
    //标识从那个页面选择优惠券
    public static final int FROM_MY = 1;
    /**
     * Any from value other than FROM_MY, not only this one, makes a tap on a usable coupon finish
     * the screen with that coupon as the result.
     */
    public static final int FROM_OTHER = 2;

    //标识从哪页面来的
    private int mFrom = FROM_MY;
    /**
     * Intent extra keys read in onPreInitView; a missing from extra falls back to FROM_MY and a
     * missing type extra falls back to 1.
     */
    private static final String EXTRA_FROM = "extra_from";
    //优惠券类型
    private int mType;
    private static final String EXTRA_TYPE = "extra_type";
    //支付金额
    private String mPayAmount ;
    /**
     * The amount extra is passed unchanged as a request parameter on every list query, and it is
     * null if the caller did not supply it.
     */
    private static final String EXTRA_AMOUNT = "extra_amount";

    /**
     * Page number of the last request sent. It is written before the reply arrives, so a pull-up
     * asks for currentPage + 1 even when the previous reply never filled the list.
     */
    private int currentPage = 1;
    private int mPageSize = 10;
    /**
     * True for page-1 loads, so the reply replaces the list; false for pull-up, so the reply is
     * appended. It starts true because initData does not set it.
     */
    private boolean isRefresh = true;

    /**
     * Injected by xUtils in onCreate; the other views are looked up with findViewById in initView.
     */
    @ViewInject(R.id.no_data)
    private TextView mNoDataTips;

    private PullToRefreshListView mListView;
    private DollarListAdapter mAdapter;
    private LinearLayout mNoNetWorkLayout;
    private EditText mEditDollarNum;
    private TextView mTextRechargeBut;

    /**
     * Message codes registered in onCreate; handleMessage reacts to exactly these two.
     */
    private int[] msg = new int[]{
            40000126,
            40000167        //优惠券列表查询结果
    } ;


    /**
     * 标识从那页过来的
     *
     * @param activity
     * @param from 页面类型  FROM_MY    FROM_OTHER
     * @param type
     * @param amount
     */
    public static void startActivity(Context activity, int from ,int type ,String amount) {
        // Starts the screen without asking for a result; a tap on a usable coupon still calls
        // setResult and finish when from is not FROM_MY.
        Intent intent = new Intent(activity, ShopDollarUI.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_AMOUNT, amount);
        activity.startActivity(intent);
    }

    /**
     * 标识从那页过来的 , 返回的时候需要回调
     *
     * @param activity
     * @param from
     * @param type
     * @param amount
     */
    public static void startActivityForResult(Activity activity, int from,
                                              int type,String amount) {
        Intent intent = new Intent(activity, ShopDollarUI.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_AMOUNT, amount);
        // The caller receives the chosen coupon in onActivityResult under DOLLAR_REQUEST_CODE with
        // result code RESULT_CODE_COMPLETE, which has the same value as Activity.RESULT_OK.
        activity.startActivityForResult(intent , DOLLAR_REQUEST_CODE);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
        // Reply to the recharge code request. A string in obj is shown as is; without one, a fixed
        // failure toast appears only when arg1 is not 10000, so a 10000 reply stays silent.
        case 40000126:
            if(null != msg.obj)
                    showToast((String)msg.obj);
            else if(msg.arg1 != 10000)
                showToast("\u83b7\u53d6\u5931\u8d25");
            break;
        // List reply: dismisses the waiting dialog shown by queryAllDollarList and hides the
        // no-network layout before merging the page.
        case 40000167:
            dismissWaitingDialog();
            mNoNetWorkLayout.setVisibility(View.GONE);
            List<DollarInfo> templist = DollarManager.getDollarInfoList();
            List<DollarInfo> dollarList= mAdapter.getDollarList();
            // On pull-up the new page is appended to the adapter's current list; for example, 10
            // rows shown plus 4 returned gives 14 rows.
            if (templist != null && templist.size() > 0) {
                if (dollarList == null) {
                    dollarList = new ArrayList<DollarInfo>();
                }
                dollarList.addAll(templist);
            }
            // On refresh the page list replaces everything, so a null or empty reply shows the
            // no-data tip.
            if (isRefresh) {
                dollarList = templist;
            }
            if (dollarList != null && dollarList.size() > 0) {
                mNoDataTips.setVisibility(View.GONE);
            } else {
                mNoDataTips.setVisibility(View.VISIBLE);
            }
            mAdapter.updateListUI(dollarList);
            mListView.onRefreshComplete();
            // Must follow updateListUI, since the footer mode is chosen from the adapter's updated
            // list.
            setPtrListViewFoot();
            break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_my_dollar);
        // The injection must follow setContentView because mNoDataTips is found in that layout.
        x.view().inject(this); // 必须在代码中注入
        // Extras are read before initView because the adapter is built with mFrom.
        onPreInitView();
        // Registration precedes initData so the handler is in place before the first request is
        // sent.
        registerMessages(msg);
        initView();
        initData();
    }

    private void onPreInitView() {
        if (getIntent() != null) {
            mFrom = getIntent().getIntExtra(EXTRA_FROM, FROM_MY);
            mType = getIntent().getIntExtra(EXTRA_TYPE, 1);
            mPayAmount = getIntent().getStringExtra(EXTRA_AMOUNT);
        }
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("\u4f18\u60e0\u5238");
        mNoNetWorkLayout = (LinearLayout) findViewById(R.id.dollar_no_network_layout);
        mListView = (PullToRefreshListView) findViewById(R.id.dollar_list);
        mEditDollarNum = (EditText)findViewById(R.id.dollar_number_edittext);
        mTextRechargeBut = (TextView)findViewById(R.id.dollar_recharge_btn);
        PullToRefreshHelper.initHeader(mListView);
        PullToRefreshHelper.initFooter(mListView);
        ViewCompat.disableOverScrollMode(mListView);
        mListView.setOnRefreshListener(this);
        // The adapter starts with no list; the first list reply fills it.
        mAdapter = new DollarListAdapter(this, null, mFrom);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only coupons whose getUserState() is 1 react to a tap; taps on all others are
                // ignored.
                DollarInfo item = (DollarInfo)parent.getAdapter().getItem(position);
                if (item != null){
                    //是否有效
                    if (item.getUserState() != 1){
                        return;
                    }
                    item.getDollarType();

                    // In FROM_MY mode the tap has no further effect. Otherwise the coupon is
                    // stored in the result as a Serializable under DOLLAR_SER_KEY and the screen
                    // closes.
                    if (mFrom != FROM_MY){
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable(DOLLAR_SER_KEY, item);
                        intent.putExtras(mBundle);
                        setResult(RESULT_CODE_COMPLETE, intent);
                        finish();
                    }
                }
            }
        });

        findViewById(R.id.dollar_reload_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-network layout: asks again for page 1 and refetches account
                // info.
                initData();
            }
        });

        mTextRechargeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dollar_recharge_btn:
                        String code = mEditDollarNum.getText().toString();
                        // An empty code shows a prompt and sends nothing. Otherwise the request is
                        // sent from here rather than through the thread pool, and its reply is
                        // handled in the 40000126 case.
                        if (TextHandleUtils.isEmpty(code)){
                            showToast("\u8bf7\u8f93\u5165\u4f18\u60e0\u7801");
                            return;
                        }
                        DollarManager.rechargeCodeRequest(code);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initData() {
        // The no-data tip is shown up front and hidden later by the list reply or by the offline
        // branch.
        mNoDataTips.setVisibility(View.VISIBLE);
        // State "1" is always requested, so this list covers a single user state; type comes from
        // the EXTRA_TYPE extra.
        queryAllDollarList(""+mType, "1", 1, mPageSize);
        getAccountInfo(UserSettings.getAccountKey());
    }

    private void queryAllDollarList(final String type,final String userState,final int page,final int pageSize ) {
        // Offline: the refresh spinner stops and currentPage is left unchanged. The no-network
        // layout replaces the tip only when no coupons are shown yet.
        if (showNetworkUnavailableIfNeed()) {
            if (mAdapter != null && mAdapter.getCount() <= 0) {
                mNoDataTips.setVisibility(View.GONE);
                mNoNetWorkLayout.setVisibility(View.VISIBLE);
            }
            mListView.onRefreshComplete();
            return;
        }
        // currentPage is updated here, before the request, not after the reply.
        currentPage = page;
        showWaitingDialog("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
        // The web call runs on the pool to keep it off the main thread; its outcome is read in
        // handleMessage from DollarManager.
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                WebRequestManager.getDollarInfoList("member_voucher",
                        "voucher_list", UserSettings.getAccountKey(),userState ,type,mPayAmount,page ,pageSize);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = true;
        queryAllDollarList(""+mType, "1", 1, mPageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshHelper.initFooter(mListView);
        List<DollarInfo> dollarList = mAdapter.getDollarList();
        // With nothing shown there is no next page to ask for, so the pull-up is simply closed.
        if (dollarList == null || dollarList.isEmpty()) {
            mListView.onRefreshComplete();
            return;
        }
        isRefresh = false;
        // Example: after page 2 has loaded, the next pull-up asks for page 3 with 10 rows.
        queryAllDollarList(""+mType, "1", currentPage + 1, mPageSize);
    }

    private void setPtrListViewFoot() {
        List<DollarInfo> dollarList = mAdapter.getDollarList();
        // Pull-up is allowed (BOTH) only when rows are shown and DollarManager.isHasMore is true;
        // every other case leaves pull-down only.
        if (dollarList == null || dollarList.size() == 0) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.getRefreshableView().getFooterViewsCount();
        } else if (DollarManager.isHasMore) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.getRefreshableView().getFooterViewsCount();
        } else if (mListView != null) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.getRefreshableView().getFooterViewsCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list DollarManager keeps statically when this screen is destroyed.
        DollarManager.updateDollarInfoList(null);
    }

    private void getAccountInfo(String account) {
        // Account info is fetched only for a non-empty account key while the network is connected;
        // otherwise nothing happens.
        if (TextHandleUtils.isEmpty(account))
            return;

        if (NetworkHelper.isConnected(getActivity())) {
            UserManager.queryAccountInfoList();
        }

    }


}
