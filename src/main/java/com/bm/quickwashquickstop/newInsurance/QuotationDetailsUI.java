/*
 * Shows one insurer's quote: total price, logo and name, a JQ list, an SY list and an optional
 * voucher list. It also lets the user confirm the quote. startActivity packs an InsurancePriceInfo
 * and a CarInfo as serializable extras, plus the order string; initView reads them back, and
 * initData fills the texts and the three list adapters. Confirming calls
 * InsuranceManager.createInsuranceOrder. The 40000160 reply in handleMessage then opens
 * MessageSureUI with the car, the returned card info, the order and the saved total price.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.newInsurance.adapter.QuotationItemAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceCardInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsurancePriceInfo;
import com.bm.quickwashquickstop.newInsurance.model.JQInsurInfo;
import com.bm.quickwashquickstop.newInsurance.model.JQSYBaseInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName: QuotationDetailsUI.java
 * @Description: 报价详情
 */
public class QuotationDetailsUI extends BaseActivity {

    /**
     * True while the business list is visible; each tap on its close control flips it.
     */
    private boolean mBusinessLnsuranceIsShow = true;

    @ViewInject(R.id.business_lnsurance_list_view)
    private PullRefreshView mBusinessLnsuranceLv;

    private boolean mStrongLnsuranceIsShow = true;
    @ViewInject(R.id.strong_lnsurance_list_view)
    private PullRefreshView mStrongLnsuranceLv;

    @ViewInject(R.id.discount_introduce_list_view)
    private PullRefreshView mDiscountIntroduceLv;
    private QuotationItemAdapter mBusinessLnsuranceAdpater;
    private QuotationItemAdapter mStrongLnsuranceAdpater;
    private QuotationItemAdapter mDiscountIntroduceAdpater;
    @ViewInject(R.id.strong_lnsurance_close)
    private TextView mStrongLnsuranceClose;
    @ViewInject(R.id.business_lnsurance_close)
    private TextView mBusinessLnsuranceClose;

    //报价详情
    @ViewInject(R.id.insurance_detail_company_icon)
    private ImageView mIconCommanyLogo;
    @ViewInject(R.id.insurance_detail_company)
    private TextView mTextCommanyName;
    @ViewInject(R.id.insur_detail_total_price)
    private TextView mTextInsurTotalPrice;
    @ViewInject(R.id.insur_detail_jq_date)
    private TextView mTextInsurJQDate;
    @ViewInject(R.id.insur_detail_jq_total_price)
    private TextView mTextInsurJqPrice;
    @ViewInject(R.id.insur_detail_sy_date)
    private TextView mTextInsurSyDate;
    @ViewInject(R.id.insur_detail_sy_total_price)
    private TextView mTextInsurSyPrice;
    @ViewInject(R.id.insurance_dollar_layout)
    private RelativeLayout mInsurDollarLayout;

    private List<JQInsurInfo> mBusinessLnsuranceItems = new ArrayList<>();
    private List<JQInsurInfo> mStrongLnsuranceItems = new ArrayList<>();
    private List<JQInsurInfo> mDiscountIntroduceItems = new ArrayList<>();

    /**
     * JQ, SY and voucher parts of the quote, each taken from mInsurPriceInfo in initData; they
     * stay null when no price info was passed.
     */
    private JQSYBaseInfo<JQInsurInfo> mJQBaseInfo, mSYBaseInfo, mDollarBaseInfo;

    private String mInsuOrder;
    private InsurancePriceInfo mInsurPriceInfo;
    private CarInfo mCarInfo;
    private String mTotalInsurPrice;

    /**
     * The only reply this screen handles is the order-creation result.
     */
    private int[] MSG = new int[]{40000160};

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000160:
                // Closes the waiting dialog that the submit click opened, whatever the outcome.
                dismissWaitingDialog();
                // An arg1 of 10000 moves on to MessageSureUI; any other value only shows a toast
                // and keeps this screen open.
                if (message.arg1 == 10000) {
                    InsuranceCardInfo entity = (InsuranceCardInfo) message.obj;
                    MessageSureUI.startActivity(getContext(), mCarInfo, entity, mInsuOrder,mTotalInsurPrice);
                } else {
                    showToast("提交订单失败，请重试");
                }
                break;
            default:
                break;
        }
        return false;
    }


    public static void startActivity(Context context, CarInfo carInfo, InsurancePriceInfo priceInfo, String insurOrder) {
        Intent in = new Intent(context, QuotationDetailsUI.class);
        // When priceInfo is null, carInfo is not sent either, so both arrive as null and only the
        // order string gets through.
        if (priceInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("insur_price_info", priceInfo);
            bundle.putSerializable("cz_carinfo", carInfo);
            in.putExtras(bundle);
        }
        in.putExtra("insur_order", insurOrder);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_details_layout);
        x.view().inject(this);
        registerMessages(MSG);
        initView();
        initData();
    }


    /**
     * 初始化view
     */
    private void initView() {

        if (getIntent() != null) {
            // The keys here must match those written in startActivity: insur_order,
            // insur_price_info and cz_carinfo.
            mInsuOrder = getIntent().getStringExtra("insur_order");
            //数据
            mInsurPriceInfo = (InsurancePriceInfo) getIntent().getSerializableExtra("insur_price_info");
            mCarInfo = (CarInfo) getIntent().getSerializableExtra("cz_carinfo");
        }

        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("报价详情");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Without price info, the names and prices stay blank, mTotalInsurPrice stays null, and
        // all three lists stay empty.
        if (mInsurPriceInfo != null) {
            mJQBaseInfo = mInsurPriceInfo.getmJQInsurInfo();
            mSYBaseInfo = mInsurPriceInfo.getmSYInsurInfo();
            mDollarBaseInfo = mInsurPriceInfo.getVoucherInfo();

            mTextCommanyName.setText(mInsurPriceInfo.getCompanyName());
            ImageLoader.getInstance().displayImage(mInsurPriceInfo.getInsurImageUrl(), mIconCommanyLogo, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
            mTextInsurTotalPrice.setText("¥" + ContentUtils.formatPrice5(mInsurPriceInfo.getInsurPrice()));
            // Keeps the raw price string, not the formatted text, so that MessageSureUI receives
            // it unformatted.
            mTotalInsurPrice = mInsurPriceInfo.getInsurPrice();
        }

        if (mJQBaseInfo != null) {
            // Replaces the empty default list with the list from the quote, which the adapter
            // below then shows.
            mStrongLnsuranceItems = mJQBaseInfo.getInsurInfoList();
            mTextInsurJqPrice.setText("¥" + ContentUtils.formatPrice5(mJQBaseInfo.getInsurAmount()));
        }

        if (mSYBaseInfo != null) {
            mBusinessLnsuranceItems = mSYBaseInfo.getInsurInfoList();
            mTextInsurSyPrice.setText("¥" + ContentUtils.formatPrice5(mSYBaseInfo.getInsurAmount()));
        }

        if (mDollarBaseInfo != null) {
            mDiscountIntroduceItems = mDollarBaseInfo.getInsurInfoList();
        }

        // The adapters are built even for empty lists so every list view has an adapter; only the
        // business adapter is given true as its third argument.
        mBusinessLnsuranceAdpater = new QuotationItemAdapter(getContext(), mBusinessLnsuranceItems, true);
        mBusinessLnsuranceLv.setAdapter(mBusinessLnsuranceAdpater);
        setListViewHeightBasedOnChildren(mBusinessLnsuranceLv);


        mStrongLnsuranceAdpater = new QuotationItemAdapter(getContext(), mStrongLnsuranceItems, false);
        mStrongLnsuranceLv.setAdapter(mStrongLnsuranceAdpater);
        setListViewHeightBasedOnChildren(mStrongLnsuranceLv);

        // The voucher section is shown only when its list is non-null and has at least one item.
        if (mDiscountIntroduceItems != null && mDiscountIntroduceItems.size() > 0) {
            mInsurDollarLayout.setVisibility(View.VISIBLE);
        } else {
            mInsurDollarLayout.setVisibility(View.GONE);
        }

        mDiscountIntroduceAdpater = new QuotationItemAdapter(getContext(), mDiscountIntroduceItems, false);
        mDiscountIntroduceLv.setAdapter(mDiscountIntroduceAdpater);
        setListViewHeightBasedOnChildren(mDiscountIntroduceLv);

    }

    @Event({R.id.strong_lnsurance_close, R.id.business_lnsurance_close, R.id.insurance_submit_text})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.strong_lnsurance_close:
                // The selected state is set from the old value before flipping it: on the first
                // tap it becomes true while the list is hidden, so a selected control means the
                // list is closed.
                mStrongLnsuranceClose.setSelected(mStrongLnsuranceIsShow);
                mStrongLnsuranceIsShow = !mStrongLnsuranceIsShow;
                if (mStrongLnsuranceIsShow) {
                    mStrongLnsuranceLv.setVisibility(View.VISIBLE);
                } else {
                    mStrongLnsuranceLv.setVisibility(View.GONE);
                }
                break;
            case R.id.business_lnsurance_close:
                mBusinessLnsuranceClose.setSelected(mBusinessLnsuranceIsShow);
                mBusinessLnsuranceIsShow = !mBusinessLnsuranceIsShow;
                if (mBusinessLnsuranceIsShow) {
                    mBusinessLnsuranceLv.setVisibility(View.VISIBLE);
                } else {
                    mBusinessLnsuranceLv.setVisibility(View.GONE);
                }
                break;
            case R.id.insurance_submit_text://确认投保
                // Without price info there is no company id to send, so the order request is never
                // made.
                if (mInsurPriceInfo == null) {
                    showToast("投保失败，请重试");
                    return;
                }
                // The waiting dialog stays up until the 40000160 reply reaches handleMessage.
                showWaitingDialog("正在请求...");
                InsuranceManager.createInsuranceOrder(mInsurPriceInfo.getCompanyId(), mInsuOrder);
                break;
        }
    }
}
