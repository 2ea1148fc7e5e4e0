/*
 * Lets the user adjust one car's insurance plan and submit it for a new price quote. The caller
 * passes the plan's InsuranceInfo list and the car data through the intent. handleInsurListUI
 * moves the jiao_qiang entry into mJiaoQiangInfo, normalises the other entries into mCurInsurList
 * and decides which add-on rows show; the adapter is built over that list only after this step.
 * Tapping a row opens a single-choice dialog filled by InsuranceManager.getInsuracneItemForType,
 * and the pick is written back through the adapter. The calculate button sends every item in one
 * InsuranceManager.modifyAndCalculatePrice call, and handleMessage handles the reply, message
 * 40000155, by opening InsuranceCalculatePriceUI or by showing a duplicate-purchase toast.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.listener.OnSelectKindOneListener;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.newInsurance.adapter.CustomInsuranceAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceInfo;
import com.bm.quickwashquickstop.utils.DialogLoopUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseCustomInsuranceUI extends BaseActivity {

    private static final int REQUEST_CODE = 2314;
    
    private int[] msg = new int[] { 40000155 };

    private CustomInsuranceAdapter             mCustomAdapter;

    /**
     * Holds every non-jiao_qiang entry from the intent list, in the order given. The adapter is
     * created over this list.
     */
    private List<InsuranceInfo> mCurInsurList = new ArrayList<InsuranceInfo>();
    /**
     * The jiao_qiang entry, kept out of mCurInsurList and shown through its own icon. It stays
     * null when the intent list has no such entry, and then the icon click does nothing.
     */
    private InsuranceInfo       mJiaoQiangInfo;
    
    private String              mCarNum;
    /**
     * isNewCar and mCarPrice come from the intent and are passed unchanged to the price request.
     */
    private String              isNewCar;
    private String              mCarPrice;

    @ViewInject(R.id.insurance_jiaoqiang_choice)
    private ImageView           mIconJiaoQiang;
    @ViewInject(R.id.insurance_jiaoqiang_name)
    private TextView            mTextJiaoQiangName;

    @ViewInject(R.id.custom_insur_listview)
    private WrapHeightListView  mListView;
    
    @ViewInject(R.id.custom_choose_bottom_layout)
    private View                mBottomLayout;

    private CarInfo             mCarInfo;

    @Override
    protected boolean handleMessage(final Message msg) {
        // Every reply to this message closes the waiting dialog opened in onClick, whatever its
        // arg1. Only arg1 10000 leaves the screen, passing mCarInfo on to
        // InsuranceCalculatePriceUI. Codes 60000, 60001 and 60002 keep the screen open with a
        // toast saying that jiao_qiang, commercial cover, or both were already bought. Any other
        // code only closes the dialog.
        if (msg.what == 40000155) {
            dismissWaitingDialog();
            if (msg.arg1 == 10000) {
                InsuranceCalculatePriceUI.startActivity(this, mCarInfo);
                finish();
            } else if (msg.arg1 == 60000) {
                showToast("交强险重复投保");
            } else if (msg.arg1 == 60001) {
                showToast("商业险重复投保");
            } else if (msg.arg1 == 60002) {
                showToast("交强险和商业险都重复投保");
            }
        }
        return false;
    }


    /**
     * Both callbacks map the item key to the type number passed to
     * InsuranceManager.getInsuracneItemForType (san_zhe 1, bo_li 2, si_ji 3, cheng_ke 4, hua_hen
     * 5) and show a single-choice dialog over the returned list. Any other key falls back to type
     * 1.
     */
    private CustomInsuranceAdapter.OnSelectInsurListener mSelectInsurListener = new CustomInsuranceAdapter.OnSelectInsurListener() {

        @Override
        public void onInsurSelected(final InsuranceInfo insuranceInfo) {
            List<KindInfo> listinfo = new ArrayList<KindInfo>();
            int type = 1;
            if ("san_zhe".equals(insuranceInfo.getKey())) {
                type = 1;
            } else if ("bo_li".equals(insuranceInfo.getKey())) {
                type = 2;
            } else if ("si_ji".equals(insuranceInfo.getKey())) {
                type = 3;
            } else if ("cheng_ke".equals(insuranceInfo.getKey())) {
                type = 4;
            } else if ("hua_hen".equals(insuranceInfo.getKey())) {
                type = 5;
            }
            listinfo = InsuranceManager.getInsuracneItemForType(type);
            DialogLoopUtil.getInstance(ChooseCustomInsuranceUI.this).showChoiceKindOneDialog(ChooseCustomInsuranceUI.this, mBottomLayout, listinfo, new OnSelectKindOneListener() {

                @Override
                public void onKindSelected(final KindInfo kindInfo) {
                    // The chosen option's name is written back through the adapter to the item
                    // with the same key.
                    mCustomAdapter.updateInsuranceForPrice(insuranceInfo.getKey(), kindInfo.getKindName());
                }
            });
        }

        @Override
        public void onInsuranceModifyPrice(final InsuranceInfo insuranceInfo) {
            List<KindInfo> listinfo = new ArrayList<KindInfo>();
            int type = 1;

            if ("san_zhe".equals(insuranceInfo.getKey())) {
                type = 1;
            } else if ("cheng_ke".equals(insuranceInfo.getKey())) {
                type = 4;
            } else if ("hua_hen".equals(insuranceInfo.getKey())) {
                type = 5;
            } else if ("bo_li".equals(insuranceInfo.getKey())) {
                type = 2;
            } else if ("si_ji".equals(insuranceInfo.getKey())) {
                type = 3;
            }

            listinfo = InsuranceManager.getInsuracneItemForType(type);
            DialogLoopUtil.getInstance(ChooseCustomInsuranceUI.this).showChoiceKindOneDialog(ChooseCustomInsuranceUI.this, mBottomLayout, listinfo, new OnSelectKindOneListener() {

                @Override
                public void onKindSelected(final KindInfo kindInfo) {
                    // Uses the same dialog as onInsurSelected, but the pick goes through
                    // updateInsuranceModifyPrice instead of updateInsuranceForPrice.
                    mCustomAdapter.updateInsuranceModifyPrice(insuranceInfo.getKey(), kindInfo.getKindName());
                }
            });
        }
    };

    /**
     * The list is put in the bundle under "list". The car info is added under "cz_carinfo" only
     * when it is non-null, so initView may read a null CarInfo.
     */
    public static void startActivityForResult(final Activity activity, final CarInfo carInfo, final String carNum, final String isnewcar, final String carprice, final ArrayList<InsuranceInfo> list) {
        Intent intent = new Intent(activity, ChooseCustomInsuranceUI.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);

        intent.putExtra("car_num", carNum);
        intent.putExtra("is_new_car", isnewcar);
        intent.putExtra("car_price", carprice);
        if (carInfo != null) {
            intent.putExtra("cz_carinfo", carInfo);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_choose_custom_insurance);
        x.view().inject(this);
        initView();
        registerMessages(msg);
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("修改投保方案");
        
        if (getIntent() != null) {
            mCarNum = getIntent().getStringExtra("car_num");
            isNewCar = getIntent().getStringExtra("is_new_car");
            mCarPrice = getIntent().getStringExtra("car_price");
            mCarInfo = (CarInfo) getIntent().getSerializableExtra("cz_carinfo");
            // This must run before the adapter is created below, because it fills mCurInsurList
            // and mJiaoQiangInfo, which the adapter and the jiao_qiang row read.
            handleInsurListUI((List<InsuranceInfo>) getIntent().getSerializableExtra("list"));
        }
        mCustomAdapter = new CustomInsuranceAdapter(this, mCurInsurList, mSelectInsurListener);
        mListView.setAdapter(mCustomAdapter);
        if (mJiaoQiangInfo != null) {
            if (!TextHandleUtils.isEmpty(mJiaoQiangInfo.getTypeName())) {
                mTextJiaoQiangName.setText(mJiaoQiangInfo.getTypeName());
            } else {
                mTextJiaoQiangName.setText("交强险+车船税");
            }
            // A typePrice of "1" shows jiao_qiang as chosen. Any other value, including null,
            // shows it unchecked.
            if ("1".equals(mJiaoQiangInfo.getTypePrice())) {
                mIconJiaoQiang.setSelected(true);
            } else {
                mIconJiaoQiang.setSelected(false);
            }
        }
        mIconJiaoQiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Toggles the flag on the same InsuranceInfo object that onClick later reads to
                // choose the warning value.
                if (mJiaoQiangInfo != null) {
                    if ("1".equals(mJiaoQiangInfo.getTypePrice())) {
                        mJiaoQiangInfo.setTypePrice("0");
                        mIconJiaoQiang.setSelected(false);
                    } else {
                        mJiaoQiangInfo.setTypePrice("1");
                        mIconJiaoQiang.setSelected(true);
                    }
                }
            }

        });
    }

    /**
     * With null or empty input nothing is added and mJiaoQiangInfo stays null.
     */
    private void handleInsurListUI(final List<InsuranceInfo> list) {
        if (list != null && list.size() > 0) {
            //商业险投没有
            boolean isTouBaoShangYeXian = true;
            // A che_sun entry whose typePrice is "0" marks commercial cover as not bought. This
            // loop covers the whole list first, so the flag is known before any row is handled.
            // Example: [che_sun "0", bo_li "1"] leaves bo_li chosen but hidden.
            for (InsuranceInfo info : list) {
                if (info != null && "che_sun".equals(info.getKey())) {
                    if ("0".equals(info.getTypePrice())) {
                        //车辆损失险没有选，相关的附加险就不显示了
                        isTouBaoShangYeXian = false;
                    }
                }
            }
            for (InsuranceInfo info : list) {
                if (info != null) {
                    if ("jiao_qiang".equals(info.getKey())) {
                        mJiaoQiangInfo = info;
                    } else {
                        // An unchosen item also has typeBjmp reset to "0", so the check below
                        // always leaves its bjmp unselected.
                        if ("0".equals(info.getTypePrice())) {
                            info.setChoose(false);
                            info.setTypeBjmp("0");
                        } else {
                            info.setChoose(true);
                        }
                        // Only exactly "1" selects bjmp. Null, empty or any other value is
                        // rewritten to "0", so later reads see only "0" or "1".
                        if (!TextHandleUtils.isEmpty(info.getTypeBjmp()) && "1".equals(info.getTypeBjmp())) {
                            info.setBjmpChoose(true);
                        } else {
                            info.setBjmpChoose(false);
                            info.setTypeBjmp("0");
                        }
                        
                        //是否显示对应的list选项
                        info.setDisplayItem(true);
                        // The six keys dao_qiang, bo_li, hua_hen, zi_ran, she_shui and
                        // sanfang_teyue are shown only when che_sun was not set to "0". Every
                        // other key is always shown.
                        if ("dao_qiang".equals(info.getKey())) {
                            if (isTouBaoShangYeXian) {
                                info.setDisplayItem(true);
                            } else {
                                info.setDisplayItem(false);
                            }
                        } else if ("bo_li".equals(info.getKey())) {
                            if (isTouBaoShangYeXian) {
                                info.setDisplayItem(true);
                            } else {
                                info.setDisplayItem(false);
                            }
                        } else if ("hua_hen".equals(info.getKey())) {
                            if (isTouBaoShangYeXian) {
                                info.setDisplayItem(true);
                            } else {
                                info.setDisplayItem(false);
                            }
                        } else if ("zi_ran".equals(info.getKey())) {
                            if (isTouBaoShangYeXian) {
                                info.setDisplayItem(true);
                            } else {
                                info.setDisplayItem(false);
                            }
                        } else if ("she_shui".equals(info.getKey())) {
                            if (isTouBaoShangYeXian) {
                                info.setDisplayItem(true);
                            } else {
                                info.setDisplayItem(false);
                            }
                        } else if ("sanfang_teyue".equals(info.getKey())) {
                            if (isTouBaoShangYeXian) {
                                info.setDisplayItem(true);
                            } else {
                                info.setDisplayItem(false);
                            }
                        } else {
                            info.setDisplayItem(true);
                        }
                        // Hidden items are still added, so the adapter's list and the request
                        // built in onClick still include them.
                        mCurInsurList.add(info);
                    }
                }
            }
        }
    }

    @Event(value=R.id.insurance_calculate_but)
    private void onClick(final View v) {
        if (v.getId() == R.id.insurance_calculate_but) {
            List<InsuranceInfo> chooseList = mCustomAdapter.getAllInsuranceList();
            // Blocks when the adapter list is empty and jiao_qiang is absent or explicitly "0".
            if ((chooseList == null || chooseList.size() <= 0) && (mJiaoQiangInfo == null || "0".equals(mJiaoQiangInfo.getTypePrice()))) {
                //交强险和商业险都没有选择
                showToast("交强险或商业险至少要选中一项");
                return;
            }
            //warning代表交强险/商业险 是否同时选
            //0=只有商业险,  1=交强险+商业险,  2=只有交强险
            String warning = "0";
            // Warning trace: a non-empty list with jiao_qiang absent or "0" gives "0". An empty
            // list with jiao_qiang "1" gives "2". A non-empty list with jiao_qiang "1" gives "1".
            // The last branch decides by list size alone. Example: three items and jiao_qiang "1"
            // give "1".
            if (chooseList != null && chooseList.size() > 0 && (mJiaoQiangInfo == null || "0".equals(mJiaoQiangInfo.getTypePrice()))) {
                warning = "0";
            } else {
                if (chooseList != null && chooseList.size() <= 0 && "1".equals(mJiaoQiangInfo.getTypePrice())) {
                    warning = "2";
                } else if (chooseList != null && chooseList.size() > 0 && (mJiaoQiangInfo != null && "1".equals(mJiaoQiangInfo.getTypePrice()))) {
                    warning = "1";
                } else {
                    warning = (chooseList != null && chooseList.size() > 0) ? "0" : "2";
                }
            }
            
            // Each lookup scans the adapter's list for the first item with that key and yields
            // null when none matches. Null results are later sent as empty strings through bjmpOf
            // and priceOf.
            InsuranceInfo boliandengxian = getChooseInsuranceInfo("bo_li");//玻璃险
            InsuranceInfo cheshunxian = getChooseInsuranceInfo("che_sun");//车损险
            InsuranceInfo daoqiangxian = getChooseInsuranceInfo("dao_qiang");//盗抢险
            InsuranceInfo sanzhexian = getChooseInsuranceInfo("san_zhe");//第三方责任险
            InsuranceInfo chengkexian = getChooseInsuranceInfo("cheng_ke");
            InsuranceInfo sijixian = getChooseInsuranceInfo("si_ji");
            InsuranceInfo huahenxian = getChooseInsuranceInfo("hua_hen");
            InsuranceInfo sheshuixian = getChooseInsuranceInfo("she_shui");
            InsuranceInfo zirandamaxian = getChooseInsuranceInfo("zi_ran");//自燃损失险
            InsuranceInfo sanfangzerenxian = getChooseInsuranceInfo("sanfang_teyue");//三方特约
            
            //玻璃类型: 1=国产, 2=进口, 0=未选
            String boliType;
            // bo_li's typePrice may hold either the glass label text or its code, and both forms
            // map to the same code. A missing item, an empty value or any other value gives "0".
            if(boliandengxian != null && !TextHandleUtils.isEmpty(boliandengxian.getTypePrice())){
            if("国产玻璃".equals(boliandengxian.getTypePrice())||"1".equals(boliandengxian.getTypePrice())){
                boliType = "1";
            }else if("进口玻璃".equals(boliandengxian.getTypePrice())||"2".equals(boliandengxian.getTypePrice())){
                boliType = "2"; 
            }else
                boliType = "0";
            }else
                boliType = "0";
            String cardk="";
            if (mCarInfo!=null){
                // Sent as the last argument; it stays empty when no CarInfo was passed in.
                cardk=mCarInfo.getSafeCount();
            }
            // The dialog is closed in handleMessage when message 40000155 arrives.
            showWaitingDialog("保存中...", 15000);
            // The argument order must match the manager's parameters, and it differs between the
            // two groups. Bjmp values go che_sun, dao_qiang, san_zhe, cheng_ke, si_ji, hua_hen,
            // she_shui, zi_ran. Prices go she_shui, hua_hen, si_ji, cheng_ke, che_sun, dao_qiang,
            // san_zhe, zi_ran, sanfang_teyue. bo_li is sent only as boliType, and sanfang_teyue
            // only as a price.
            InsuranceManager.modifyAndCalculatePrice(mCarNum,  boliType, bjmpOf(cheshunxian),
                    bjmpOf(daoqiangxian),
                    bjmpOf(sanzhexian), bjmpOf(chengkexian),
                    bjmpOf(sijixian), bjmpOf(huahenxian), bjmpOf(sheshuixian),bjmpOf(zirandamaxian),
                    priceOf(sheshuixian), priceOf(huahenxian), priceOf(sijixian),
                    priceOf(chengkexian), priceOf(cheshunxian), priceOf(daoqiangxian),
                    priceOf(sanzhexian),priceOf(zirandamaxian),
                    priceOf(sanfangzerenxian),
                    warning, mCarPrice, isNewCar, cardk);
            
        }
    }

    /**
     * Returns null for an empty key or for a null or empty list. When keys repeat, the first match
     * wins.
     */
    private InsuranceInfo getChooseInsuranceInfo(final String key) {
        List<InsuranceInfo> list = mCustomAdapter.getAllInsuranceList();
        if (!TextHandleUtils.isEmpty(key) && list != null && list.size() > 0) {
            for (InsuranceInfo info : list) {
                if (info != null && key.equals(info.getKey())) {
                    return info;
                }
            }
            Log.i("hong339", "key: " + key + "  ");
        }

        return null;
    }

    /**
     * An absent item is sent as an empty string rather than null.
     */
    private static String bjmpOf(final InsuranceInfo info) {
        return info == null ? "" : info.getTypeBjmp();
    }

    /**
     * Applies the same null-to-empty rule as bjmpOf, to the price field.
     */
    private static String priceOf(final InsuranceInfo info) {
        return info == null ? "" : info.getTypePrice();
    }
}
