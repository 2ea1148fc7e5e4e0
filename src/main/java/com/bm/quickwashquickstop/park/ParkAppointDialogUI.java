/*
 * Lets the user book a parking slot for a chosen length of time. onPreInitView reads the car id,
 * the plate and an optional ParkCarInfo from the intent, and initView shows the passed plate or
 * else the default car's plate. getAppointInfo then asks ParkManager for the price options of the
 * park. When message 40000078 reports 10000, the options are laid out in ViewPager pages of four
 * and the first one is preselected. Tapping an option stores its time value and unit and shows its
 * price and time. The booking button checks these fields, builds an AppointPayInfo with a
 * countdown in seconds and opens ParkAppointPayUI. Message 40000075 closes the screen, and another
 * car can be picked through CarManage2ListUI.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.ui.ViewHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.main.adapter.MyViewPageAdapter;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.mine.CarManage2ListUI;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.AppointInfo;
import com.bm.quickwashquickstop.park.model.AppointPayInfo;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 预约界面
 */
public class ParkAppointDialogUI extends BaseActivity {

    /**
     * Bundle key under which the ParkCarInfo is serialized.
     */
    private static final String EXTRA_PARK_INFO = "park_info.ser";
    private static final String EXTRA_CAR_ID = "extra_car_id";
    private static final String EXTRA_CAR_NUM = "extra_car_num";
    private TextView mTextAppointPrice;
    private TextView mTextAppointTime;
    private TextView mTextAppointCarNum;

    private String mAppointTimeValue;
    private String mAppointTimeUnit;
    private String mParkCode;         //停车场ID
    private String mParkName;
    private String mCarId;
    private String mCarNum;

    private ParkCarInfo mParkCarInfo;
    private CarDetail mChooseCarInfo;
    private String mParkAddress;

    //选择车辆
    protected static final int INTENT_CHOSE_CAR_FOR_PAY = 1002;

    /**
     * carInfo may be null. In that case no bundle is added, so the park code, name and address
     * stay null.
     */
    public static void startActivity(Context context, String carId, ParkCarInfo carInfo, String carNum) {
        Intent intent = new Intent(context, ParkAppointDialogUI.class);
        intent.putExtra(EXTRA_CAR_ID, carId);
        Bundle bundle = new Bundle();
        if (carInfo != null) {
            bundle.putSerializable(EXTRA_PARK_INFO, carInfo);
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_CAR_NUM, carNum);
        context.startActivity(intent);
    }

    /**
     * getAppointInfo sends its query in initData, before these ids are registered at the end of
     * onCreate.
     */
    private int[] message = {
            40000075,
            40000078
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_park_appoint_dialog);
        x.view().inject(this);
        onPreInitView();
        initView();
        initData();
        registerMessages(message);
    }

    //获取数据
    private void onPreInitView() {
        if (getIntent() != null) {
            mCarId = getIntent().getStringExtra(EXTRA_CAR_ID);
            mCarNum = getIntent().getStringExtra(EXTRA_CAR_NUM);
            mParkCarInfo = (ParkCarInfo) getIntent().getSerializableExtra(EXTRA_PARK_INFO);
        }
        if (mParkCarInfo != null) {
            mParkCode = mParkCarInfo.getParkCode();
            mParkName = mParkCarInfo.getParkName();
            mParkAddress = mParkCarInfo.getAddress();
            Log.i("chen", "parkId: " + mParkCode);
        }
    }

    //初始化view
    private void initView() {
        mTextAppointPrice = (TextView) findViewById(R.id.appoint_choose_price);
        mTextAppointTime = (TextView) findViewById(R.id.appoint_choose_time);
        mTextAppointCarNum = (TextView) findViewById(R.id.appoint_car_num);
        mViewPager = (ViewPager) findViewById(R.id.appoint_park_viewpager);
        mChooseCarInfo = CarInfoManager.getDefaultCarInfo();
        // A plate passed in the intent wins. The default car's plate is shown only when none was
        // passed and a default car exists, and mCarId keeps whatever the intent gave.
        if (TextHandleUtils.isEmpty(mCarNum) && mChooseCarInfo != null) {
            mTextAppointCarNum.setText(mChooseCarInfo.getLicense_number());
        } else {
            mTextAppointCarNum.setText(mCarNum);
        }
    }

    //初始化数据
    private void initData() {
        getAppointInfo();
    }

    private ViewPager mViewPager;    // viewpage
    public int selectPage = 0;
    private View pageView;

    public void initFunctionView() {
        List<View> viewpages = new ArrayList<>();
        // 获取一个inflater
        LayoutInflater inflater = getLayoutInflater();
        // This is a ceiling division of the options by four. For example, 9 options give 9/4 = 2
        // with remainder 1, so 3 pages holding 4, 4 and 1 options.
        int viewIndex = appointInfoList.size() / 4;
        if (appointInfoList.size() % 4 >= 1) {
            viewIndex += 1;
        }
        // 各页依次取后续的选项
        chooseItemviews = new ArrayList<>();
        pageIndex = 0;
        for (int i = 0; i < viewIndex; i++) {
            pageView = inflater.inflate(R.layout.function_view, null);
            initPage1(pageView);
            viewpages.add(pageView);
        }
        MyOnPageChangeListener ocl = new MyOnPageChangeListener();
        mViewPager.setOnPageChangeListener(ocl);
        MyViewPageAdapter adapter = new MyViewPageAdapter(viewpages);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            selectPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    public List<AppointInfo> appointInfoList = new ArrayList<AppointInfo>();

    private void getAppointInfo() {
        // Without a network no waiting dialog is shown and no query is sent, so the option pages
        // stay empty.
        if (showNetworkUnavailableIfNeed())
            return;
        // The handler for 40000078 closes this dialog whether or not the reply succeeded.
        showWaitingDialog("加载中...", 30000);
        ParkManager.queryAppointPriceInfo(mParkCode);
    }

    private void updateAppointUI() {
        // The pages are built first so that chooseItemviews holds views before the first one is
        // marked selected.
        initFunctionView();
        if (appointInfoList != null && appointInfoList.size() > 0) {
            // The first option becomes the default choice, filling the same fields that a tap on
            // it would fill.
            AppointInfo appointInfo = appointInfoList.get(0);
            if (appointInfo != null) {
                mTextAppointPrice.setText(appointInfo.getPrice() + "元");
                mTextAppointTime.setText(appointInfo.getTimeValue() + appointInfo.getTimeUnit());
                mAppointTimeValue = appointInfo.getTimeValue();
                mAppointTimeUnit = appointInfo.getTimeUnit();
            }
            if (chooseItemviews != null && chooseItemviews.size() > 0) {
                chooseItemviews.get(0).setSelected(true);
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000075:
                finish();
                break;
            case 40000078:
                dismissWaitingDialog();
                if (msg.arg1 == 10000) {
                    // The option list is replaced only on success. On failure the pager keeps
                    // whatever it showed before.
                    appointInfoList = ParkManager.getAppointFreeList();
                    updateAppointUI();
                }
                break;
        }
        return false;
    }

    @Event(value = {R.id.park_appoint_but, R.id.park_appoint_close_but, R.id.appoint_choose_car_layout})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.park_appoint_but:
                String timeStr = mTextAppointTime.getText().toString().trim();
                String priceStr = mTextAppointPrice.getText().toString().trim();
                String carNum = mTextAppointCarNum.getText().toString().trim();
                // Both the displayed time and the stored value are required. The stored value is
                // set only when an option has been chosen.
                if (TextHandleUtils.isEmpty(timeStr) || TextHandleUtils.isEmpty(mAppointTimeValue)) {
                    showToast("请选择预约时间");
                    break;
                }
                if (TextHandleUtils.isEmpty(carNum)) {
                    showToast("请选择预约车辆");
                    break;
                }
                // The price is sent as "0" unless the shown text carries the 元 suffix that the
                // option code appends. For example, "15元" becomes "15".
                String priceEnd = "0";
                if (!TextHandleUtils.isEmpty(priceStr) && priceStr.contains("元")) {
                    priceStr = priceStr.replace("元", "");
                    priceEnd = priceStr;
                }
                AppointPayInfo appointInfo = new AppointPayInfo();
                appointInfo.setCarId(mCarId);
                appointInfo.setParkName(mParkName);
                appointInfo.setParkAddress(mParkAddress);
                appointInfo.setLicenseNumber(carNum);
                // Without park info, the coordinates, order id and park id are left unset on the
                // payment object.
                if (mParkCarInfo != null) {
                    appointInfo.setLatitude(mParkCarInfo.getLatitude());
                    appointInfo.setLongitude(mParkCarInfo.getLongitude());
                    appointInfo.setOrderId(mParkCarInfo.getOrderId());
                    appointInfo.setParkId(mParkCarInfo.getParkCode());
                }
                appointInfo.setAppointTime(timeStr);
                appointInfo.setLicenseNumber(carNum);
                appointInfo.setPayAmount(priceEnd);
                appointInfo.setOrderAmount(priceEnd);
                // The countdown is in seconds. For example, "30" with 分钟 gives 1800 and "2" with
                // 小时 gives 7200, while any other unit leaves 0. Long.valueOf throws if the time
                // value is not a whole number.
                long countDown = 0;
                if (!TextHandleUtils.isEmpty(mAppointTimeUnit) && ("分钟".equals(mAppointTimeUnit) || "分".equals(mAppointTimeUnit))) {
                    countDown = Long.valueOf(mAppointTimeValue) * 60;
                } else if (!TextHandleUtils.isEmpty(mAppointTimeUnit) && ("小时".equals(mAppointTimeUnit) || "时".equals(mAppointTimeUnit))) {
                    countDown = Long.valueOf(mAppointTimeValue) * 60 * 60;
                }
                appointInfo.setCountDownTime(countDown);
                ParkAppointPayUI.startActivity(this, appointInfo);
                break;
            case R.id.park_appoint_close_but:
                finish();
                break;
            case R.id.appoint_choose_car_layout:
                Intent intent = new Intent(getActivity(), CarManage2ListUI.class);
                intent.putExtra("from_where", "from_other");
                startActivityForResult(intent, INTENT_CHOSE_CAR_FOR_PAY);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked car replaces both the shown plate and mCarId. The result must carry a CarDetail
        // under "car_info".
        if (requestCode == INTENT_CHOSE_CAR_FOR_PAY && resultCode == 3) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    mChooseCarInfo = (CarDetail) bundle.getSerializable("car_info");
                    mTextAppointCarNum.setText(mChooseCarInfo.getLicense_number());
                    mCarId = mChooseCarInfo.getCar_id();
                }
            }
        }
    }

    private List<View> chooseItemviews;
    int pageIndex = 0;

    /**
     * Selects each option view whose tag equals timeValue and deselects the rest. Options that
     * share a time value are therefore highlighted together.
     */
    private void updateChooseItem(String timeValue) {
        if (TextHandleUtils.isEmpty(timeValue))
            return;
        for (View itemView : chooseItemviews) {
            if (timeValue.equals(itemView.getTag())) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }

    /**
     * Fills one page with at most four option views. It reads options from the shared pageIndex,
     * so each page continues where the previous one stopped.
     */
    private void initPage1(View inflate) {
        LinearLayout layout1 = (LinearLayout) inflate;
        final LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < 4; i++) {
            // Once all options are used, the remaining slots on the last page are left empty.
            if (appointInfoList.size() > 0 && appointInfoList.size() > pageIndex) {
                final AppointInfo info = appointInfoList.get(pageIndex);
                pageIndex++;
                final View static_view = inflater.inflate(R.layout.page_view_child, null);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();
                // The usable width is the screen width minus 8dp.
                final int width = screenWidth - ViewHelper.dp2px(ParkAppointDialogUI.this,
                        8);
                final LinearLayout rlLayout = (LinearLayout) static_view
                        .findViewById(R.id.appoint_item_layout);
                rlLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int measuredWidth = rlLayout.getMeasuredWidth();
                        // This is the space left after four items of the measured width. If it
                        // exceeds 10 px, a fifth of it becomes the left padding, spreading it over
                        // five gaps. For example, 1072 - 4*250 = 72 gives 14 px. Returning true
                        // lets drawing continue, and the listener stays attached, so this runs
                        // before every draw.
                        int params = width - measuredWidth * 4;

                        if (params > 10) {
                            static_view.setPadding(params / 5, 0, 0, 0);
                        } else {
                            static_view
                                    .setPadding(ViewHelper.dp2px(
                                            ParkAppointDialogUI.this, 5), 0,
                                            ViewHelper.dp2px(
                                                    ParkAppointDialogUI.this, 5),
                                            0);
                        }

                        return true;
                    }
                });

                TextView valueTv = (TextView) static_view.findViewById(R.id.appoint_value);
                TextView unitTv = (TextView) static_view.findViewById(R.id.appoint_unit);
                LinearLayout rl = (LinearLayout) static_view.findViewById(R.id.appoint_item_layout);

                unitTv.setText(info.getTimeUnit());
                valueTv.setText(info.getTimeValue());
                // The time value in the tag is what updateChooseItem matches against.
                static_view.setTag(info.getTimeValue());

                layout1.addView(static_view);
                static_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap moves the highlight to this option and copies its price, time and
                        // unit into the fields that the booking button reads.
                        updateChooseItem(info.getTimeValue());
                        mTextAppointPrice.setText(info.getPrice() + "元");
                        mTextAppointTime.setText(info.getTimeValue() + info.getTimeUnit());
                        mAppointTimeValue = info.getTimeValue();
                        mAppointTimeUnit = info.getTimeUnit();
                    }
                });
                chooseItemviews.add(static_view);
            }
        }
    }

}
