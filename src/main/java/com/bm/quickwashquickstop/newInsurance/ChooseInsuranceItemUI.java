/*
 * Lets the user pick an insurance plan for one licence number across three pager pages and submit
 * it for price calculation. initView reads the car number, new-car flag, price and car info from
 * the intent, binds the pager and asks InsuranceManager for the plan list. Page changes update
 * mCurPageTag, which getInsuranceBuyList uses to choose the plan type whose items are read. The
 * calculate button sends the chosen items to InsuranceManager.modifyAndCalculatePrice, and message
 * 40000155 then opens InsuranceCalculatePriceUI or shows a duplicate-cover toast, while message
 * 40000164 closes the screen.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.widget.LineTabIndicator;
import com.bm.quickwashquickstop.newInsurance.adapter.InsurancePagerAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceProjectInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseInsuranceItemUI extends BaseActivity {

    @ViewInject(R.id.insurance_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.insurance_tab_indicator)
    private LineTabIndicator mIndicator;

    /**
     * Licence number used for plan queries and for the stored modify key; initView sets it to the
     * car_num extra.
     */
    private String mLincensNum = "";

    private InsurancePagerAdapter mInsurPageAdapter;
    private String mCarNum;
    private String isNewCar;
    private String mCarPrice;
    private CarInfo mCarInfo;
    /**
     * Index of the selected pager page: 1 and 2 pick fixed plan types, and any other value is
     * treated as the custom page.
     */
    private int mCurPageTag = 0;
    /**
     * Set when the user opens the custom editor or submits from the custom page; when the 40000155
     * reply arrives it decides whether the page titles are reset and the pager is sent back to
     * page 0.
     */
    private boolean isDisplayCur = false;

    /**
     * Message ids registered in onCreate and dispatched in handleMessage.
     */
    private int[] msg = {40000155,
            40000164};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000155:
                dismissWaitingDialog();
                // Only arg1 10000 moves on to the price screen; 60000, 60001 and 60002 toast that
                // the compulsory cover, the commercial cover or both are already bought; any other
                // value only closes the dialog.
                if(msg.arg1 == 10000){
                    if(isDisplayCur){
                        // Titles read custom plan, popular plan and full cover, in page order 0 to
                        // 2.
                        String[] title = new String[]{"自定义方案", "人气方案", "全面保障"};
                        mInsurPageAdapter.chargePageTitle(title);
                        mIndicator.setCurrentItem(0);
                        mCurPageTag = 0;
                        mIndicator.notifyDataSetChanged();
                    }
                    // Starts the price screen with the car info, then requests the plan list again
                    // for the same licence.
                    InsuranceCalculatePriceUI.startActivity(this, mCarInfo);
                    InsuranceManager.queryInsuranceProjectList(mLincensNum);
                }else if(msg.arg1 == 60000){
                    showToast("交强险重复投保");
                }else if(msg.arg1 == 60001){
                    showToast("商业险重复投保");
                }else if(msg.arg1 == 60002){
                    showToast("交强险和商业险都重复投保");
                }

                break;
            case 40000164:
                finish();
                break;
        }
        return false;
    }

    /**
     * The three strings go in as car_num, is_new_car and car_price; the car info is added under
     * cz_carinfo only when not null, and initView then leaves mCarInfo null.
     */
    public static void startActivity(Context cxt, CarInfo carInfo, String carNum, String isNew, String price){
        Intent intent = new Intent(cxt, ChooseInsuranceItemUI.class);
        intent.putExtra("car_num", carNum);
        intent.putExtra("is_new_car", isNew);
        intent.putExtra("car_price", price);
        if(carInfo != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("cz_carinfo", carInfo);
            intent.putExtras(bundle);
        }
        cxt.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_choose_insurance_item);
        // Fields marked @ViewInject are bound here, so initView, which uses mViewPager and
        // mIndicator, must run after this call.
        x.view().inject(this);

        initView();
        registerMessages(msg);
    }

    private void initView() {
        if(getIntent() != null){
            mCarNum = getIntent().getStringExtra("car_num");
            isNewCar = getIntent().getStringExtra("is_new_car");
            mCarPrice = getIntent().getStringExtra("car_price");
            mLincensNum = mCarNum;
            mCarInfo = (CarInfo) getIntent().getSerializableExtra("cz_carinfo");
        }
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("选择投保方案");

        // The adapter receives the licence number so its pages can look up their plans.
        mInsurPageAdapter = new InsurancePagerAdapter(this, mLincensNum, getSupportFragmentManager());
        mViewPager.setAdapter(mInsurPageAdapter);
        mIndicator.setViewPager(mViewPager);
        InsuranceManager.queryInsuranceProjectList(mLincensNum);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept so getInsuranceBuyList and the calculate button act on the page currently
                // in view.
                mCurPageTag = position;
                Log.i("chen", "onPageSelected: postion: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Page 1 reads plan type "2" and page 2 type "3"; any other page reads type "4" when a modify
     * key is stored for this licence, else type "1". Returns a new empty list when the manager has
     * no plan of that type.
     */
    private ArrayList<InsuranceInfo> getInsuranceBuyList(){
        ArrayList<InsuranceInfo> infos = new ArrayList<>();
        InsuranceProjectInfo projectInfo = null;
        if(mCurPageTag == 1){
            projectInfo = InsuranceManager.getInsuracneProjectForType("2");
        }else if(mCurPageTag == 2){
            projectInfo = InsuranceManager.getInsuracneProjectForType("3");
        }else{
            if(TextHandleUtils.isEmpty(UserSettings.getInsuranceModifyKey(mLincensNum))){
                projectInfo = InsuranceManager.getInsuracneProjectForType("1");
            }else{
                projectInfo = InsuranceManager.getInsuracneProjectForType("4");
            }
        }

        if(projectInfo != null){
            return (ArrayList<InsuranceInfo>) projectInfo.getInsuranceList();
        }
        return infos;
    }

    @Event({R.id.insurance_calculate_but, R.id.modify_insur_choose})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.modify_insur_choose:   //更新选择
                isDisplayCur = true;
                // Passes the current page's items so the editor starts from what is shown.
                ChooseCustomInsuranceUI.startActivityForResult(this, mCarInfo, mCarNum, isNewCar, mCarPrice, getInsuranceBuyList());
                break;
            case R.id.insurance_calculate_but: {   //计算比较
                // Stops before any lookup when the network is unavailable.
                if(showNetworkUnavailableIfNeed()){
                    return;
                }

                //判断是否选择险种
                InsuranceInfo listClassInfo = getChooseInsuranceInfo("jiao_qiang");
                List<InsuranceInfo> insuranceInfoList = getInsuranceBuyList();
                // The nothing-selected toast appears only when both the jiao_qiang lookup and the
                // whole item list come up empty.
                if (listClassInfo == null &&  (insuranceInfoList == null || insuranceInfoList.size() <= 0)) {
                    showToast("无选中保险项");
                } else {
                    // Flag is "0" when the list has items and jiao_qiang is missing or not "1".
                    // It is "1" when the list has items and jiao_qiang is "1". Otherwise it stays
                    // "2". Example: che_sun plus jiao_qiang "1" gives "1".
                    String flag = "2";

                    if (insuranceInfoList != null && insuranceInfoList.size() > 0 && (listClassInfo == null || !"1".equals(listClassInfo.getTypePrice()))) {
                        flag = "0";
                    }else if (insuranceInfoList != null && insuranceInfoList.size() <= 0 && listClassInfo != null && "1".equals(listClassInfo.getTypePrice())) {
                        flag = "2";
                    }else if (insuranceInfoList != null && insuranceInfoList.size() > 0 && listClassInfo != null && "1".equals(listClassInfo.getTypePrice())) {
                        flag = "1";
                    }

                    // Each lookup rescans the current page's plan; a missing key yields null,
                    // which bjmpOf and priceOf turn into an empty string.
                    InsuranceInfo glassInfo = getChooseInsuranceInfo("bo_li");
                    InsuranceInfo carLossInfo = getChooseInsuranceInfo("che_sun");
                    InsuranceInfo daoQiangInfo = getChooseInsuranceInfo("dao_qiang");
                    InsuranceInfo sanZhInfo = getChooseInsuranceInfo("san_zhe");
                    InsuranceInfo chengkeInfo = getChooseInsuranceInfo("cheng_ke");
                    InsuranceInfo siJiInfo = getChooseInsuranceInfo("si_ji");
                    InsuranceInfo huaHenInfo = getChooseInsuranceInfo("hua_hen");
                    InsuranceInfo sheShuiInfo = getChooseInsuranceInfo("she_shui");
                    InsuranceInfo ziRanSunInfo = getChooseInsuranceInfo("zi_ran");
                    InsuranceInfo tYueInfo = getChooseInsuranceInfo("sanfang_teyue");
                    // The glass type comes from the price field: "国产玻璃" (domestic glass) or "1"
                    // gives "1", "进口玻璃" (imported glass) or "2" gives "2", and anything else, or
                    // no glass item, leaves "0".
                    String glass = "0";
                    if(glassInfo != null && !TextHandleUtils.isEmpty(glassInfo.getTypePrice())){
                        if("国产玻璃".equals(glassInfo.getTypePrice()) || "1".equals(glassInfo.getTypePrice())){
                            glass = "1";
                        }else if("进口玻璃".equals(glassInfo.getTypePrice()) || "2".equals(glassInfo.getTypePrice())){
                            glass = "2";
                        }
                    }

                    // Stays empty when no car info came with the intent.
                    String safeCount = "";
                    if (null != mCarInfo) {
                        safeCount = mCarInfo.getSafeCount();
                    }

                    // Only a submit from the custom page (index 0, or any index other than 1 and
                    // 2) asks for the title reset when the 40000155 reply comes back.
                    if (mCurPageTag == 1) {   //人气方案
                        isDisplayCur = false;
                    }else if(mCurPageTag == 2){    //全面保障
                        isDisplayCur = false;
                    }else{
                        isDisplayCur = true;
                    }

                    // The dialog stays up until handleMessage receives 40000155.
                    showWaitingDialog("保存中...", 15000);
                    // Arguments are positional: car number and glass type, then the bjmp values
                    // item by item, then the price values item by item, then flag, car price,
                    // new-car flag and safe count, so the order must match
                    // InsuranceManager.modifyAndCalculatePrice.
                    InsuranceManager.modifyAndCalculatePrice(mCarNum, glass,
                            bjmpOf(carLossInfo), bjmpOf(daoQiangInfo), bjmpOf(sanZhInfo), bjmpOf(chengkeInfo), bjmpOf(siJiInfo),
                            bjmpOf(huaHenInfo), bjmpOf(sheShuiInfo),

                            bjmpOf(ziRanSunInfo), priceOf(sheShuiInfo),
                            priceOf(huaHenInfo), priceOf(siJiInfo), priceOf(chengkeInfo),
                            priceOf(carLossInfo),
                            priceOf(daoQiangInfo), priceOf(sanZhInfo),
                            priceOf(ziRanSunInfo), priceOf(tYueInfo),
                            flag, mCarPrice, isNewCar, safeCount);
                }
            }
            break;
        }
    }

    /**
     * Returns the first non-null item whose key matches, or null for an empty key or an empty
     * list; the list is rebuilt from the current page on every call.
     */
    private InsuranceInfo getChooseInsuranceInfo(String key) {

        List<InsuranceInfo> insuranceInfoList = getInsuranceBuyList();
        if (TextHandleUtils.isEmpty(key) || insuranceInfoList == null || insuranceInfoList.size() <= 0) {
            return null;
        }

        for (InsuranceInfo listClass : insuranceInfoList) {
            if (listClass == null || !key.equals(listClass.getKey())) {
                continue;
            }
            return listClass;
        }
        return null;
    }

    /**
     * Lets the submit pass an empty string for any cover the plan does not contain.
     */
    private static String bjmpOf(InsuranceInfo info) {
        return info == null ? "" : info.getTypeBjmp();
    }

    private static String priceOf(InsuranceInfo info) {
        return info == null ? "" : info.getTypePrice();
    }
}
