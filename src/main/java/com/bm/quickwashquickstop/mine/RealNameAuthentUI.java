/*
 * Collects a real-name verification form (name, ID number, bank card number and the bank's
 * reserved phone), checks that each field is filled in, and submits it through UserManager. The
 * outcome arrives asynchronously as message 40000207, which is registered in onCreate and handled
 * in handleMessage. On success the handler re-queries account info and closes the screen;
 * otherwise it shows an error toast and keeps the form open.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.manager.UserManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：实名认证
 */

public class RealNameAuthentUI extends BaseActivity {
    @ViewInject(R.id.authen_user_name)
    private EditText mEditCardName;//姓名

    @ViewInject(R.id.authen_user_card_num)
    private EditText mEditCardId;//身份证号

    @ViewInject(R.id.authen_bank_cardid)
    private EditText mEditBankNum;//银行卡

    @ViewInject(R.id.authen_bank_phone)
    private EditText mEditBankPhone;//预留手机号

    /**
     * Registered in onCreate. Inside handleMessage this field is hidden by the parameter of the
     * same name, so msg there means the incoming message.
     */
    private int[] msg = {40000207};//实名认证

    /**
     * 处理UI消息
     *
     * @param msg
     */
    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40000207) {
            // An arg1 of 10000 counts as success: account info is re-queried and the screen
            // closes. Any other value only shows the error toast, leaving the entered fields in
            // place for correction.
            if (msg.arg1 == 10000) {
                showToast("认证成功");
                UserManager.queryAccountInfoList();
                this.finish();
            }else {
                showToast("信息有误！请检查信息是否正确");
            }
        }
        return false;
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,RealNameAuthentUI.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_real_name_authent);
        x.view().inject(this);
        // Registration happens in onCreate, before the user can tap submit, so the handler is in
        // place when a result arrives.
        registerMessages(msg);
        initView();
    }

    /**
     * 初始化ui
     */
    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("实名认证");

    }


    /**
     * 实名认证提交数据
     * @param cardName
     * @param cardId
     * @param bankCardId
     * @param bankPhone
     */
    private void authenRealNameData(String cardName,String cardId,String bankCardId,String bankPhone){
        // When the network check reports no connection, the submit is abandoned here and nothing
        // is sent.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        UserManager.memberAuthentCard(cardName, cardId, bankCardId, bankPhone);
    }

    @Event(value = {R.id.authen_real_name_but})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.authen_real_name_but:
                String cardName = mEditCardName.getText().toString();
                String cardId = mEditCardId.getText().toString();
                String bankCardId = mEditBankNum.getText().toString();
                String bankPhone = mEditBankPhone.getText().toString();
                // Fields are checked in screen order, and the first empty one stops submission
                // with its own prompt. For example, a filled name with an empty ID shows 请输入身份证号,
                // and the bank fields are not looked at. Only emptiness is checked, not format.
                if (TextHandleUtils.isEmpty(cardName)){
                    showToast("请输入姓名");
                    return;
                }
                if (TextHandleUtils.isEmpty(cardId)){
                    showToast("请输入身份证号");
                    return;
                }
                if (TextHandleUtils.isEmpty(bankCardId)){
                    showToast("请输入银行卡号");
                    return;
                }
                if (TextHandleUtils.isEmpty(bankPhone)){
                    showToast("请输入银行预留手机号");
                    return;
                }
                authenRealNameData(cardName,cardId,bankCardId,bankPhone);
                break;
        }

    }
}
