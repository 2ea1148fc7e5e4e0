/*
 * Shows the details of one income record, identified by the "child_order" extra that startActivity
 * puts in the intent. onCreate registers message 40000191 and then calls initView, which reads the
 * extra and asks ShareParkManager for the record. The reply arrives in handleMessage as a
 * ShareDetailPageInfo; its detail object is kept in mShareInInfo and copied into the labels by
 * updateUI.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareIncomeDetailInfo;
import com.bm.quickwashquickstop.webinterface.ShareDetailPageInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * 收益明细详情
 */
public class ShareIncomeDetailUI extends BaseActivity {

    @ViewInject(R.id.share_record_detail_orderSn)
    private TextView mTextOrderSn;
    @ViewInject(R.id.share_record_detail_parkname)
    private TextView mTextParkName;
    @ViewInject(R.id.share_record_detail_parkarea)
    private TextView mTextParkArea;
    @ViewInject(R.id.share_record_detail_carNo)
    private TextView mTextCarNo;
    @ViewInject(R.id.share_record_detail_sharedur)
    private TextView mTextShareDur;
    @ViewInject(R.id.share_record_detail_price)
    private TextView mTextSharePrice;
    @ViewInject(R.id.share_record_detail_chemi_price)
    private TextView mTextCheMiPrice;
    @ViewInject(R.id.share_record_detail_income_price)
    private TextView mTextTotalPrice;
    @ViewInject(R.id.share_record_detail_get_price)
    private TextView mTextRealPrice;

    /**
     * Null until a 40000191 reply with arg1 10000 arrives; updateUI skips all work while it is
     * null.
     */
    private ShareIncomeDetailInfo mShareInInfo;
    private String   mChildOrder;
    private int[] msgs = new int[]{40000191};
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000191:
                dismissWaitingDialog();
                // Both arg1 10000 and a non-null obj are needed; otherwise only the waiting dialog
                // closes and the labels keep their layout text.
                if(msg.arg1 == 10000 && msg.obj !=null){
                    ShareDetailPageInfo pageInfo = (ShareDetailPageInfo) msg.obj;
                    if(pageInfo!=null) {
                        // The detail object is cast down to ShareIncomeDetailInfo before being
                        // stored.
                        mShareInInfo = (ShareIncomeDetailInfo) pageInfo.getShareDetailInfo();
                        updateUI();
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    public static void startActivity(Context context,String str){
        Intent intent = new Intent(context,ShareIncomeDetailUI.class);
        intent.putExtra("child_order",str);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_income_details);
        x.view().inject(this);
        // Registration comes before initView because initView already sends the query whose reply
        // must be caught.
        registerMessages(msgs);
        initView();
    }

    private void initView(){
        // May be null if the screen was started without the extra; it is passed unchecked to the
        // query.
        mChildOrder = getIntent().getStringExtra("child_order");
        initHeader(HeaderParam.ICON,HeaderParam.TEXT,HeaderParam.NONE);
        getHeader().getTextTitle().setText("详情");
        queryShareIncomeDetail();
    }

    private void updateUI(){
        if(mShareInInfo!=null){
            mTextOrderSn.setText("共享订单："+mShareInInfo.getChildOrder());
            mTextParkName.setText(mShareInInfo.getParkName());
            mTextParkArea.setText("区域："+mShareInInfo.getCarpostName());
            mTextCarNo.setText("车位编号："+mShareInInfo.getSpaceCarNo());
            mTextShareDur.setText("共享时段："+mShareInInfo.getShareDur());
            // Price and amount get a 元 (yuan) suffix; the other labels get a prefix only.
            mTextSharePrice.setText("共享价格："+mShareInInfo.getPrice()+"元");
            mTextRealPrice.setText(mShareInInfo.getAmount()+"元");
        }
    }

    private void queryShareIncomeDetail(){
        // With no network, neither the waiting dialog nor the query runs, and the labels stay as
        // laid out.
        if(showNetworkUnavailableIfNeed()){
            return;
        }
        showWaitingDialog("加载中...");
        ShareParkManager.queryShareIncomeDetail(mChildOrder);
    }
}
