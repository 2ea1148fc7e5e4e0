/*
 * Shows one insurance policy for an order number and lets the user pay its outstanding balance or
 * ask for a refund. startActivity puts the order in the "order" extra, and onCreate injects the
 * views, registers the codes in MSG and requests the policy through InsuranceManager. The reply
 * reaches handleMessage, and showData draws it. showData also sets the shared fields mOrderSn and
 * mPayPrice, which the pay and refund buttons in onClick read. Until a reply has been shown, those
 * buttons use a null order and a price of 0.0. Payment results return through onActivityResult,
 * and refund replies through handleMessage.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.CommonSuccessDlgUI;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.newInsurance.adapter.PolicyDetailsAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.BusiItemsBean;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceEntity;
import com.bm.quickwashquickstop.pay.CommonPayDialogUI;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName: PolicyDetailsUI.java
 * @Description: 保单详情
 */
public class PolicyDetailsUI extends BaseActivity {

    @ViewInject(R.id.busi_amount)
    private TextView mBusiAmountTv; //商业保险费
    @ViewInject(R.id.busi_date)
    private TextView mBusiDateTv;//商业保险期限
    @ViewInject(R.id.bussiness_carnum)
    private TextView mBussinessCarNumTv;//商业保险车牌号
    @ViewInject(R.id.bussiness_name_textview)
    private TextView mBussinessNameTv;
    @ViewInject(R.id.bussiness_state)
    private ImageView mBussinessStateLv;//商业保险状态图标
    @ViewInject(R.id.force_amount)
    private TextView mForceAmountTv;//交强保险费
    @ViewInject(R.id.force_number)
    private TextView mForceNumberTv;
    @ViewInject(R.id.gongsi_chengdan)
    private TextView mGongsiChengdanTv;//公司承担
    @ViewInject(R.id.gongsi_chengdan_two)
    private TextView mGongsiChengdanTwoTv;//公司承担
    @ViewInject(R.id.insured_name_tv)
    private TextView mInsuredNameTTv;
    @ViewInject(R.id.list_view)
    private PullRefreshView mListView;
    @ViewInject(R.id.policedetail_carnum)
    private TextView mPolicedetailCarNumTv;//保单车牌号
    @ViewInject(R.id.policedetail_date)
    private TextView mPolicedetailDateTv;//保单期限
    @ViewInject(R.id.policedetail_state)
    private ImageView mPolicedetailLv;//保单图标
    @ViewInject(R.id.policedetail_title)
    private TextView mpoliceTitleTv;//保单标题

    /**
     * Starts empty so the adapter can be built in onCreate before any policy data has arrived.
     */
    private List<BusiItemsBean> mItems = new ArrayList<>();
    private PolicyDetailsAdapter mAdpater;

    /**
     * All six codes are registered in onCreate, but handleMessage has cases for only 40000158,
     * 40000166 and 40000164; the others fall to default and are ignored.
     */
    private int[] MSG = new int[]{40000158, 40000163, 40000040, 40000165, 40000166, 40000164};

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000158:
                // The policy is drawn only when arg1 is 10000 and obj is set; any other reply
                // leaves the screen as it was, with no message to the user.
                if (message.arg1 == 10000 && message.obj != null) {
                    InsuranceEntity entity = (InsuranceEntity) message.obj;
                    if (entity != null) {
                        showData(entity);
                    }
                }
                break;
            case 40000166:
                // Closes the waiting dialog that the refund click opened, whatever the outcome, so
                // it cannot stay on screen after a failed refund.
                dismissWaitingDialog();
                if (message.arg1 == 10000) {
                    CommonSuccessDlgUI.startActivity(this, "退款成功");
                    // After a refund succeeds, the success screen is launched and this screen
                    // closes, so the user does not come back to the old policy state.
                    finish();
                } else {
                    showToast("退款失败，请重试");
                }

                break;
            case 40000164:
                // Code 40000164 closes the screen without looking at arg1 or obj.
                finish();
                break;
            default:
                break;
        }
        return false;
    }


    //投保订单
    @ViewInject(R.id.insur_order_detail_sn)
    private TextView mTextJQOrderSn;
    @ViewInject(R.id.insur_order_detail_sy_sn)
    private TextView mTextSYOrderSn;
    //退款金额
    @ViewInject(R.id.insur_order_rebund_amount)
    private TextView mTextRebundAmount;
    @ViewInject(R.id.insur_order_rebund_remark)
    private TextView mTextRebundRemark;

    //投保人
    @ViewInject(R.id.insured_name)
    private TextView mTextInsuredName;
    //合计金额
    @ViewInject(R.id.insur_had_pay_amount)
    private TextView mTextHadPayAmount;
    @ViewInject(R.id.insur_wait_total_amount)
    private TextView mTextTotalAmount;
    @ViewInject(R.id.insur_order_bottom_layout)
    private LinearLayout mBottomPayLayout;
    @ViewInject(R.id.insur_payment_detail_layout)
    private LinearLayout mInsurOrderLayout;
    @ViewInject(R.id.refund_layout)
    private LinearLayout mRefundLayout;
    /**
     * Amount that the pay button sends; it is filled from getPayAmount in showData and stays 0.0
     * when that value is empty.
     */
    private double mPayPrice;
    /**
     * Order number from the launching Intent; it is the key used to query the policy.
     */
    private String mOrder;
    @ViewInject(R.id.tv_bujiaojine)
    private TextView mTvBujiaojine;

    /**
     * The only way the order reaches this screen is the "order" extra; onCreate reads it back
     * under the same key.
     */
    public static void startActivity(Context context, String order) {
        Intent in = new Intent(context, PolicyDetailsUI.class);
        in.putExtra("order", order);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policedetails_layout);
        // The xUtils injection fills every @ViewInject field and binds onClick, so it must run
        // before initView and setAdapter touch any view.
        x.view().inject(this);
        initView();
        // Registration happens before the request is sent, so the 40000158 reply cannot arrive
        // while no handler is registered.
        registerMessages(MSG);
        setAdapter();
        // mOrder must be assigned before getDataFromNet, because that method reads the field and
        // not its argument.
        mOrder = getIntent().getStringExtra("order");
        getDataFromNet(mOrder);
    }


    /**
     * 初始化view
     */
    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("保单详情");

    }

    /**
     * 获取数据
     */
    private void getDataFromNet(String order) {
        // Sends the mOrder field; in onCreate this is the same value that was passed in.
        InsuranceManager.queryPolicyDetails(mOrder);
    }

    private void setAdapter() {
        mAdpater = new PolicyDetailsAdapter(getContext(), mItems);
        mListView.setAdapter(mAdpater);
        // Sizes the list for the empty item set; showData calls it again once rows exist.
        setListViewHeightBasedOnChildren(mListView);
    }


    @SuppressLint("NewApi")
    private void showData(InsuranceEntity entity) {
        // Rows come from getBusi_items; the list is re-sized right after the change so its height
        // follows the new row count.
        mAdpater.setItems(entity.getBusi_items());
        mAdpater.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(mListView);
        mBussinessCarNumTv.setText(entity.getLicense_number());//商业保险车牌号
        mPolicedetailCarNumTv.setText(entity.getLicense_number());//保单车牌号
        // Both company lines use the same text; a null company name is joined as the literal text
        // "null".
        mGongsiChengdanTv.setText("由" + entity.getCompany_name() + "公司承受");
        mGongsiChengdanTwoTv.setText("由" + entity.getCompany_name() + "公司承受");
        // Each period shows as start and expiry joined by "--"; the commercial period below uses
        // the same format.
        mPolicedetailDateTv.setText(entity.getForce_startdate() + "--" + entity.getForce_expiredate());
        mTextInsuredName.setText(entity.getInsured_name());
        mInsuredNameTTv.setText(entity.getInsured_name());
        mForceAmountTv.setText(ContentUtils.formatPrice4(entity.getForce_amount()));//交强险费用
        mBusiDateTv.setText(entity.getBusi_startdate() + "--" + entity.getBusi_expiredate());
        mBusiAmountTv.setText(ContentUtils.formatPrice4(entity.getBusi_amount()));//商业险费用
        mForceNumberTv.setText(entity.getCompany_phone());
        // Picks one drawable for both status icons from the state string: 3, 2 or 4, 9, 5, 6, 7
        // and 8 each map to a named icon; any other state leaves both icons as they were.
        if ("3".equals(entity.getInsurance_state())) {
            mPolicedetailLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_abnormal));
            mBussinessStateLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_abnormal));
        } else if ("2".equals(entity.getInsurance_state()) || "4".equals(entity.getInsurance_state())) {
            mPolicedetailLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_underwriting));
            mBussinessStateLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_underwriting));
        } else if ("9".equals(entity.getInsurance_state())) {
            mPolicedetailLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_fail));
            mBussinessStateLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_fail));
        } else if ("5".equals(entity.getInsurance_state())) {
            mPolicedetailLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_refund));
            mBussinessStateLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_refund));
        } else if ("6".equals(entity.getInsurance_state())) {
            mPolicedetailLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_cancle));
            mBussinessStateLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_cancle));
        } else if ("7".equals(entity.getInsurance_state())) {
            mPolicedetailLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_ing));
            mBussinessStateLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_ing));
        } else if ("8".equals(entity.getInsurance_state())) {
            mPolicedetailLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_invalid));
            mBussinessStateLv.setImageDrawable(getResources().getDrawable(R.drawable.icon_guarantee_invalid));
        }
        // One order number is shown under both the JQ and the SY headings; when it is empty, both
        // are hidden and mOrderSn keeps its earlier value.
        if (!TextHandleUtils.isEmpty(entity.getInsurance_order())) {
            mTextSYOrderSn.setVisibility(View.VISIBLE);
            mTextJQOrderSn.setVisibility(View.VISIBLE);
            mTextSYOrderSn.setText("订单号：" + entity.getInsurance_order());
            mTextJQOrderSn.setText("订单号：" + entity.getInsurance_order());
            // This is the only place mOrderSn is set; the pay and refund buttons send it.
            mOrderSn = entity.getInsurance_order();//订单号
        } else {
            mTextSYOrderSn.setVisibility(View.GONE);
            mTextJQOrderSn.setVisibility(View.GONE);
        }

        // Only state "3" shows the pay bar and payment details; every other state hides them.
        if ("3".equals(entity.getInsurance_state())) {
            // Both strings must parse as numbers, or Double.valueOf throws; for example, 1200.5
            // minus 1000 gives 200.5, shown as "￥200.50".
            Double balance = Double.valueOf(entity.getRealTotalAmount()) - Double.valueOf(entity.getHadPayAmount());
            mBottomPayLayout.setVisibility(View.VISIBLE);
            mInsurOrderLayout.setVisibility(View.VISIBLE);
            mRefundLayout.setVisibility(View.GONE);
            mTextHadPayAmount.setText("已付金额        " + ContentUtils.formatPrice4(entity.getHadPayAmount()));
            mTextTotalAmount.setText("应付金额        " + ContentUtils.formatPrice4(entity.getRealTotalAmount()));
            mTvBujiaojine.setText("￥" + new DecimalFormat("0.00").format(balance));

        } else {
            // This branch makes the refund layout visible, but the refund-amount check below
            // always runs next and sets that layout's visibility again.
            mBottomPayLayout.setVisibility(View.GONE);
            mInsurOrderLayout.setVisibility(View.GONE);
            mRefundLayout.setVisibility(View.VISIBLE);
        }

        //显示退款金额
        if (!TextHandleUtils.isEmpty(entity.getRefund_amount()) && ContentUtils.formatStrToDouble(entity.getRefund_amount()) > 0) {
            mRefundLayout.setVisibility(View.VISIBLE);
            mTextRebundAmount.setText("退款金额      " + ContentUtils.formatPrice4(entity.getRefund_amount()));//退款金额
            mTextRebundRemark.setText(entity.getRemark());//退款说明
        } else {
            mRefundLayout.setVisibility(View.GONE);
            mTextRebundRemark.setText("");
        }
        // If the pay amount is empty, mPayPrice keeps its earlier value, which is 0.0 on a first
        // load.
        if (!TextHandleUtils.isEmpty(entity.getPayAmount())) {
            mPayPrice = ContentUtils.formatStrToDouble(entity.getPayAmount());
        }
    }

    /**
     * Holds the open result dialog so that its close callback can dismiss it.
     */
    private AppCustomDialog mDialog;
    private String mOrderSn;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the result for request code 10000, the code that the pay button passes when
        // it starts the payment screen.
        if (requestCode == 10000 && requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                // Any result other than RESULT_OK counts as not paid, and the dialog shows "您取消支付"
                // unless the result carries its own "msg" text.
                showDeleteDialog("恭喜你，支付成功！", true);
            } else {
                String msg = "您取消支付";
                if (data != null && data.getStringExtra("msg") != null) {
                    // A returned "msg" extra replaces the default text.
                    msg = data.getStringExtra("msg");
                }
                showDeleteDialog(msg, false);
            }
        }
    }

    /**
     * The text is shown as given, and the flag is passed to the dialog: true after a successful
     * payment, false otherwise.
     */
    private void showDeleteDialog(String context, final boolean b) {
        mDialog = new AppCustomDialog(this, R.style.dialog,
                context, b,
                new AppCustomDialog.OnCloseCallBack() {
                    @Override
                    public void onCloseClick(boolean checkdialog) {
                        // Closing dismisses the dialog and does not reload the policy.
                        mDialog.dismiss();
                    }

                });
        mDialog.show();
    }

    // -------------------------点击监听的方法----------------------------
    @Event({R.id.insur_detail_pay_but, R.id.insur_detail_refund_but, R.id.insur_order_service_item, 2131231404})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.insur_order_service_item:  //服务条款
                ActionWebActivity.startActivity(getActivity(), "服务条款", "http://insurance.example/h5/insurance/agreement.html", true);
                break;
            case R.id.insur_detail_pay_but:  //保单支付
                // Starts payment with request code 10000 so that onActivityResult picks up the
                // outcome; the price goes as text, so 200.5 is sent as "200.5" and the unset
                // default as "0.0".
                CommonPayDialogUI.startActivityForResult(this, mOrderSn, mPayPrice + "", false, false, 6, null, 10000);
                break;
            case R.id.insur_detail_refund_but:  //保单退款
                // Offline, the click returns before the waiting dialog opens; otherwise the dialog
                // stays open until the 40000166 reply closes it.
                if (showNetworkUnavailableIfNeed()) {
                    return;
                }
                showWaitingDialog("退款中...");
                // Refunds by mOrderSn, which is null if the loaded policy had no insurance order.
                InsuranceManager.refundInsuranceInfo(mOrderSn);
                break;

        }
    }
}
