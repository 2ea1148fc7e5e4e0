/*
 * Runs the month-card renewal screen: it shows price options for the card passed in the intent,
 * lets the user pick one, and asks for an order for the chosen option. onCreate must inject views
 * before initView uses them, and must register the message codes before initData sends the
 * card-rate request. The 40000225 handler fills the grid, fills in the park labels and selects the
 * first option. The submit click validates the amount, stores a MonthCardPayingInfo in the static
 * MonthCardManager field and creates the order. The 40000200 handler opens the pay screen, and its
 * result shows a dialog whose close sends 40000064, which makes this activity finish.
 */
package com.bm.quickwashquickstop.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightGridView;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.mine.adapter.RechargePriceAdapter;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.mine.model.RechargePriceInfo;
import com.bm.quickwashquickstop.park.manager.MonthCardManager;
import com.bm.quickwashquickstop.park.model.MonthCardPayingInfo;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 月卡续费
 */
public class MonthCardPayNewUI extends BaseActivity {

    @ViewInject(R.id.input_layout)
    private LinearLayout mInputLl;
    @ViewInject(R.id.common_header_text_title)
    private TextView mTitleTv;
    @ViewInject(R.id.recharge_choose_list)
    private WrapHeightGridView mChooseGridView;//充值选取表格

    @ViewInject(R.id.balance_coin_num)
    private TextView mTextBalance;//零钱余额
    @ViewInject(R.id.balance_coin)
    private TextView mBalanceCoinTv;
    @ViewInject(R.id.btn_immediat_recorgnize)
    private Button mSubmitBtn;

    @ViewInject(R.id.right_text)
    private TextView mRightTv;

    @ViewInject(R.id.chongzhi_title_layout)
    private LinearLayout mChongzhiTitleLl;
    @ViewInject(R.id.right_text)
    private TextView mRightText;

    @ViewInject(R.id.need_payment_amount)
    private TextView mNeedPaymentPrice;//需要支付
    @ViewInject(R.id.yuanjia_textview)
    private TextView mYuanJiaTv;//原价
    @ViewInject(R.id.park_name_textview)
    private TextView mParkNameTv;//停车场名称
    @ViewInject(R.id.end_time_textview)
    private TextView mEndTimeTv;//截止时间
    @ViewInject(R.id.payment_msg)
    private TextView mPaymentMsg;

    @ViewInject(R.id.recharge_vercher_detail_layout)
    private TextView mTextRechargeDetail;//充值优惠


    @ViewInject(R.id.monthcard_title_layout)
    private LinearLayout mMonthCardTitleLl;
    @ViewInject(R.id.manth_card_tip_layout)
    private LinearLayout mMonthCardTipLl;

    private AppCustomDialog mDialog;

    private boolean isChooseInput = false;
    private int mRechargeCount = -1;
    /**
     * Amount string that submit checks. initData seeds it with the first cached entry's price
     * type, and showPriceView then replaces it with the displayed payment amount.
     */
    private String mPayPrice;
    private String mRechargePrice;
    private RechargePriceAdapter mTypeAdapter;//充值选取Adapter
    /**
     * The selected option, or null until the list response arrives or the user taps an entry;
     * submit does nothing while it is null.
     */
    private RechargePriceInfo mRechargePriceInfo;
    /**
     * Park name and charge standard joined by "_", taken from msg.obj of the list response. It
     * stays empty until a non-empty list arrives, so submit then sends an empty park name.
     */
    private String mParkAndUnitPriceStr = "";
    private String mCardId;

    /**
     * The "cardId" extra is read in initData, and "carNum" is read only when an order is built on
     * submit.
     */
    public static void startActivity(Context context, String cardId, String carNum) {
        Intent intent = new Intent(context, MonthCardPayNewUI.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("carNum", carNum);
        context.startActivity(intent);
    }

    List<RechargePriceInfo> mList = new ArrayList<>();
    /**
     * All of these codes are registered, but handleMessage acts only on 40000225, 40000200 and
     * 40000064; the others fall through to return false.
     */
    private int[] messages = {
            40000225,//充值金额列表
            40000122,
            40000045,
            40000200,//生成订单结果
            40000059,
            40000061,
            40000064,//支付结束
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_recharge_choose);
        // Must run after setContentView, because initView and every later step dereference the
        // injected views.
        x.view().inject(this);
        initView();
        // Registered before initData issues the card-rate request, so a reply is not delivered
        // before this screen listens.
        registerMessages(messages);
        initData();
    }

    private void initView() {
        mTitleTv.setText("月卡续费");
        mSubmitBtn.setText("确认支付");
        mYuanJiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The adapter starts with no data. mOnChooseListener is an instance field, so it is
        // already assigned when this runs during onCreate.
        mTypeAdapter = new RechargePriceAdapter(MonthCardPayNewUI.this, null, 1, mOnChooseListener);
        mChooseGridView.setAdapter(mTypeAdapter);
        if (showNetworkUnavailableIfNeed()) return;
    }



    private void initData() {
        mCardId = getIntent().getStringExtra("cardId");
        //设置显示余额的UI
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountCarCoin())) {
            mTextBalance.setText(ContentUtils.formatPrice5(UserSettings.getAccountCarCoin()));
        } else {
            mTextBalance.setText("0.00");
        }

        // Shows the cached list at once with the first entry marked. The 40000225 handler replaces
        // it once the server replies.
        List<RechargePriceInfo> list = UserManager.getRechargePriceList();//获取充值列表的数据
        if (list != null && list.size() > 0) {
            mTypeAdapter.updateListUI(list, 0);
            RechargePriceInfo info = list.get(0);
            if (info != null){
                mPayPrice = info.getPriceType();
            }
            isChooseInput = false;
        }
        updateDetailUI();
        // Requests the rates for this card. Until the 40000225 handler runs, mList stays empty and
        // taps on the cached list are ignored.
        UserManager.getCardRateList(mCardId);
    }

    private void updateDetailUI() {
        if (UserSettings.isDisplayRecahrgeActTip()) {
            mTextRechargeDetail.setVisibility(View.VISIBLE);
        } else {
            mTextRechargeDetail.setVisibility(View.GONE);
        }
    }

    /**
     * 显示选中的金额
     */
    private void showPriceView(RechargePriceInfo priceInfo) {
        // The payment message is rendered as HTML. On submit the same text becomes the renewal's
        // month field.
        mPaymentMsg.setText(Html.fromHtml(priceInfo.getPaymentMsg()));
        // Keeps mPayPrice equal to the amount on screen, so submit validates what the user sees.
        mPayPrice = priceInfo.getPaymentAmount();
        mNeedPaymentPrice.setText(priceInfo.getPaymentAmount());
        mYuanJiaTv.setText("原价" + priceInfo.getOrigiAmount() + "元");
        mEndTimeTv.setText("有效期至:" + priceInfo.getEndTime());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000225://充值金额列表
                // Any other arg1 leaves the cached list and labels as they were.
                if (msg.arg1 == 10000) {
                    mList = UserManager.getRechargePriceList();
                    mTypeAdapter.updateListUI(mList, 0);
                    // Sets the grid height before notifying, so the new rows fit without
                    // scrolling.
                    setGridViewHeight(mChooseGridView);
                    mTypeAdapter.notifyDataSetChanged();
                    if (mList != null && mList.size() > 0) {
                        RechargePriceInfo priceInfo = mList.get(0);
                        mParkAndUnitPriceStr = (String) msg.obj;
                        // For example, "Central_5元/小时" splits into the park name "Central" and the
                        // charge standard "5元/小时". Any other number of parts leaves both labels
                        // unchanged.
                        String[] parkAndUnitPriceArry = mParkAndUnitPriceStr.split("_");
                        if (parkAndUnitPriceArry.length == 2) {
                            mParkNameTv.setText(parkAndUnitPriceArry[0]);
                            mBalanceCoinTv.setText("收费标准:" + parkAndUnitPriceArry[1]);
                        }
                        // Auto-selects the first option, so submit works without a tap.
                        if (priceInfo != null){
                            mPayPrice = priceInfo.getPaymentAmount();
                            mRechargePriceInfo = priceInfo;
                            showPriceView(mRechargePriceInfo);
                        }
                    }
                    isChooseInput = false;
                    updateDetailUI();
                }
                break;
            case 40000200://判断是否生成订单成功
                int state = msg.arg1;
                // Only arg1 10000 with a PayOrderInfo opens the pay screen. Its request code 10000
                // is the one onActivityResult handles.
                if (state == 10000) {
                    if (msg.obj != null){
                        PayOrderInfo o = (PayOrderInfo) msg.obj;
                        if (o != null){
                            CommonPayDialogUI.startActivityForResult(this, o.getOrderSn(), o.getPayAmount(), true, false, 2, null,  10000);
                        }
                    }
                } else {
                    // On failure, msg.obj is used as the error text, with the generic failure
                    // message as fallback.
                    String errorHint = "";
                    if (msg.obj != null){
                        errorHint = (String) msg.obj;
                    }
                    showToast(TextHandleUtils.isEmpty(errorHint) ? "月卡缴费失败" : errorHint);
                }
                break;
            // Sent by this screen's own result dialog when it closes, so closing either dialog
            // ends the activity.
            case 40000064:
                finish();
                break;
        }


        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:
                if (requestCode == 10000) {
                    // RESULT_OK shows the success dialog. Any other result shows the "msg" extra
                    // when present, or otherwise the cancel text.
                    if (resultCode == Activity.RESULT_OK) {
                        showDeleteDialog("恭喜你，支付成功！", true);

                    } else {
                        String msg = "您取消支付";
                        if (data != null && data.getStringExtra("msg") != null){
                            msg = data.getStringExtra("msg");
                        }
                        showDeleteDialog(msg, false);
                    }
                }

                break;
        }
    }


    /**
     * 支付结果对话框
     *
     */
    private void showDeleteDialog(String msg, boolean isSuccess) {
        // The callback ignores isSuccess: both outcomes broadcast 40000064, which this activity
        // handles by finishing.
        mDialog = new AppCustomDialog(MonthCardPayNewUI.this, R.style.dialog, msg, isSuccess, new AppCustomDialog.OnCloseCallBack() {
            @Override
            public void onCloseClick(boolean isSuccess) {
                MessageProxy.sendMessage(40000064, 9000, 2);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 充值选取监听
     */
    private RechargePriceAdapter.onChooseLinstener mOnChooseListener = new RechargePriceAdapter.onChooseLinstener() {
        @Override
        public void onChoiceInfo(String price, int position) {
            // mList is filled only by the 40000225 handler, so taps before that reply return here.
            // position indexes mList on the assumption that the adapter shows the same list.
            if (mList == null || mList.size() == 0){
                return;
            }
            mRechargePriceInfo = mList.get(position);
            showPriceView(mRechargePriceInfo);
            isChooseInput = false;
            // The event name uses mPayPrice after showPriceView has just updated it, so it records
            // the tapped amount.
            StatManager.onEvent(getActivity(), "recharge_choose_price" + mPayPrice, "充值选择价格" + mPayPrice);
        }
    };

    @Event({R.id.btn_immediat_recorgnize, R.id.recharge_vercher_detail_layout, R.id.rehaege_header_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_immediat_recorgnize:
                //立即支付按钮
                if (AppManager.isDisplayLoginDialog(getActivity())) return;
                if (mRechargePriceInfo == null) return;
                if (showNetworkUnavailableIfNeed()) return;
                double price = 0.0;
                if (!TextHandleUtils.isEmpty(mPayPrice)){
                    price = Double.valueOf(mPayPrice);
                }
                // Rejects empty values and leading-zero forms such as "05" or "05.5".
                if (!isFormatCheck(mPayPrice)){
                    showToast("输入金额格式不对，请正确输入");
                    return;
                }
                if (price > 5000){
                    showToast("单笔充值金额不能超过5000元");
                    return;
                }
                // Formats to two decimals, for example 12.5 becomes "12.50".
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                StatManager.onEvent(this, "profile_go_recharge_but", "点击充值去支付");
                mRechargePrice = decimalFormat.format(price);
                MonthCardPayingInfo monthCardPayingInfo = new MonthCardPayingInfo();
                // The order amount comes from the selected option's payment amount, not from the
                // formatted string.
                monthCardPayingInfo.amount = mRechargePriceInfo.getPaymentAmount();
                monthCardPayingInfo.carNum = getIntent().getStringExtra("carNum");
                // The park name is the text before the first "_".
                monthCardPayingInfo.parkName =  mParkAndUnitPriceStr.split("_")[0];
                monthCardPayingInfo.endTime = mRechargePriceInfo.getEndTime();
                monthCardPayingInfo.month = mRechargePriceInfo.getPaymentMsg();
                // This static handoff is what MonthCardRenewConfirmUI reads in onCreate, and it
                // finishes at once if the field is null.
                MonthCardManager.mMonthCardPayingInfo = monthCardPayingInfo;
                //生成月卡订单
                MonthCardManager.createMonthCardOrder(mRechargePriceInfo.getVoucherId(), mCardId);
                break;
            case R.id.recharge_vercher_detail_layout:
                //充值的详细信息
                ActionWebActivity.startActivity(MonthCardPayNewUI.this, "充值", "http://recharge.example/h5/activity/20171126/page_01.html", false);
                break;
            case R.id.rehaege_header_back:
                finish();
                break;
        }
    }


    /**
     * Checks only the leading characters: a string with a dot fails if it starts with "." or with
     * "0" not followed by "."; a string without a dot fails if it starts with "0". So "0.5" and
     * "12.30" pass, while ".5", "05.5", "0" and "05" fail.
     */
    private boolean isFormatCheck(String price){
        if (TextHandleUtils.isEmpty(price)){
            return false;
        }
        if (price.contains(".")){
            String firstStr = price.substring(0, 1);
            String secendStr;
            if (".".equals(firstStr)){
                return false;
            } else if ("0".equals(firstStr) && price.length() > 1){
                secendStr = price.substring(1,2);
                if (!".".equals(secendStr)){
                    return false;
                }
            }
        } else {
            String firstStr = price.substring(0, 1);
            if ("0".equals(firstStr)){
                return false;
            }
        }
        return true;
    }



    /**
     * For four or fewer items, sets the height to twice the first item's measured height (two
     * rows, so a 120px item gives 240). With more items the layout params are left alone.
     */
    private void setGridViewHeight(WrapHeightGridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int count = listAdapter.getCount();
        int totalHeight = 0;
        if (count <= 4){
            for (int i = 0; i < 1; i++) { // 只测量第一项，高度取两倍
                View listItem = listAdapter.getView(i, null, listView);
                // 测量listItem的宽高
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            totalHeight = totalHeight + totalHeight;
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }



}
