/*
 * Moves an amount from the user's share income balance into car coin after a pay-password check.
 * The balance is read from UserSettings for the current member and shown, and the all-amount
 * button copies it into the input. Confirming checks the network, a non-empty amount and that the
 * amount does not exceed the balance, and then shows a password dialog. The password is MD5-hashed
 * and sent with the amount through ShareParkManager. The reply message then either opens
 * FrameworkUI with tabId 3 and closes this screen, or shows an error.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.passwordView.DialogWidget;
import com.bm.quickwashquickstop.customView.passwordView.FullScreenPayPasswordView;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.utils.ContentUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description:   共享收益转为车币
 */
public class ShareIncomeCovertCoinUI extends BaseActivity
{
    /**
     * Dialog that hosts the password view; it is built once in initView and shown from onClick.
     */
    private DialogWidget mDialogWidget;
    /**
     * Assigned inside getDecorViewDialog, which initView calls while building mDialogWidget.
     */
    private FullScreenPayPasswordView PasswordView;

    @ViewInject(R.id.share_income_convert_balance)
    private TextView mTextBalance;

    @ViewInject(R.id.share_convert_amount)
    private EditText mTextConvertAmount;

    private int[] msg = {40000179};

    @Override
    protected boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            // Reply to commitShareConvertCoin; it closes the waiting dialog that
            // commitShareConvertCoin opened.
            case 40000179:
                dismissWaitingDialog();
                if (message.arg1 == 10000)
                {
                    showToast("转入成功");
                    Intent intent = new Intent(this, FrameworkUI.class);
                    intent.putExtra("tabId", 3);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    // A non-null obj is shown as the error text; when obj is null or empty, a
                    // fixed retry text is used.
                    String tip = message.obj == null ? "" : (String) message.obj;
                    if (TextHandleUtils.isEmpty(tip))
                    {
                        tip = "转入失败，请重试";
                    }
                    showToast(tip);
                }
                break;
        }
        return false;
    }


    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context, ShareIncomeCovertCoinUI.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_income_convert_coin);
        x.view().inject(this);
        initView();
        registerMessages(msg);
    }


    private void initView()
    {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("转为车币");
        // The balance is read and formatted once here; this screen does not refresh it later.
        mTextBalance.setText("余额 ¥" + ContentUtils.formatPrice5(UserSettings.getShareAcountBanlance(UserSettings.getMemberId())));
        mDialogWidget = new DialogWidget(this, getDecorViewDialog());
    }


    protected View getDecorViewDialog()
    {
        // onSurePay reads the amount field when the password is confirmed, not when the dialog
        // opened, so an edit made in between is what gets sent.
        PasswordView = FullScreenPayPasswordView.getInstance(this, new FullScreenPayPasswordView.OnPayListener()
        {
            @Override
            public void onSurePay(String password)
            {
                // Only the hash of the entered password is passed on.
                String md5Password = MD5Util.getMD5(password);
                commitShareConvertCoin(mTextConvertAmount.getText().toString(), md5Password);
            }


            @Override
            public void onCancelPay()
            {
                mDialogWidget.dismiss();
            }
        });
        return PasswordView.getView();
    }


    private void commitShareConvertCoin(String convertNum, String password)
    {
        // The network is checked again because time can pass between opening the password dialog
        // and confirming it.
        if (showNetworkUnavailableIfNeed())
        {
            return;
        }
        showWaitingDialog("提交中...");
        ShareParkManager.commitShareConvertCoin(convertNum, password);
    }


    @Event({R.id.share_income_convert_carcoin_but, R.id.share_all_convert_but})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.share_all_convert_but:
                // Fills the input with the full balance, formatted the same way as the label so
                // the later comparison can parse it back.
                mTextConvertAmount.setText(ContentUtils.formatPrice5(
                        UserSettings.getShareAcountBanlance(UserSettings.getMemberId())));
                break;
            case R.id.share_income_convert_carcoin_but:
                if (showNetworkUnavailableIfNeed())
                {
                    return;
                }
                String convertNum = mTextConvertAmount.getText().toString();
                if (TextHandleUtils.isEmpty(convertNum))
                {
                    showToast("请输入转入金额");
                    return;
                }
                // Both strings are parsed with formatStrToDouble. With a balance of "30.00", an
                // amount of "50" gives 50 > 30 and stops at the toast, while "30" passes because
                // only a strictly greater amount is refused.
                double convertMoney = ContentUtils.formatStrToDouble(convertNum);
                double balance = ContentUtils.formatStrToDouble(UserSettings.getShareAcountBanlance(UserSettings.getMemberId()));
                if (convertMoney > balance)
                {
                    showToast("转入金额大于余额");
                    return;
                }
                // Validation is done, but nothing is sent yet; the request goes out only from the
                // password callback.
                mDialogWidget.show();
                break;
        }
    }
}
