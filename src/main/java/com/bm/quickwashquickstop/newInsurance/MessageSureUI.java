/*
 * Shows the confirmation screen for an insurance order: the recipient address, the owner and
 * insured-person details and the total, then submits those details and, on a success message,
 * opens the payment screen. startActivity stores the chosen card in a static field and passes
 * card, car, order number and price as extras; onCreate fetches the address list on a pool thread
 * and reads the extras in initView. Address picks and detail edits come back through
 * onActivityResult and overwrite the shown fields, and commitInsurCardInfo reads the recipient
 * back from those TextViews. Message 40000162 with arg1 10000 leads to createInsurOrder, whose
 * payment result arrives under request code 10000.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.mine.ShopAddressListUI;
import com.bm.quickwashquickstop.mine.manager.AddressManager;
import com.bm.quickwashquickstop.mine.model.AddressInfo;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceCardInfo;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Fields marked ViewInject are filled by x.view().inject in onCreate; each details row pairs a
 * title TextView, filled from a KindInfo, with a value TextView, filled from the card.
 */
public class MessageSureUI extends BaseActivity {

    @ViewInject(R.id.insurance_address_layout)
    private LinearLayout mSJRInfoLayout;
    @ViewInject(R.id.insur_name_card_info_layout)
    private LinearLayout mTbrInfoLayout;
    @ViewInject(R.id.total_payment)
    private TextView mTextTotalPayAmount;
    @ViewInject(R.id.isnur_add_address_layout)
    private TextView mTextAddAddress;
    @ViewInject(R.id.full_toubaoren_info_layout)
    private RelativeLayout mTextAddTBRLayout;
    /**投保人个人信息名称**/
    @ViewInject(R.id.insur_car_people_name_title)
    private TextView mTextCarPeopleNameTitle;
    /**投保人个人信息姓名**/
    @ViewInject(R.id.insur_car_people_name)
    private TextView mTextCarPeopleName;
    /**投保人个人信息证件编号名称**/
    @ViewInject(R.id.insur_card_num_title)
    private TextView mTextCardNumTitle;
    /**投保人个人信息证件编号**/
    @ViewInject(R.id.insur_card_num)
    private TextView mTextCardNum;
    /**投保人个人信息-姓名名称**/
    @ViewInject(R.id.insur_tbr_title)
    private TextView mTextTbrTitle;
    /**投保人个人信息-姓名**/
    @ViewInject(R.id.insur_tbr_name)
    private TextView mTextTbrName;
    /**投保人个人信息-证件类型**/
    @ViewInject(R.id.insur_tbr_card_title)
    private TextView mTextTbrCardTitle;
    /**投保人个人信息-证件号码**/
    @ViewInject(R.id.insur_tbr_card_num)
    private TextView mTextTbrCardNum;
    /**投保人信息修改**/
    @ViewInject(R.id.insurance_toubr_modify_layout)
    private RelativeLayout mTextModifyTBRLayout;
    @ViewInject(R.id.insur_address_name_text)
    private TextView mTextSJRName;
    @ViewInject(R.id.insur_address_phone_text)
    private TextView mTextSJRPhone;
    @ViewInject(R.id.insur_address_address_layout)
    private RelativeLayout mTextSJRAddressLayout;
    @ViewInject(R.id.insur_address_add_text)
    private TextView mTextSJRAddress;
    @ViewInject(R.id.insur_email_address_text)
    private TextView mEmailAddressTv;

    /**
     * The amount charged; initView sets it equal to mOrderPrice, and createInsurOrder refuses
     * values of zero or less.
     */
    private double mPayPrice;
    private double mOrderPrice;
    private AppCustomDialog mDialog;

    /**保单**/
    private InsuranceCardInfo mInsurCardInfo;
    private AddressInfo addressInfo;
    private String mOrderSn;//订单order_sn
    /**
     * Static, so the selection outlives this activity instance and is shared by every instance;
     * startActivity overwrites it on each launch, a 2044 result replaces it, and
     * commitInsurCardInfo reads it.
     */
    private  static InsuranceCardInfo mChoiceInsurCardInfo;
    /**
     * Also static; initView overwrites it from the "cz_carinfo" extra, which is absent when
     * startActivity got no card, and it supplies the licence number and the argument passed to the
     * details editor.
     */
    private static CarInfo mCarInfo;
    private List<AddressInfo> mItems = new ArrayList<>();

    /**
     * Message ids handed to registerMessages in initView; handleMessage acts on 40000162 alone and
     * lets the others fall to default.
     */
    private int[] msgs = {
            40000162,
            40000163,
            40000040,
            40000164,
            40000014
    };


    /**
     * Returns false in every case, including the one it handles.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000162:
                // arg1 10000 marks success; createInsurOrder then still checks the order number
                // and price before opening payment.
                if (msg.arg1 == 10000) {//生成订单成功
                    createInsurOrder();
                }else{
                    showToast("创建订单失败");
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Fetches the address list off the UI thread and shows the default address only if it is
     * flagged as default; with no network it returns before any request and the address views keep
     * their layout state.
     */
    private void getAddressInfoList() {
        Log.e("asytest","-----------getAddressInfoList------");
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // The call blocks this pool thread and fills AddressManager, whose default address
                // is read afterwards on the UI thread.
                final boolean isSuccess = WebRequestManager.getAddressInfoList("member_index",
                        "getAddressList", UserSettings.getAccountKey());
                // Views may only be touched on the UI thread, so the result is applied through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        Log.e("asytest","isSuccess------>" + isSuccess + "addressInfo----->" + AddressManager.getDefaultAddressInfo() + "AddressManager.getAddressInfoList()------->" + AddressManager.getAddressInfoList().toString());
                        if (isSuccess) {
                            // On success with no default address neither branch runs, and the
                            // visibility stays as it was.
                            if (AddressManager.getDefaultAddressInfo() != null) {
                                if (AddressManager.getDefaultAddressInfo().isDefaultAddr()) {
                                    mSJRInfoLayout.setVisibility(View.VISIBLE);
                                    mTextAddAddress.setVisibility(View.GONE);
                                    mTextSJRName.setText(AddressManager.getDefaultAddressInfo().getUserName());
                                    mTextSJRPhone.setText(AddressManager.getDefaultAddressInfo().getPhone());
                                    // Parts are joined with single spaces, so province, city,
                                    // county and street give "A B C 12 Road"; updateAddressUI
                                    // instead joins area and street with no space.
                                    mTextSJRAddress.setText(AddressManager.getDefaultAddressInfo().getProvinceName() + " " + AddressManager.getDefaultAddressInfo().getCityName() + " " + AddressManager.getDefaultAddressInfo().getCountyName() + " " + AddressManager.getDefaultAddressInfo().getAddress());
                                } else {
                                    mSJRInfoLayout.setVisibility(View.GONE);
                                    mTextAddAddress.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            // A failed fetch hides the recipient block and shows the add-address
                            // prompt.
                            mSJRInfoLayout.setVisibility(View.GONE);
                            mTextAddAddress.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

    }

    /**
     * When cardInfo is null, neither the card nor the car extras are added, and the selection an
     * earlier launch left is cleared. The price travels as a string and is parsed in initView.
     */
    public static void startActivity(Context context ,CarInfo carInfo , InsuranceCardInfo cardInfo , String orderSn , String orderPrice) {
        Intent intent = new Intent(context, MessageSureUI.class);
        mChoiceInsurCardInfo = cardInfo;
        if(cardInfo != null){
            Bundle data  = new Bundle();
            data.putSerializable("insur_card_info" , cardInfo);
            data.putSerializable("cz_carinfo" , carInfo);
            intent.putExtras(data);
        }
        intent.putExtra("order_sn" , orderSn);
        intent.putExtra("order_price" , orderPrice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_sure_layout);
        // Injection must come after setContentView and before initView and the address callback,
        // which both write to the injected views.
        x.view().inject(this);

        getAddressInfoList();

        initView();

    }

    private void initView() {
        if(getIntent() != null){
            mInsurCardInfo = (InsuranceCardInfo) getIntent().getSerializableExtra("insur_card_info");//当前保单
            mOrderSn = getIntent().getStringExtra("order_sn");//订单order_sn
            String orderPrice = getIntent().getStringExtra("order_price");
            mCarInfo = (CarInfo) getIntent().getSerializableExtra("cz_carinfo");
            // The price arrives as a string, so "128.5" becomes 128.5, which both mOrderPrice and
            // mPayPrice take and formatPrice2 shows.
            mOrderPrice = ContentUtils.formatStrToDouble(orderPrice);
            mTextTotalPayAmount.setText(ContentUtils.formatPrice2(mPayPrice = mOrderPrice));
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("信息确认");
        // Registration happens here, so 40000162 messages reach handleMessage only after initView
        // has run.
        registerMessages(msgs);
    }

    /**
     * commitInsurCardInfo reads these TextViews back, so they hold the plain name and address.
     */
    private void updateAddressUI(AddressInfo addressInfo) {
        // Shows the recipient block even when getAddressInfoList had hidden it.
        mSJRInfoLayout.setVisibility(View.VISIBLE);
        mTextAddAddress.setVisibility(View.GONE);
        mTextSJRName.setText(addressInfo.getUserName());
        mTextSJRPhone.setText(addressInfo.getPhone());
        mTextSJRAddress.setText(addressInfo.getAreaInfo() + addressInfo.getAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("chen", "requestCode: " + requestCode + " resultCode " + resultCode + "  data: " + data);
        switch (requestCode) {
            // Carries the address picked in the address list under "choose_address.ser"; a
            // cancelled pick or a null address leaves the shown one in place.
            case 127:
                if(resultCode == RESULT_OK){
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("choose_address.ser");
                    if(addressInfo != null){
                        updateAddressUI(addressInfo);
                    }
                }
                break;
            // 10000 is the request code passed to CommonPayDialogUI in createInsurOrder. On
            // failure the shown reason comes from the "msg" extra, and "您取消支付" is used only when
            // no "msg" extra came back.
            case 10000:
                if(requestCode == 10000){
                    if(resultCode == RESULT_OK){
                        showDeleteDialog("恭喜你，支付成功！" , true);
                    }else{
                        String reason = "您取消支付";
                        if(data != null && data.getStringExtra("msg") != null){
                            reason = data.getStringExtra("msg");
                        }
                        showDeleteDialog(reason , false);
                    }
                }
                break;
            // The details editor returns the card under "card_info.ser"; a missing extras bundle
            // or a null card keeps the earlier selection.
            case 2044://修改个人信息
                if(resultCode == RESULT_OK){
                    Bundle date = data.getExtras();
                    if(date != null){
                        mChoiceInsurCardInfo = (InsuranceCardInfo) date.getSerializable("card_info.ser");
                        Log.i("chen", "onActivityForResult:  mChoiceInsurCardInfo  " + (mChoiceInsurCardInfo != null));
                        if(mChoiceInsurCardInfo != null){
                            // Both card fields take the returned card, so the next editor launch
                            // starts from the edited values and commitInsurCardInfo submits them.
                            mInsurCardInfo = mChoiceInsurCardInfo;
                            updateChooseCardUI();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Each call builds a new dialog and keeps it in mDialog so the close callback can dismiss it;
     * isClose is true only for a successful payment.
     */
    private void showDeleteDialog(String choice_txt , boolean isClose) {
        mDialog = new AppCustomDialog(this, R.style.dialog, choice_txt, isClose, new AppCustomDialog.OnCloseCallBack() {
            @Override
            public void onCloseClick(boolean close) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 更新用户选择保单信息
     */
    private void updateChooseCardUI() {
        // Swaps the fill-in prompt for the details block and the modify row; with no selection
        // nothing changes.
        if(mChoiceInsurCardInfo != null){
            mTextAddTBRLayout.setVisibility(View.GONE);
            mTbrInfoLayout.setVisibility(View.VISIBLE);
            mTextModifyTBRLayout.setVisibility(View.VISIBLE);

            String owner_card_type = mChoiceInsurCardInfo.getOwnerCardType();
            String insur_card_type = mChoiceInsurCardInfo.getInsurCardType();

            // Each card type id is looked up through InsuranceManager; a null KindInfo leaves that
            // half of the block with its previous text.
            KindInfo select_owner_card = InsuranceManager.getChooseInsurCardTypeForId(owner_card_type);
            KindInfo select_insur_card = InsuranceManager.getChooseInsurCardTypeForId(insur_card_type);
            if(select_owner_card != null){
                mTextCarPeopleNameTitle.setText(select_owner_card.getKindSecondName());
                mTextCardNumTitle.setText(select_owner_card.getKindName());
                mTextCarPeopleName.setText(mChoiceInsurCardInfo.getOwnerName());
                mTextCardNum.setText(mChoiceInsurCardInfo.getOwnerCardNum());
            }
            if(select_insur_card != null){
                mTextTbrTitle.setText(select_insur_card.getKindSecondName());
                mTextTbrCardTitle.setText(select_insur_card.getKindValue());
                mTextTbrName.setText(mChoiceInsurCardInfo.getInsurName());
                mTextTbrCardNum.setText(mChoiceInsurCardInfo.getInsurCardNum());
            }
        }
    }


    /**
     * 支付订单
     */
    private void createInsurOrder() {
        // Either failed check shows a toast and returns, so the payment screen opens only with a
        // non-empty order number and a positive price.
        if(TextHandleUtils.isEmpty(mOrderSn)){
            showToast("支付订单无效");
            return;
        }
        if(mPayPrice <= 0){
            showToast("无效订单价格");
            return;
        }
        // The price goes as Java's double text, so 128.0 becomes "128.0"; the outcome returns to
        // onActivityResult under request code 10000.
        CommonPayDialogUI.startActivityForResult(this, mOrderSn, mPayPrice + "", false, true,
                6,
                null,
                10000);
    }

    @Event({R.id.submit_text ,
            R.id.full_toubaoren_info_layout ,
            R.id.insurance_toubr_modify_layout ,
            R.id.isnur_add_address_layout ,
            R.id.insur_address_address_layout })
    private void onClick(View v){
        switch (v.getId()){
            case R.id.isnur_add_address_layout://添加地址
            case R.id.insur_address_address_layout://切换收货地址
                // Both the add prompt and the shown address open the same address list.
                ShopAddressListUI.startActivityForResult(this , 1);
                break;
            case R.id.submit_text://立即支付 调用创建车险订单，然后跳入支付页面
                commitInsurCardInfo();
                break;
            case R.id.full_toubaoren_info_layout://完善投保信息 修改个人信息点击
            case R.id.insurance_toubr_modify_layout:
                // Passes the current car and card, which may be null when none came with the
                // launch; the result handled as 2044 replaces the selection.
                FillInInsuranceMsgUI.startActivityForResult(this ,mCarInfo ,mInsurCardInfo);
                break;
        }
    }

    private void commitInsurCardInfo() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }

        // The recipient is read back from the views, so whatever getAddressInfoList or
        // updateAddressUI last wrote is what gets submitted.
        String receUserName = mTextSJRName.getText().toString();
        String receUserPhone = mTextSJRPhone.getText().toString();
        String receAddress = mTextSJRAddress.getText().toString();
        // Only name and phone are required; the address text is sent as it stands, even empty.
        if(TextHandleUtils.isEmpty(receUserName) ||
                TextHandleUtils.isEmpty(receUserPhone)){
            showToast("请选择收件信息");
            return;
        }
        // Without car info the licence number is sent as an empty string.
        String lincenseNum = "";
        if(mCarInfo != null){
            lincenseNum = mCarInfo.getLicense_number();
        }
        // This checks the static selection, which startActivity sets from its card (null without
        // one) and a 2044 result replaces.
        if(mChoiceInsurCardInfo == null){
            showToast("请填写完整的投保信息");
            return;
        }
        // The email is taken straight from its TextView with no check.
        String mEmail = mEmailAddressTv.getText().toString();
        Log.e("asytest", "ownerCardType----->" + mChoiceInsurCardInfo.getOwnerCardType()
                + "insurCardType----->" + mChoiceInsurCardInfo.getInsurCardType());
        // Every owner and insured field comes from the static selection rather than from
        // mInsurCardInfo; nothing here waits for the outcome, and handleMessage is where 40000162
        // is acted on.
        InsuranceManager.commitInsuranceCardInfo(lincenseNum , receUserName , receUserPhone , receAddress ,
                mChoiceInsurCardInfo.getOwnerName() ,
                mChoiceInsurCardInfo.getOwnerCardType() ,
                mChoiceInsurCardInfo.getOwnerCardNum() ,
                mChoiceInsurCardInfo.getOwnerCardFrontUrl(),
                mChoiceInsurCardInfo.getOwnerCardReverseUrl(),
                mChoiceInsurCardInfo.getInsurName() ,
                mChoiceInsurCardInfo.getInsurCardType() ,
                mChoiceInsurCardInfo.getInsurCardNum() ,
                mChoiceInsurCardInfo.getInsurCardFrontUrl(),
                mChoiceInsurCardInfo.getInsurCardReverseUrl(),
                mChoiceInsurCardInfo.getCarCardFrontUrl(),
                mChoiceInsurCardInfo.getCarCardReverseUrl(),
                mEmail);
    }



}
