/*
 * Lists price quotes for the chosen plan and lets the user open a quote's details. The list starts
 * from InsuranceManager's current price list; initData then sends one price query per entry, and
 * each 40000156 message with arg1 10000 reloads the adapter from that same shared list. A tap
 * opens QuotationDetailsUI only when the quote is inside its quoting period and has a positive
 * price. Message 40000164 closes the screen.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.newInsurance.adapter.InsurancePriceAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsurancePriceInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InsuranceCalculatePriceUI extends BaseActivity {

    @ViewInject(R.id.insurance_price_listview)
    private ListView mListView;
    private InsurancePriceAdapter mPriceAdapter;
    private String mInsurOrder;
    /**
     * Car info from the cz_carinfo extra; initData takes the licence number from it, and it is
     * passed on to the details screen.
     */
    private CarInfo mCarInfo;

    private int[] msg = {40000156,
            40000164};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000156:
                if(msg.arg1 == 10000){
                    mPriceAdapter.updateChooseInfoUI(InsuranceManager.getInsurPriceInfoList());
                }
                break;
            case 40000164:
                finish();
                break;
        }
        return false;
    }

    /**
     * The car info is put in only when not null; initView then reads null and initData queries
     * with an empty licence number.
     */
    public static void startActivity(Context cxt, CarInfo carInfo){
        Intent intent = new Intent(cxt, InsuranceCalculatePriceUI.class);
        if(carInfo != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("cz_carinfo", carInfo);
            intent.putExtras(bundle);
        }

        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_insurance_calcuate_price);
        x.view().inject(this);

        initView();
        // Registered before initData sends its queries, so their 40000156 replies reach
        // handleMessage.
        registerMessages(msg);
        initData();
    }

    private void initView() {

        if(getIntent() != null){
            mInsurOrder = getIntent().getStringExtra("insur_order");
            mCarInfo = (CarInfo) getIntent().getSerializableExtra("cz_carinfo");
        }

        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("车险比价");
        // The adapter starts from the manager's list as it stands now; later contents arrive
        // through 40000156.
        mPriceAdapter = new InsurancePriceAdapter(this, InsuranceManager.getInsurPriceInfoList());
        mListView.setAdapter(mPriceAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InsurancePriceInfo info = (InsurancePriceInfo) parent.getAdapter().getItem(position);
                // Checks run in order: a quoting-period flag of "0" toasts that quoting has not
                // started yet and wins over the price check; an empty or non-positive price, such
                // as "0.00", toasts that no price was worked out; otherwise the quote, its order
                // and the car info go to QuotationDetailsUI.
                if(!(info == null)){
                    //0代表未到报价期间
                    if("0".equals(info.getIsPriceTime())){
                        showToast("未到报价期间，请晚点再来");
                    }else if(TextHandleUtils.isEmpty(info.getInsurPrice()) || ContentUtils.formatStrToDouble(info.getInsurPrice()) <= 0){
                        showToast("抱歉，未算出价格");
                    }else{
                        QuotationDetailsUI.startActivity(InsuranceCalculatePriceUI.this, mCarInfo, info, info.getInsurOrder());
                    }
                }
            }
        });
    }

    /**
     * Sends one quote query per non-null entry of the shared price list, using the car's licence
     * number or "" when there is no car info; nothing is sent for a null or empty list.
     */
    private void initData() {
        String carNum = "";
        if(null != mCarInfo){
            carNum = mCarInfo.getLicense_number();
        }

        List<InsurancePriceInfo> priceInfoList = InsuranceManager.getInsurPriceInfoList();
        if(priceInfoList != null && priceInfoList.size() > 0){
            //轮循访问报价
            for(InsurancePriceInfo info : priceInfoList){
                if(info == null){
                    continue;
                }
                InsuranceManager.queryInsurancePriceInfo(carNum, info.getSourceVal(), info.getCompanyId(), info.getInsurOrder());
            }
        }
    }
}
