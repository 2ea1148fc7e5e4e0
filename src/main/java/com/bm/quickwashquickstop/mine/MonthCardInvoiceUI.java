/*
 * Lists the month-card orders of one park that can be invoiced, lets the user pick some or all of
 * them, and passes the chosen order ids and total to InvoiceManagerUI. Queries go out through
 * InvoiceManager and come back as handler messages. On a list message the page is read back from
 * InvoiceManager and either replaces or extends mItems, depending on isPullRefresh. The refresh,
 * load-more and reload paths set mCurrentPage and isPullRefresh before each query, and a failed
 * load-more rolls the page back. The second registered message starts a reload from page 1 that
 * also resets the selection counters.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.ContentListView;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;
import com.bm.quickwashquickstop.customView.OnPullRefreshListener;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.mine.adapter.MonthCardInvoiceAdapter;
import com.bm.quickwashquickstop.mine.manager.InvoiceManager;
import com.bm.quickwashquickstop.mine.model.InvoiceChooseParkInfo;
import com.bm.quickwashquickstop.mine.model.InvoiceInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MonthCardInvoiceUI extends BaseActivity  implements OnPullRefreshListener,OnLoadMoreListener{
    
    /**
     * Bundle key written by startActivity and read back in initView, so both sides must use this
     * constant for the park info to arrive.
     */
    private static final String EXTRA_PARK_INFO = "extra_insur_park_info";
    /**
     * Park chosen on the previous screen; null when the activity was started without data, in
     * which case queries and the apply screen get an empty park id and name.
     */
    private InvoiceChooseParkInfo mInvoiceInfo;
    
    
    @ViewInject(R.id.month_invoice_pullrefreshview)
    private PullRefreshView mRefreshView;
    
    @ViewInject(R.id.tv_empty_month_invoice)
    private TextView mTextEmpty;
    @ViewInject(R.id.invoice_choose_number)
    private TextView mTextChooseNumber;
    @ViewInject(R.id.invoice_choose_amount)
    private TextView mTextChooseAmount;
    @ViewInject(R.id.invoice_handle_but)
    private TextView mTextHandle;
    @ViewInject(R.id.invoice_all_choose_icon)
    private ImageView mIconAllChoose;
    
    /**
     * Message ids registered in onCreate; handleMessage reacts to both of them.
     */
    private int[] msg = new int[] {
            40000096,
            40000098
    };
    /**
     * Rows shown so far across all loaded pages. A refresh replaces the list and a load-more
     * appends to it, so it becomes null if a refresh delivers a null page.
     */
    List<InvoiceInfo> mItems = new ArrayList<>();
    /**
     * Set when the reload triggered by the second message starts, and cleared by the next list
     * result, which then zeroes the selection count and amount labels.
     */
    private boolean isApplyRefresh = false;
    private MonthCardInvoiceAdapter mAdapter;
    /**
     * When true, the next result replaces mItems; when false, it is appended. The refresh,
     * load-more and apply-reload paths set it before each query.
     */
    private boolean isPullRefresh = true;
    /**
     * One-based page number sent with the next query.
     */
    private int mCurrentPage = 1;
    @Override
    protected boolean handleMessage(Message message) {
        switch(message.what){
            case 40000096:
                // The waiting dialog opened by queryInvoiceMonthCardList is closed whatever the
                // result code is.
                dismissWaitingDialog();
                // Only arg1 equal to 10000 reads the fetched page from InvoiceManager; any other
                // code stops the indicators and undoes a load-more page step.
                if (message.arg1 == 10000) {
                    List<InvoiceInfo> items = (List<InvoiceInfo>) InvoiceManager.getInvoMonthCardList();
                    showDatas(items);
                } else {
                    stopLoadingAndRestorePage();
                }
                // This check sits outside the result branch, so the counters are reset even when
                // the reload itself came back with a code other than 10000.
                if (isApplyRefresh) {
                    isApplyRefresh = false;
                    //申请以后重置界面
                    mTextChooseNumber.setText("0个");
                    mTextChooseAmount.setText("0.00元");
                }
                break;
            case 40000098:
                // On 10000 the list is reloaded from the first page in replace mode, and the flag
                // makes that reload also reset the selection labels.
                if (message.arg1 == 10000) {
                    isApplyRefresh = true;
                    mCurrentPage = 1;
                    isPullRefresh = true;
                    queryInvoiceMonthCardList();
                }
                break;
        }
        return false;
    }
    
    
    private void showDatas(List<InvoiceInfo> items) {
        // Both indicators are stopped before the data is applied, so a finished refresh or
        // load-more does not keep spinning.
        mRefreshView.stopPullRefresh();
        mRefreshView.stopLoadMore();
        // Example: after page 1 brought 10 rows, a load-more returning 4 rows leaves 14 in mItems,
        // while a later refresh returning 10 rows leaves exactly those 10.
        if (isPullRefresh) {
            mItems = items;
        }else if (items != null) {
            if (mItems == null) {
                mItems = new ArrayList<>();
            }
            mItems.addAll(items);
        }
        mAdapter.updateDataUI(mItems);
        // The empty label follows the merged list, not the latest page, so an empty later page
        // keeps the earlier rows visible.
        if (mItems == null || mItems.size() <= 0) {
            mTextEmpty.setVisibility(View.VISIBLE);
        } else {
            mTextEmpty.setVisibility(View.GONE);
        }
        
        // Load-more stays on only when the latest page was full: a page of 10 or more rows enables
        // it, a page of 7 disables it. A null page also leaves it enabled.
        if (items == null || items.size() >= 10) {
            mRefreshView.setLoadMoreEnable(true);
        } else {
            mRefreshView.setLoadMoreEnable(false);
        }
    }


    /**
     * The park info is attached only when non-null, so the extra may be absent and initView then
     * reads null.
     */
    public static void startActivity(Context ctx, InvoiceChooseParkInfo data){
        Intent intent = new Intent(ctx, MonthCardInvoiceUI.class);
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARK_INFO, data);
            intent.putExtras(bundle);
        }
        ctx.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_month_card_invoice);
        // Injection fills the @ViewInject fields that initView and the handlers use, so it has to
        // run before them.
        x.view().inject(this);
        initView();
        registerMessages(msg);
    }
    
    
    private void initView() {
        mRefreshView.setOnPullRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        // Load-more starts disabled and is only switched on by showDatas once a page has arrived.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.startPullRefresh();
        if (getIntent() != null) {
            mInvoiceInfo = (InvoiceChooseParkInfo) getIntent().getSerializableExtra(EXTRA_PARK_INFO);
        }
        
        // The adapter starts with no items; rows arrive through updateDataUI in showDatas.
        mAdapter=new MonthCardInvoiceAdapter(this, null);
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("chen", "choose onItemClick  ");
                InvoiceInfo info = (InvoiceInfo) parent.getAdapter().getItem(position);
                Log.i("chen", "choose onItemClick  info: "+info);
                // Selection is toggled by order id, and the counters are then recomputed from the
                // adapter's chosen set.
                if (info != null) {
                    mAdapter.updateChooseDataUI(info.getOrderId());
                    //更新选择UI
                    updateChooseUI();
                }
            }
        });
    }
    
    /**
     * Undoes the increment made by onLoadMore when a load-more fails or cannot start, so the next
     * load-more asks for the same page again. Example: a failed request for page 3 sets
     * mCurrentPage back to 2 and the next load-more requests 3 again; during a refresh, or at page
     * 1, the page is never lowered.
     */
    private void stopLoadingAndRestorePage() {
        mRefreshView.stopPullRefresh();
        mRefreshView.stopLoadMore();
        if (!isPullRefresh && mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
    }

    private void queryInvoiceMonthCardList() {
        // With no network the indicators are stopped, the page step is undone and no request is
        // sent, so no list message follows.
        if (showNetworkUnavailableIfNeed()) {
            stopLoadingAndRestorePage();
            return;
        } 
        showWaitingDialog("加载中...", 5000);
        
        // The park id falls back to an empty string when no park info was passed in.
        InvoiceManager.queryMonthCardInvoiceList(mInvoiceInfo!=null?mInvoiceInfo.getParkId(): "", mCurrentPage);
    }
    
    @Event(value = {R.id.month_card_header_back, R.id.invoice_handle_but, R.id.invoice_all_choose_but})
    private void onClick(View v) {
        switch(v.getId()) {
            case R.id.invoice_all_choose_but:
                // Select-all needs at least one row in the adapter; otherwise only a toast is
                // shown.
                if (mAdapter == null || mAdapter.getCount() <= 0) {
                    showToast("没有可选项");
                    return;
                }
                // The icon's selected state acts as the toggle: each tap flips it and applies the
                // new state to every row in the adapter.
                if (mIconAllChoose.isSelected()) {
                    mIconAllChoose.setSelected(false);
                    mAdapter.updateAllChooseDataUI(false);
                } else {
                    mIconAllChoose.setSelected(true);
                    mAdapter.updateAllChooseDataUI(true);
                }
                //更新选择UI
                updateChooseUI();
                break;
            case R.id.month_card_header_back:
                //返回
                finish();
                break;
            case R.id.invoice_handle_but:
                // Applying needs at least one chosen order id and a positive chosen amount;
                // failing either check shows a toast and starts nothing.
                String chooseItemIds = mAdapter.getChooseItemIds();
                
                if (TextHandleUtils.isEmpty(chooseItemIds)) {
                    showToast("请选择提交申请的订单");
                    return;
                }
                if (mAdapter.getChooseItemAmount() > 0) {
                    String parkId = mInvoiceInfo != null ? mInvoiceInfo.getParkId() : "";
                    InvoiceManagerUI.startActivity(this, mInvoiceInfo != null ? mInvoiceInfo.getParkName() : "", parkId, chooseItemIds, mAdapter.getChooseItemAmount(),2);
                } else {
                    showToast("请选择");
                }
                
                break;
        }
        
    }
    
    private void updateChooseUI(){
        // A null chosen list is shown as zero orders; the amount text comes from
        // ContentUtils.formatPrice3.
        List choseItems = mAdapter.getChooseOrderList();
        mTextChooseNumber.setText(choseItems == null ? "0个" : choseItems.size()+"个");
        mTextChooseAmount.setText(ContentUtils.formatPrice3(mAdapter.getChooseItemAmount()));
        // The apply button looks selected only while the chosen amount is positive, the same
        // condition onClick checks before opening the apply screen.
        if (mAdapter.getChooseItemAmount() > 0) {
            mTextHandle.setSelected(true);
        } else {
            mTextHandle.setSelected(false);
        }
    }


    @Override
    public void onPullDownRefresh(PullRefreshView pullRefreshView) {
        // A pull-down restarts at page 1 in replace mode.
        mCurrentPage = 1;
        isPullRefresh = true;
        queryInvoiceMonthCardList();
        
    }

    @Override
    public void onLoadMore(PullRefreshView pullRefreshView) {
        // Load-more asks for the next page in append mode; stopLoadingAndRestorePage undoes this
        // step if the request fails or cannot start.
        mCurrentPage += 1;
        isPullRefresh = false;
        queryInvoiceMonthCardList();
    }

    @Override
    public void onLoadMore(ContentListView listView) {
        
    }
}
