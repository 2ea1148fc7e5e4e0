/*
 * Runs the oil card recharge screen: the user picks an amount from a grid and a supplier with
 * radio buttons, enters a card number and a phone number, accepts the terms and pays. Amounts come
 * from OilManager.mOilPriceList, which is shown at once from what is already stored and again when
 * message 40000152 arrives. mPayPrice follows the first entry until the grid callback reports a
 * choice. The pay button sends the supplier, card number, phone and mPayPrice to
 * OilManager.createGasOilOrder. Message 40000198 then opens CommonPayDialogUI for a result with
 * request code 10000, and onActivityResult turns that result into a success or cancel dialog.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.NoFastClickUtils;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightGridView;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.mine.adapter.OilPriceAdapter;
import com.bm.quickwashquickstop.mine.manager.OilManager;
import com.bm.quickwashquickstop.mine.model.AddOilsInfo;
import com.bm.quickwashquickstop.mine.model.PriceInfo;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.statistics.StatManager;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//加油充值
public class GasRechargeUI extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.recharge_choose_list)
    private WrapHeightGridView mChooseGridView;
    private OilPriceAdapter mTypeAdapter;

    @ViewInject(R.id.recharge_input_money)
    private EditText mCardNum;

    @ViewInject(R.id.gas_recharge_discript)
    private TextView mTextGasDiscript;

    @ViewInject(R.id.xieyi_select)
    private TextView mXieyiSelect; // 充值协议选择

    @ViewInject(R.id.gas_card_prople_phone)
    private EditText mTextPhone;

    @ViewInject(R.id.right_text)
    private TextView mRightText;

    /**
     * Starts true, so the terms box is shown ticked and payment is allowed until the user unticks
     * it.
     */
    private boolean mTongyiXieyi = true;

    @ViewInject(R.id.sex_rg)
    private RadioGroup mRadioGroup;

    private AppCustomDialog mDialog;

    public int mChoosePosition = -1;
    
    /**
     * Amount sent with the order; set from the first price entry on load and replaced by each grid
     * choice.
     */
    private String mPayPrice;

    /**
     * Changed only by onCheckedChanged; it keeps this value if the radio group is never touched.
     */
    private String supplier = "sinopec";  // 供应商  sinopec :中石化  cnpc: 中石油

    private int[] messages = new int[]{40000152,
                                        40000153,
                                        40000198};


    private OilPriceAdapter.onChooseLinstener mOnChooseListener = new OilPriceAdapter.onChooseLinstener() {
        @Override
        public void onChoiceInfo(String price, int position) {
            // Records the choice. The stat event id carries the price, so a price of "100" gives
            // "recharge_choose_price100".
            mChoosePosition = position;
            mPayPrice = price;
            // Hides the keyboard that the card or phone field may have opened.
            AppHelper.hideSoftPad(GasRechargeUI.this);
            StatManager.onEvent(GasRechargeUI.this.getActivity(), "recharge_choose_price" + mPayPrice, "充值选择价格" + mPayPrice);
        }
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000152:
                this.dismissWaitingDialog();
                // The waiting dialog is closed even on a failed reply; the grid and the
                // description are updated only when arg1 is 10000.
                if (msg.arg1 == 10000){
                    List<PriceInfo>  priceList = OilManager.mOilPriceList;
                    mTypeAdapter.updateListUI(priceList,0);
                    if (priceList != null && priceList.size() > 0){
                        PriceInfo info = priceList.get(0);
                        if (info != null){
                            // Resets the amount to the first entry, replacing any choice the user
                            // made from the stored list before the reply came in.
                            mPayPrice = info.getPay_amount();
                        }
                    }
                    if (msg.obj != null){
                        AddOilsInfo info =(AddOilsInfo)msg.obj;
                        if (info != null){
                            // The description is HTML text, so Html.fromHtml renders its markup
                            // instead of showing the tags.
                            mTextGasDiscript.setText(Html.fromHtml(info.getDiscript())); // 充值文案
                        }
                    }
                }
                break;
            case 40000198:
                // No waiting dialog is dismissed here; the pay button path does not show one.
                if (msg.arg1 == 10000){
                    if (msg.obj != null) {
                        PayOrderInfo orderInfo = (PayOrderInfo) msg.obj;
                        if (orderInfo != null) {
                            // Request code 10000 is the value onActivityResult checks for.
                            CommonPayDialogUI.startActivityForResult(this, orderInfo.getOrderSn(), orderInfo.getPayAmount(),
                                    false, false, 8, null, 10000);
                        }
                    }
                }else{
                    String info = "";
                    if (msg.obj != null){
                        info = (String) msg.obj;
                    }
                   // A null or empty failure text falls back to the default message.
                   showToast(TextHandleUtils.isEmpty(info) ? "充值失败" : info);
                }
                break;
        }
        return false;
    }



    public static void startActivity(Context mContext){
        Intent intent = new Intent(mContext, GasRechargeUI.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_add_oil_layout);
        x.view().inject(this);
        // initView runs first because initData fills the adapter it creates, and the messages are
        // registered before initData sends its request.
        initView();
        registerMessages(messages);
        initData();
    }
    
    private void initView(){
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("油卡充值");

        mTypeAdapter =  new OilPriceAdapter(this, null, mOnChooseListener);
        mChooseGridView.setAdapter(mTypeAdapter);

        mXieyiSelect.setSelected(mTongyiXieyi);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    private void initData(){
        List<PriceInfo>  priceList = OilManager.mOilPriceList;
        // The stored list, if any, is shown before the network check, so an earlier list stays
        // visible even offline.
        if (priceList != null && priceList.size() > 0){
            mTypeAdapter.updateListUI(priceList,0);
            PriceInfo info = priceList.get(0);
            if (info != null){
                mPayPrice = info.getPay_amount();
            }
        }

        // Offline, the method returns at this point and no refresh is requested.
        if (this.showNetworkUnavailableIfNeed()) {
            return;
        }
        this.showWaitingDialog("正在加载中...");
        OilManager.getAddOilInfoList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000){
            if (requestCode == 10000){
                // The default text is used only when no "msg" extra came back. Otherwise that
                // extra is shown as is.
                if (resultCode == RESULT_OK){
                    // Shown with isPaySucess set to true; every other result uses the same dialog
                    // with false.
                    showDeleteDialog("恭喜你，支付成功！",true);
                } else{
                    String msg = "您取消支付";
                    if (data != null && data.getStringExtra("msg") != null){
                        msg = data.getStringExtra("msg");
                    }
                    showDeleteDialog(msg, false);
                }
            }
        }
    }

    private void showDeleteDialog(String show, boolean isPaySucess) {
        // Each call creates a new dialog and stores it in mDialog; the close callback dismisses
        // whatever mDialog refers to when it fires.
        mDialog = new AppCustomDialog(GasRechargeUI.this, R.style.dialog, show, isPaySucess, new AppCustomDialog.OnCloseCallBack() {
            @Override
            public void onCloseClick(boolean data) {
               mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @Event({R.id.xieyi_select, R.id.gas_pay_but, R.id.addoil_card_xieyi_textview, R.id.gas_call_service_phone})
    private void onClick(View view){

        switch (view.getId()) {
            case R.id.xieyi_select:
                    // Toggles acceptance; the view's selected state mirrors the flag.
                    mTongyiXieyi = !mTongyiXieyi;
                    mXieyiSelect.setSelected(mTongyiXieyi);
                break;
            case R.id.addoil_card_xieyi_textview:
                    ActionWebActivity.startActivity(this, "加油卡充值","http://app.example/h5/oilcard/agreement.html",true);
                break;
            case R.id.gas_pay_but:
                {
                    // The checks run in order: repeated taps, login, network, card number, terms,
                    // then phone. The first one that fails stops the order without sending
                    // anything.
                    if (NoFastClickUtils.isFastClick()) {
                        return;
                    }
                    if (AppManager.isDisplayLoginDialog(getActivity())){
                        return;
                    }
                    if (this.showNetworkUnavailableIfNeed()) {
                        return;
                    }
                    if (TextUtils.isEmpty(mCardNum.getText().toString())) {
                        showToast("请输入充值卡号");
                        break;
                    }
                    if (!mTongyiXieyi){
                        showToast("请阅读并同意《油卡充值协议》");
                        break;
                    }
                    // The card number and the phone are only checked for being non-empty, so a
                    // value made only of spaces passes.
                    String cardNum = mCardNum.getText().toString(); // 卡号
                    String phone = mTextPhone.getText().toString(); // 手机号码

                    if (TextHandleUtils.isEmpty(phone)){
                        showToast("请输入手机号码");
                        return;
                    }

                    // mPayPrice is sent as last set: either the first list entry or the latest
                    // grid choice.
                    OilManager.createGasOilOrder(supplier, cardNum, phone, mPayPrice);
                }

                break;
            case R.id.gas_call_service_phone:
                    callPhone("4000000000");
                break;
        }

    }


    private void callPhone(String phone){
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than these two leaves the supplier unchanged.
        switch (checkedId){
            case R.id.cpcc_rb:
                supplier = "sinopec";
                break;
            case R.id.cnpc_rb:
                supplier = "cnpc";
                break;
        }

    }
}
