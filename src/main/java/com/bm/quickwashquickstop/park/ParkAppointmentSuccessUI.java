/*
 * Shows a parking appointment confirmation. The static startActivity packs the car, park and time
 * strings into the Intent. onCreate injects the three TextViews with xUtils, reads the extras and
 * fills the views, passing the time through DateUtils.getAddDate before display. No messages are
 * handled.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.customView.datepicker.DateUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 停车预约成功
 */
public class ParkAppointmentSuccessUI extends BaseActivity{

    /**
     * Public keys, so callers that build the Intent themselves must use these exact names.
     */
    public static final String EXTRA_PARK_NAME = "park_name";
    public static final String EXTRA_PARK_APPOINTMENT_TIME = "park_appointment_time";
    public static final String EXTRA_CAR_NAME = "car_name";

    private String mPark;
    private String mTime;
    private String mCar;

    @ViewInject(R.id.park_info)  private TextView mParkTv;
    @ViewInject(R.id.time_info) private TextView mTimeTv;
    @ViewInject(R.id.car_info) private TextView mCarTv;

    public static void startActivity(Context context, String car, String park, String time) {
        Intent intent = new Intent(context, ParkAppointmentSuccessUI.class);
        intent.putExtra(EXTRA_CAR_NAME, car);
        intent.putExtra(EXTRA_PARK_NAME, park);
        intent.putExtra(EXTRA_PARK_APPOINTMENT_TIME, time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_appointment_success);
        // Injection must run before setAppointmentData, otherwise the @ViewInject fields are still
        // null.
        x.view().inject(this);
        initHeadView();
        setAppointmentData();
    }

    private void initHeadView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("预约成功");

        // getStringExtra returns null for any missing extra, and that null is then set as the view
        // text.
        Intent intent = getIntent();
        mCar = intent.getStringExtra(EXTRA_CAR_NAME);
        mPark = intent.getStringExtra(EXTRA_PARK_NAME);
        mTime = intent.getStringExtra(EXTRA_PARK_APPOINTMENT_TIME);
    }

    private void setAppointmentData() {
        mCarTv.setText(mCar);
        mParkTv.setText(mPark);
        // The raw time string is not shown directly; it is first transformed by
        // DateUtils.getAddDate.
        mTimeTv.setText(DateUtils.getAddDate(mTime));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, since this screen registers none.
        return false;
    }
}
