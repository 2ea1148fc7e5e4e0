/*
 * Runs the withdrawal screen. It shows the first cached bank card and the current member's stored
 * balance. Tapping withdraw checks the typed amount, then opens a full-screen password dialog.
 * Confirming it hashes the password and passes it, with the typed amount, to
 * ShareParkManager.commitShareDeposit. The outcome arrives later as a registered message in
 * handleMessage. Picking another card goes through ShareBankListUI and comes back in
 * onActivityResult.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.customView.passwordView.DialogWidget;
import com.bm.quickwashquickstop.customView.passwordView.FullScreenPayPasswordView;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.BankInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 *提现
 */
public class ShareIncomeDepositUI extends BaseActivity {

    @ViewInject(R.id.card_icon)
    private ImageView mIconBank;
    @ViewInject(R.id.share_bank_name)
    private TextView mTextBankName;
    @ViewInject(R.id.share_bank_discript)
    private TextView mTextBankDiscript;
    @ViewInject(R.id.share_can_deposit_amount)
    private TextView mTextCanDepositAmt;
    @ViewInject(R.id.share_all_deposit_but)
    private TextView mTextAllDepostAmt;
    @ViewInject(R.id.share_deposit_amount)
    private EditText mEditDespoitAmount;

    private FullScreenPayPasswordView PasswordView;
    private DialogWidget mDialogWidget;

    private BankInfo mChooseBankInfo;

    /**
     * Message codes registered in onCreate; handleMessage only acts on these two.
     */
    private int[] msg = new int[]{40000183,40000189};

    /**
     * Returns false in every branch, whatever the code or arg1.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000183:
                if(msg.arg1 == 10000){
                    // On arg1 10000 after a commit, a separate alert activity is opened and this
                    // screen closes, so the user can't submit the same form again.
                    ShareParkAlertDlgUI.startActivity(ShareIncomeDepositUI.this,"提示","正在提交审核，请耐心等待","知道了",0,null);
                    finish();
                }else{
                    // For any other arg1, obj is cast to String and shown as a toast only when it
                    // has text, so an empty reply changes nothing on screen.
                    String strResult = (String) msg.obj;
                    if(!TextHandleUtils.isEmpty(strResult)){
                        showToast(strResult);
                    }
                }
                break;

            case 40000189:
                // This code closes the waiting dialog for any arg1, but finishes the screen only
                // on 10000.
                dismissWaitingDialog();
                if(msg.arg1 == 10000){
                    finish();
                }
                break;

            default:
                break;
        }
        return false;
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,ShareIncomeDepositUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_income_despoit);
        // initView and initData both read the annotated view fields, so they run only after the
        // layout is set; messages are registered before initData.
        x.view().inject(this);
        initView();
        registerMessages(msg);
        initData();
    }

    private void initView(){
        initHeader(HeaderParam.ICON,HeaderParam.TEXT,HeaderParam.NONE);
        getHeader().getTextTitle().setText("提现");
        // Building the DialogWidget calls getDecorViewDialog, so the password view and its
        // listener are created once here, before any click can show the dialog.
        mDialogWidget = new DialogWidget(this,getDecorViewDialog());
    }

    private void initData(){
        // Only the first card of the cached list is shown by default; on a null or empty list the
        // bank views keep their layout text.
        List<BankInfo> shareBankList = ShareParkManager.getShareBankList();
        if(shareBankList!=null&&shareBankList.size()>0){
            BankInfo bankInfo = shareBankList.get(0);
            mTextBankName.setText(bankInfo.getBankName());
            mTextBankDiscript.setText(bankInfo.getCardId());
            ImageLoader.getInstance().displayImage(bankInfo.getImageUrl(),mIconBank, DisplayImageOptionsUtils.configCircleImage(0,20,R.drawable.common_default_mid_icon));
        }

        // The label uses formatPrice4 on the balance string stored for the current member id; no
        // fresh query is made here.
        mTextCanDepositAmt.setText("可提现金额"+ContentUtils.formatPrice4(UserSettings.getShareAcountBanlance(UserSettings.getMemberId())));
    }

    protected View getDecorViewDialog() {
        PasswordView = FullScreenPayPasswordView.getInstance(this, new FullScreenPayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String psw) {
                // Only the MD5 hash leaves this screen, and the amount is passed as the raw
                // EditText text, not the parsed double checked in onClick.
                String strPswMD5 = MD5Util.getMD5(psw);
                ShareParkManager.commitShareDeposit(mEditDespoitAmount.getText().toString(),strPswMD5);
            }
            @Override
            public void onCancelPay() {
                // Cancelling just hides the dialog; no request is sent and the typed amount stays.
                mDialogWidget.dismiss();
            }
        });
        return PasswordView.getView();
    }

    @Event(value = {R.id.share_all_deposit_but,R.id.share_income_despoit_but,R.id.share_park_choose_bank_layout})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.share_all_deposit_but:
                // Fills the field with the stored balance string as-is, without the formatPrice4
                // formatting used for the label.
                mEditDespoitAmount.setText(UserSettings.getShareAcountBanlance(UserSettings.getMemberId()));
                break;

            case R.id.share_income_despoit_but:
                // Returns true when the network is down, so the click stops before any check or
                // dialog.
                if(showNetworkUnavailableIfNeed()){
                    break;
                }
                String strDeposit = mEditDespoitAmount.getText().toString();
                if(TextHandleUtils.isEmpty(strDeposit)){
                    showToast("请输入提现金额");
                    break;
                }
                // Example: "30" parses to 30 and fails the 50 minimum; "80" against a stored
                // balance of "60" fails the next check; "55" against "60" passes both and opens
                // the password dialog.
                double dealAmount = ContentUtils.formatStrToDouble(strDeposit);
                if(dealAmount<50){
                    showToast("提现最小金额为50元");
                    break;
                }
                double balanceAmount = ContentUtils.formatStrToDouble(UserSettings.getShareAcountBanlance(UserSettings.getMemberId()));
                if(dealAmount>balanceAmount){
                    showToast("提现金额大于余额");
                    break;
                }
                //弹出密码框
                mDialogWidget.show();
                break;

            case R.id.share_park_choose_bank_layout:
                // The chosen card comes back through onActivityResult below.
                ShareBankListUI.startActivityForResult(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 231 with RESULT_OK and a non-null intent carrying a "choose_bank"
        // BankInfo replaces the shown card and sets mChooseBankInfo; any other result leaves the
        // screen unchanged.
        if(requestCode== 231){
            if(resultCode== RESULT_OK){
                if(data!=null){
                    mChooseBankInfo = (BankInfo) data.getSerializableExtra("choose_bank");
                    if(mChooseBankInfo!=null){
                        mTextBankName.setText(mChooseBankInfo.getBankName());
                        mTextBankDiscript.setText(mChooseBankInfo.getCardId());
                        ImageLoader.getInstance().displayImage(mChooseBankInfo.getImageUrl(),mIconBank, DisplayImageOptionsUtils.configCircleImage(0,20,R.drawable.common_default_mid_icon));
                    }
                }
            }
        }

    }
}
