/*
 * Runs the "my income" screen. It first shows the balance and total income cached in UserSettings
 * for the current member, then asks ShareParkManager for a fresh balance and for the bank card
 * list. handleMessage redraws the labels from UserSettings when the balance reply arrives. It
 * sends the balance query again when the codes that the deposit screen also handles report 10000.
 * The two buttons route the user to coin conversion, real-name verification, adding a bank card or
 * the withdrawal screen, based on the cached status, card list and balance.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.mine.RealNameAuthentUI;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.BankInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的收益页面
 */
public class ShareIncomeMainUI extends BaseActivity {

    @ViewInject(R.id.share_income_balance)
    private TextView mTextBalance;
    @ViewInject(R.id.share_income_total_amount)
    private TextView mTextTotalAmount;

    /**
     * These codes include 40000183 and 40000189, which the withdrawal screen also handles, so this
     * screen refreshes the balance after a withdrawal.
     */
    private int[] msgs = new int[]{40000189,40000183,40000181,
            40000178,40000179};
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            // The labels are re-read from UserSettings, not from msg, so they show whatever the
            // balance query stored there.
            case 40000178:
                dismissWaitingDialog();
                Log.i("devlog","banlance: "+ UserSettings.getShareAcountBanlance(UserSettings.getMemberId()));
                if(msg.arg1 == 10000){
                    mTextBalance.setText(ContentUtils.formatPrice5(UserSettings.getShareAcountBanlance(UserSettings.getMemberId())));
                    mTextTotalAmount.setText("累计收益："+ContentUtils.formatPrice5(UserSettings.getShareAcountAllBanlance(UserSettings.getMemberId()))+"元");
                }
                break;

            case 40000181:
                if(msg.arg1 == 10000){
                    // Asks for the bank list again; the reply is not handled here, and the deposit
                    // button later reads the cached list.
                    ShareParkManager.queryShareBankList();
                }
                break;

            case 40000183:
                if(msg.arg1 == 10000){
                    queryShareIncome();
                }
                break;

            case 40000189:
                if(msg.arg1 == 10000){
                    queryShareIncome();
                }
                break;

            case 40000179:
                dismissWaitingDialog();
                if(msg.arg1 == 10000){
                    // Closes the waiting dialog for any arg1, but leaves this screen only on
                    // 10000.
                    finish();
                }
                break;

            default:
                break;
        }
        return false;
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,ShareIncomeMainUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_income_main);
        x.view().inject(this);
        // Registered before initView because initView sends the balance and bank-list queries.
        registerMessages(msgs);
        initView();
    }

    private void initView(){
        initHeader(HeaderParam.ICON,HeaderParam.TEXT,HeaderParam.TEXT);
        getHeader().getTextTitle().setText("我的收益");
        getHeader().getRightTextButton().setText("明细");
        // Shows the cached values at once, so the screen is filled before the query replies.
        mTextBalance.setText(ContentUtils.formatPrice5(UserSettings.getShareAcountBanlance(UserSettings.getMemberId())));
        mTextTotalAmount.setText("累计收益："+ContentUtils.formatPrice5(UserSettings.getShareAcountAllBanlance(UserSettings.getMemberId()))+"元");
        queryShareIncome();
        ShareParkManager.queryShareBankList();
    }

    @Override
    public void onHeaderRightButtonClick(View v){
        ShareIncomeRecordUI.startActivity(ShareIncomeMainUI.this);
    }

@Event(value = {R.id.share_income_convert_carcoin,R.id.share_income_deposit})
private void onClick(View view){
    switch (view.getId()){
        case R.id.share_income_convert_carcoin:
            // The cached balance must be above zero; e.g. "0.00" parses to 0 and only shows a
            // toast.
            if(ContentUtils.formatStrToDouble(UserSettings.getShareAcountBanlance(UserSettings.getMemberId()))<=0){
                showToast("没有余额");
                break;
            }
            ShareIncomeCovertCoinUI.startActivity(ShareIncomeMainUI.this);
            break;

        case R.id.share_income_deposit:
            //先判断是否实名认证
            if("1".equals(UserSettings.getAuthentStatus())){
                //没有实名认证，去实名认证
                RealNameAuthentUI.startActivity(ShareIncomeMainUI.this);
                break;
            }

            //再判断是否绑定银行卡
            List<BankInfo> bankList = ShareParkManager.getShareBankList();
            // The checks run in order: verification status, then a non-empty cached bank list,
            // then the 50 minimum. For example, a balance of "49.99" with a card bound only shows
            // a toast, while no card at all opens ShareAddBankUI whatever the balance.
            if(bankList!=null&&bankList.size()>0){
                double dAmt = ContentUtils.formatStrToDouble(UserSettings.getShareAcountBanlance(UserSettings.getMemberId()));
                if(dAmt<50){
                    showToast("提现最小金额为50元");
                    break;
                }

                ShareIncomeDepositUI.startActivity(ShareIncomeMainUI.this);
            }else{
                //没有绑定银行卡，去绑定银行卡
                ShareAddBankUI.startActivity(ShareIncomeMainUI.this);
            }
            break;

        default:
            break;
    }
}
    /**
     * With no network, nothing is shown and the labels keep their cached values.
     */
    private void queryShareIncome(){
        if(showNetworkUnavailableIfNeed()){
            return;
        }
        showWaitingDialog("加载中...");
        ShareParkManager.queryShareAccountBanance();
    }
}
