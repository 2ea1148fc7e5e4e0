/*
 * Shows one parking lot's details: name, address, distance, free spaces, online-pay badge, region,
 * rate message and a table of rate rows, plus a map centred on the lot with a marker. Callers open
 * it through either startActivity overload. The show_all extra picks between two modes. In full
 * mode, initData sets up the map and asks ParkManager for the details; the result comes back in
 * handleMessage, which fills the views through setDataView and adds rows to the shared mItems list
 * behind mAdapter. In compact mode the map and top and bottom sections are hidden, and the table
 * is built at once from the RateBean passed in the intent. The navigation and appointment buttons
 * use the loaded details (mAppointmentAmount), so they do nothing until the response has arrived.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightGridView;
import com.bm.quickwashquickstop.park.adapter.ParkDetailsAdapter;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 停车场详情页
 */

public class ParkDetailsNewsUI extends BaseActivity {
    /**
     * Bundle key for the serialized RateBean; startActivity writes it and initData reads it back.
     */
    private static final String EXTRA_PARK_RATEINFO_KEY = "park_ratein.ser";
    @ViewInject(R.id.park_name)
    private TextView mParkNameTv;
    @ViewInject(R.id.park_address_juwo)
    private TextView mAddressTv;
    @ViewInject(R.id.residue_park_textview)
    private TextView mResidueParkTv;
    @ViewInject(R.id.park_address)
    private TextView mParkJuliTv;
    @ViewInject(R.id.list_view)
    private WrapHeightGridView mListView;
    @ViewInject(R.id.stop_details_mapview)
    private TextureMapView mMapView;
    @ViewInject(R.id.bottom_button)
    private LinearLayout mBootomLayout;
    @ViewInject(R.id.top_view_layout)
    private LinearLayout mTopViewLayout;
    @ViewInject(R.id.region_textview)
    private TextView mRegionTv;
    @ViewInject(R.id.park_search_park_layout)
    private RelativeLayout mTitleActionBar;
    @ViewInject(R.id.park_header_back_icon)
    private ImageButton mImgBack;
    @ViewInject(R.id.rate_msg_textview)
    private TextView mRateMsgTv;
    @ViewInject(R.id.is_onlinepay)
    private TextView mIsOnlinePayTv;
    /**
     * Park details from the last response message; stays null until it arrives, and the button
     * handlers check it before use.
     */
    private ParkDetailsInfo mAppointmentAmount;
    /**
     * Set only by initView, which runs only in full mode; setDataView relies on it, and details
     * are only requested in that mode.
     */
    public BaiduMap mBaiduMap;

    private String mCarId;
    private String mFromMe;
    private ParkDetailsAdapter mAdapter;
    private boolean mShowAll;
    /**
     * Rows shared with mAdapter by reference: row 0 is a header of column titles, followed by the
     * rate detail rows.
     */
    private List<ParkDetailsInfo.RateBean.RateDetailBean> mItems = new ArrayList<>();
    private ParkDetailsInfo.RateBean mRateinfo;

    /**
     * Message codes passed to registerMessages so that handleMessage receives the details
     * response.
     */
    private int[] messages = {40000137};

    @Override
    protected boolean handleMessage(Message msg) {
        // The payload may be null; setDataView ignores null, and the adapter is still refreshed.
        if (msg.what == 40000137) {
            mAppointmentAmount = (ParkDetailsInfo) msg.obj;
            setDataView(mAppointmentAmount);
            // The header row goes in only when there is at least one rate detail, so an empty rate
            // list leaves the table empty instead of showing bare titles.
            if (mAppointmentAmount != null && mAppointmentAmount.getRate() != null && mAppointmentAmount.getRate().getRate_detail() != null && mAppointmentAmount.getRate().getRate_detail().size() != 0) {
                ParkDetailsInfo.RateBean.RateDetailBean detailBean = new ParkDetailsInfo.RateBean.RateDetailBean();
                detailBean.setPark_time("停车时长");
                detailBean.setUnit_price("价格");
                detailBean.setCap_price("封顶");
                detailBean.setPredict_fee("预计收费");
                mItems.add(detailBean);
                mItems.addAll(mAppointmentAmount.getRate().getRate_detail());
            }
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }

        return false;
    }

    /**
     * The RateBean is attached only when non-null; otherwise initData reads null and shows just
     * the header row and the default rate text.
     */
    public static void startActivity(Context context, String carId, String fromMe, boolean showAll, ParkDetailsInfo.RateBean info) {
        Intent intent = new Intent(context, ParkDetailsNewsUI.class);
        intent.putExtra("car_id", carId);
        intent.putExtra("from_me", fromMe);
        intent.putExtra("show_all", showAll);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARK_RATEINFO_KEY, info);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Omits show_all, so initData's default of true opens the full, map-based mode.
     */
    public static void startActivity(Context context, String carId, String fromMe) {
        Intent intent = new Intent(context, ParkDetailsNewsUI.class);
        intent.putExtra("car_id", carId);
        intent.putExtra("from_me", fromMe);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle arg0) {
        // Called before super.onCreate, so the base class sees the flag during its own setup.
        setDisplayTitleBg(true);
        super.onCreate(arg0);
        setContentView(R.layout.activity_park_details_layout);
        // Injection must come before any use of the annotated views, including mMapView on the
        // next line.
        x.view().inject(this);
        mMapView.onCreate(this, arg0);

        StatManager.onEvent(getActivity(), "stop_car_details", "停车详情页");
        // Registered before initData sends the details request.
        registerMessages(messages);
        initData();
        // The adapter wraps mItems, which compact mode has already filled in initData.
        setAdapter();
    }

    /**
     * 初始化地图
     */
    private void initView() {
        // Hides the map view's second child when it is an image or a zoom control.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);//是否显示比例尺控件
        mMapView.showZoomControls(false);//隐藏缩放控件
        mBaiduMap = mMapView.getMap();
    }

    private void initData() {
        Intent intent = getIntent();
        mCarId = intent.getStringExtra("car_id");
        mFromMe = intent.getStringExtra("from_me");
        // Defaults to true when the extra is missing, as with the three-argument startActivity.
        mShowAll = intent.getBooleanExtra("show_all", true);
        mRateinfo = (ParkDetailsInfo.RateBean) intent.getSerializableExtra(EXTRA_PARK_RATEINFO_KEY);
        if (mShowAll) {
            mTopViewLayout.setVisibility(View.VISIBLE);
            mBootomLayout.setVisibility(View.VISIBLE);
            mTitleActionBar.setVisibility(View.GONE);
            mImgBack.setVisibility(View.VISIBLE);
            initView();
            // The response comes back later as a message handled in handleMessage.
            ParkManager.getParkDetails(mCarId);
        } else {
            mBootomLayout.setVisibility(View.GONE);
            mTopViewLayout.setVisibility(View.GONE);
            mTitleActionBar.setVisibility(View.VISIBLE);
            mImgBack.setVisibility(View.GONE);
            // In compact mode the header row is always added, even when no RateBean was passed.
            ParkDetailsInfo.RateBean.RateDetailBean detailBean = new ParkDetailsInfo.RateBean.RateDetailBean();
            detailBean.setPark_time("停车时长");
            detailBean.setUnit_price("价格");
            detailBean.setCap_price("封顶");
            detailBean.setPredict_fee("预计收费");
            mItems.add(detailBean);
            if (mRateinfo != null) {
                if (mRateinfo.getRate_detail() != null) {
                    mItems.addAll(mRateinfo.getRate_detail());
                }
                if (!TextUtils.isEmpty(mRateinfo.getRate_msg())) {
                    mRateMsgTv.setText(mRateinfo.getRate_msg());
                }
            }
        }
    }

    private void setAdapter() {
        mAdapter = new ParkDetailsAdapter(this, mItems);
        mListView.setAdapter(mAdapter);
    }

    @Event({R.id.park_header_back_icon, 2131230865, R.id.btn_navigation, R.id.appointment_btn, R.id.header_back_icon})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_icon:
            case R.id.park_header_back_icon:
                finish();
                break;
            case R.id.btn_navigation:
                // Ignored until the details response has set mAppointmentAmount.
                if (mAppointmentAmount != null) {
                    mAppointmentAmount.getChannel();
                    MapDisplayRouteUI.statrtActivity(getContext(), mAppointmentAmount.getStoping_name(), mAppointmentAmount.getStoping_address(), mAppointmentAmount.getStoping_latitude(), mAppointmentAmount.getStoping_longitude(), mAppointmentAmount);
                }
                break;
            case R.id.appointment_btn:
                // Login is checked first, so a logged-out user sees the login prompt even before
                // details load.
                if (AppManager.isDisplayLoginDialog(getActivity())) return;
                // 详情尚未加载
                if (mAppointmentAmount == null) return;
                // Only the string "1" allows booking; null or any other value shows the toast.
                if (!"1".equals(mAppointmentAmount.getIs_appointment())) {
                    showToast("该停车场暂不支持预约");
                    return;
                }
                ParkCarInfo info = new ParkCarInfo();
                info.setParkId(mAppointmentAmount.getId());
                info.setParkName(mAppointmentAmount.getStoping_name());
                info.setParkCode(mAppointmentAmount.getPark_code());
                StatManager.onEvent(getActivity(), "click_park_details_appoint", "停车场详情预约");
                ParkAppointmentUI.startActivity(ParkDetailsNewsUI.this, info, "", "");
                break;
        }
    }

    /**
     * 绑定数据
     */
    private void setDataView(ParkDetailsInfo info) {
        // Does nothing when info is null, leaving the views as they were.
        if (info != null) {
            // Uses the lot's own coordinates as the map's location data, so the location indicator
            // sits on the lot.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(15)//定位精确度，默认值0.0
                    .direction(100)// 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(info.getStoping_latitude())
                    .longitude(info.getStoping_longitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            //设置中心点经纬度
            LatLng mCenter = new LatLng(info.getStoping_latitude(), info.getStoping_longitude());
            // 地图状态更新工厂
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngZoom(mCenter, mBaiduMap.getMaxZoomLevel() - 3.5f);
            // 改变地图状态
            mBaiduMap.animateMapStatus(msUpdate);
            //UI停车场覆盖物
            View ui_view = LayoutInflater.from(getActivity()).inflate(R.layout.ui_park_overlay, null);

            TextView text_park_count = (TextView) ui_view.findViewById(R.id.text_park_count);
            ImageView park_overlay_icon = (ImageView) ui_view.findViewById(R.id.park_overlay_icon);
            info.getStoping_name();
            // The count label is blanked, so the marker bitmap shows only the overlay layout's
            // icon.
            text_park_count.setText("");
            // The inflated overlay has no parent, so getViewBitmap must measure and lay it out
            // before it can be drawn into a bitmap.
            BitmapDescriptor bdGc = BitmapDescriptorFactory.fromBitmap(getViewBitmap(ui_view));
            // 绘制停车场标记
            MarkerOptions ooB = new MarkerOptions()
                    .position(mCenter).icon(bdGc).zIndex(5);
            mBaiduMap.addOverlay(ooB);

            mParkNameTv.setText(info.getStoping_name());
            mAddressTv.setText(info.getStoping_address());
            if ("1".equals(info.getIs_onlinepay())) {
                mIsOnlinePayTv.setVisibility(View.VISIBLE);
            } else {
                mIsOnlinePayTv.setVisibility(View.GONE);
            }

            // The distance label is set only when the caller passed a distance; otherwise the
            // layout's text stays.
            if (mFromMe != null) {
                mParkJuliTv.setText("距我" + ContentUtils.formatKM(mFromMe));
            }

            // An empty free-space value clears the label so it shows no number.
            if (!TextHandleUtils.isEmpty(info.getResidue_park())) {
                mResidueParkTv.setText(info.getResidue_park() + "");
            } else {
                mResidueParkTv.setText("");
            }

            ParkDetailsInfo.RateBean rateBean = info.getRate();
            // A null rate message leaves whatever text the view already had.
            if (rateBean != null && rateBean.getRate_msg() != null) {
                mRateMsgTv.setText(rateBean.getRate_msg());

            }
            //设置地址
            if (info.getRegion() == null || info.getRegion().equals("")) {
                mRegionTv.setVisibility(View.GONE);
            } else {
                mRegionTv.setVisibility(View.VISIBLE);
                mRegionTv.setText(info.getRegion());
            }
        }
    }

    /***
     * View 2 Bitmap
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view take its natural size, which layout then applies from the
        // origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The drawing cache can only be built after layout has given the view a non-zero size.
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view receives the activity's lifecycle calls; after destroy, both map references
        // are cleared.
        mMapView.onDestroy();
        mMapView = null;
        mBaiduMap = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
