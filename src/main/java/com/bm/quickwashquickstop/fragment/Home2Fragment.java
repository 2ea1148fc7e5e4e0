/*
 * Builds the home tab. It holds a banner carousel, a car card gallery and a fixed Baidu map
 * preview with park markers. Below that are a list of up to three nearby parks with navigation
 * buttons and a parking-timer strip. onCreateView injects the views, registers the message IDs in
 * msg, sends the banner, car, park, weather, oil-price and recharge queries, and sets up the map
 * and park list. Results come back as messages to handleMessage, which reads the data from static
 * managers such as ActEventManager, ParkManager, CarInfoManager and HomeManager and refreshes the
 * matching views. Pulling the header, resuming the fragment and several messages send the queries
 * again, so the handlers run many times and replace or rebuild what they show; the map view
 * lifecycle and the orientation sensor are forwarded to the map in onResume, onPause and
 * onDestroy.
 */
package com.bm.quickwashquickstop.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.act.manager.ActEventManager;
import com.bm.quickwashquickstop.act.model.BannerInfo;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.cycleView.BannerCycleView;
import com.bm.quickwashquickstop.customView.gallery.BaseAdapterHelper;
import com.bm.quickwashquickstop.customView.gallery.CardViewGallery;
import com.bm.quickwashquickstop.customView.gallery.CardViewQuickPagerAdapter;
import com.bm.quickwashquickstop.customView.overscrollView.OverScrollView;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.listener.MyOrientationListener;
import com.bm.quickwashquickstop.main.AddNewCarUI;
import com.bm.quickwashquickstop.main.MoreFunctionItemUI;
import com.bm.quickwashquickstop.main.adapter.HomeParkAdapter;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.main.manager.ChooseMapInfoManager;
import com.bm.quickwashquickstop.main.manager.CommonManager;
import com.bm.quickwashquickstop.main.manager.HomeManager;
import com.bm.quickwashquickstop.main.manager.LocationManager;
import com.bm.quickwashquickstop.main.model.QueryRechargeActivityInfo;
import com.bm.quickwashquickstop.main.model.ShopInfoModel;
import com.bm.quickwashquickstop.main.widget.TimeTextView;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.mine.CarManage2ListUI;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.park.ChooseRouteMapDialog;
import com.bm.quickwashquickstop.park.GasStationPOIUI;
import com.bm.quickwashquickstop.park.HomeParkCardUI;
import com.bm.quickwashquickstop.park.ParkDetailsNewsUI;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ChooseNavigationWayInfo;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.bm.quickwashquickstop.utils.OpenLocalMapUtil;
import com.bm.quickwashquickstop.zbar.ScanCaptureActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

/**
 * Receives over-scroll callbacks from the OverScrollView set up in onCreateView. scrollDistance
 * and scrollLoosen move the padding of the header image mHeadView, and headerScroll sends the
 * queries again. Server results arrive through handleMessage, inherited from TabFragment and
 * overridden below.
 */
public class Home2Fragment extends TabFragment implements OverScrollView.OverScrollListener, OverScrollView.OverScrollTinyListener {
    /**
     * 定位权限请求码
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 21;
    /**
     * Image URLs for the carousel, rebuilt from the banner list on each 40000105 result with arg1
     * 10000 and passed to the carousel together with mBannerList.
     */
    private ArrayList<String> mImageUrl = null;
    /**
     * Resting padding of mHeadView on the left, right and bottom: scrollLoosen applies it, and
     * scrollDistance moves it toward 0 while the page is pulled.
     */
    private static final int PADDING = -100;
    /**
     * 广告栏
     */
    @ViewInject(R.id.home_banner_view)
    BannerCycleView mHomeAdView;
    /**
     * banner数据
     */
    private List<BannerInfo> mBannerList = new ArrayList<>();
    /**
     * 地图
     */
    @ViewInject(R.id.mapview)
    TextureMapView mMapView;

    /**
     * Shows the distance of the first park in the nearby-park result, with part of the text
     * coloured orange by displayNearParkShortestDistance.
     */
    @ViewInject(R.id.tv_map_shortest_distance)
    TextView mShortestDistanceTv;

    /**
     * Lists up to three nearby parks through homeParkAdapter; the adapter and layout manager are
     * attached in initView.
     */
    @ViewInject(R.id.rv_stop_car)
    RecyclerView mRecycleView;

    /**
     * Pull-to-refresh header image; only its padding changes while the page is over-scrolled,
     * never its visibility.
     */
    @ViewInject(R.id.refresh_title_layout)
    ImageView mHeadView;

    /**
     * Navigates to the first park in mParkCarInfoList; initView hides it when no stored location
     * exists.
     */
    @ViewInject(R.id.tv_navigator)
    TextView mNavigator;

    /**
     * 停车列表
     */
    private List<ParkCarInfo> mParkCarInfoList = new ArrayList<>();
    /**
     * 首页车辆信息
     */
    @ViewInject(R.id.home_car_info_gallery)
    CardViewGallery mCarInfoGallery;
    /**
     * 添加车辆布局
     */
    @ViewInject(R.id.sll_add_car_container)
    ShadowLinearLayout mAddCarInfoLl;

    /**
     * Rebuilt by updateRecommendInfoUI on every call, because mCarsList is reassigned to the list
     * from CarInfoManager rather than updated in place.
     */
    private CardViewQuickPagerAdapter<CarDetail> mCarInfoAdapter;

    /**
     * Created once in initView around mParkCarInfoList; displayNearParkList dereferences it on
     * every 40000145 result.
     */
    private HomeParkAdapter homeParkAdapter;
    /**
     * 车辆列表
     */
    private List<CarDetail> mCarsList = new ArrayList<>();


    /**
     * Last recharge-activity result read on 40000220; a state of 1 shows the promotion dialog and
     * switches the recharge icon.
     */
    private QueryRechargeActivityInfo mQueryRechargeActivityInfo;
    /**
     * 百度map
     */
    private BaiduMap mBaiduMap;

    /**
     * Started in initLocationMapUI and stopped in onDestroy; every orientation change redraws the
     * own-location marker on the map.
     */
    private MyOrientationListener myOrientationListener;

    /**
     * Both dialog views are rebound to the newest dialog each time showChooseDialog runs.
     */
    private ImageView mCloseDialogButton;
    private ImageView mRechargeActivityBg;

    /**
     * 首页停车信息
     */
    @ViewInject(R.id.home_open_park_info_layout)
    private RelativeLayout mParkTipsRl;

    /**
     * Counts the parking time of a single order or, with several orders, shows their count; see
     * the 40000056 case.
     */
    @ViewInject(R.id.tv_park_clock)
    private TimeTextView mParkClock;

    /**
     * 打开充值活动
     */
    @ViewInject(R.id.home_item_recharge_carcoin)
    private TextView rechargeIcon;
    /**
     * Lets a 40000056 result open HomeParkCardUI by itself at most once per fragment instance.
     */
    private boolean firstShowHomeParkCardUI = true;

    /**
     * Set from a 40000219 result only when the shop info is active and the user has both an
     * account key and a phone; otherwise the previous value stays.
     */
    private String shopUrl;

    /**
     * 注册消息
     */
    private int[] msg = {40000035,
            40000000,
            40000003,
            40000036,
            40000034,
            40000056,
            40000105,
            40000144,
            40000116,
            40000110,
            40000219,
            40000145,
            40000081,
            40000220
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * View injection must come first because every later step touches injected views, and the
     * message IDs are registered before the queries whose replies handleMessage reads.
     * updateRecommendInfoUI runs here with the still-empty car list, so the add-car panel shows
     * until a 40000081 result delivers cars.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.ui_home_fragment, container, false);
        x.view().inject(this, view);
        registerMessages(msg);
        ActEventManager.queryHomeBannerList();
        ActEventManager.queryIsShowSc();
        updateRecommendInfoUI();
        queryNearMapParkList();
        CarInfoManager.getCarList();
        CommonManager.queryWeatherInfo(UserSettings.getLocationCityName());
        CommonManager.queryOilPriceInfo();
        HomeManager.queryRechargeActivity();
        // The layout root is an OverScrollView; this fragment takes both listener roles and so
        // receives all four scroll callbacks below.
        OverScrollView overScrollView = (OverScrollView) view.findViewById(R.id.layout);
        overScrollView.setOverScrollListener(this);
        overScrollView.setOverScrollTinyListener(this);
        // Gives the header its starting padding before any scroll has happened.
        scrollLoosen();
        initView();
        // Without fine-location permission the user sees an explanation dialog first; only its
        // positive button makes the system request, with request code 16384.
        if (PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 当前获取定位权限失败
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            new AlertDialog.Builder(getContext(), R.style.ThemeOverlay_AppCompat_Dialog)
                    .setMessage("申请GPS定位权限用于停车场定位和导航")
                    .setPositiveButton("申请定位权限", (dialogInterface, i) -> {
                        ActivityCompat.requestPermissions(
                                this.getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                16384);
                    }).show();

        }
        return view;
    }

    /**
     * Sets up the map first, then the navigator button and the nearby-park list; the park adapter
     * and its two listeners are created only here.
     */
    private void initView() {
        initLocationMapUI();
        // Without a stored latitude or longitude the navigator stays hidden, since its web-map
        // route parses both strings as doubles.
        if (TextUtils.isEmpty(UserSettings.getLocationLatitude()) || TextUtils.isEmpty(UserSettings.getLocationLongitude())) {
            mNavigator.setVisibility(View.GONE);
        } else {
            mNavigator.setVisibility(View.VISIBLE);
        }
        mNavigator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first entry of mParkCarInfoList, the same park whose distance the
                // shortest-distance label shows.
                if (mParkCarInfoList.size() > 0) {
                    ParkCarInfo parkCarInfo = mParkCarInfoList.get(0);
                    ChooseNavigationWayInfo chooseNavigationWayInfo = new ChooseNavigationWayInfo();
                    chooseNavigationWayInfo.setName(parkCarInfo.getParkName());
                    chooseNavigationWayInfo.setAddress(parkCarInfo.getAddress());
                    chooseNavigationWayInfo.setLatitude(parkCarInfo.getLatitude());
                    chooseNavigationWayInfo.setLongitude(parkCarInfo.getLongitude());
                    String latitude = UserSettings.getLocationLatitude();
                    String lontitude = UserSettings.getLocationLongitude();
                    // The installed map-app package list is stored in the static
                    // GasStationPOIUI.packageNames; a null or empty list ends the click with no
                    // feedback.
                    GasStationPOIUI.packageNames = ChooseMapInfoManager.getAppPackageNameList();
                    if (GasStationPOIUI.packageNames == null || GasStationPOIUI.packageNames.size() <= 0) {
                        return;
                    }
                    // When none of the three map apps is installed the route opens through
                    // openWebMap; otherwise ChooseRouteMapDialog lets the user pick one, and
                    // onChooseMapListener launches it.
                    if (!GasStationPOIUI.packageNames.contains("com.baidu.BaiduMap")
                            && !GasStationPOIUI.packageNames.contains("com.autonavi.minimap")
                            && !GasStationPOIUI.packageNames.contains("com.tencent.map")) {
                        openWebMap(Double.parseDouble(latitude), Double.parseDouble(lontitude), "", chooseNavigationWayInfo.getLatitude(), chooseNavigationWayInfo.getLongitude(), "", "");
                    } else {
                        showChooseRouteMapDialog(chooseNavigationWayInfo);
                    }
                } else {
                    // Created with null text and filled by setText before it is shown.
                    Toast mToast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    mToast.setText("未获取到停车场信息");
                    mToast.show();
                }

            }
        });
        // The adapter receives mParkCarInfoList itself, so displayNearParkList clears and refills
        // that same list instead of assigning a new one; a new list object would leave the adapter
        // showing the old rows.
        homeParkAdapter = new HomeParkAdapter(mParkCarInfoList);
        homeParkAdapter.setNavigationClickListener(new HomeParkAdapter.INavigationClickListener() {
            @Override
            public void onClick(ChooseNavigationWayInfo chooseNavigationWayInfo) {
                // Same routing as the navigator button, but for the park of the tapped row; it
                // also stops when the stored location is empty, before the strings are parsed.
                if (chooseNavigationWayInfo != null) {
                    String latitude = UserSettings.getLocationLatitude();
                    String lontitude = UserSettings.getLocationLongitude();
                    GasStationPOIUI.packageNames = ChooseMapInfoManager.getAppPackageNameList();
                    if (GasStationPOIUI.packageNames == null || GasStationPOIUI.packageNames.size() <= 0) {
                        return;
                    }
                    if (!GasStationPOIUI.packageNames.contains("com.baidu.BaiduMap")
                            && !GasStationPOIUI.packageNames.contains("com.autonavi.minimap")
                            && !GasStationPOIUI.packageNames.contains("com.tencent.map")) {
                        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(lontitude)) {
                            return;
                        }
                        openWebMap(Double.parseDouble(latitude), Double.parseDouble(lontitude), "", chooseNavigationWayInfo.getLatitude(), chooseNavigationWayInfo.getLongitude(), "", "");
                    } else {
                        showChooseRouteMapDialog(chooseNavigationWayInfo);
                    }
                }
            }
        });
        homeParkAdapter.setParkInfoClickListener(new HomeParkAdapter.IParkInfoClickListener() {
            @Override
            public void onClickParkInfo(ParkCarInfo parkCarInfo) {
                // Opens the detail screen only when the park has both an id and a distance; the
                // screen itself is opened with the park code and distance.
                if (parkCarInfo != null && !TextUtils.isEmpty(parkCarInfo.getParkId()) && !TextUtils.isEmpty(parkCarInfo.getDistance())) {
                    ParkDetailsNewsUI.startActivity(getActivity(), parkCarInfo.getParkCode(), parkCarInfo.getDistance());

                }
            }
        });
        mRecycleView.setAdapter(homeParkAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 初始化百度地图
     */
    private void initLocationMapUI() {
        // Centres on the stored location, parsed by ContentUtils.formatStrToDouble, at 5.5 levels
        // below the map's maximum zoom; a maximum of 21, for example, gives 15.5.
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom
                (new LatLng(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()), ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude())), mBaiduMap.getMaxZoomLevel() - 5.5f);
        mBaiduMap.animateMapStatus(msu);

        // 隐藏缩放控件
        mMapView.showZoomControls(false);

        // 显示我当前在地图上的信息
        mBaiduMap.setMyLocationEnabled(true);

        // 开启地图交通
        mBaiduMap.setTrafficEnabled(true);
        // 设置地图模式，卫星，一般地图，空白地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        // Any tap on the map preview switches to tab 2, the same tab the find-park and more-park
        // entries open; POI taps do nothing.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                FrameworkUI.changeTabMsg(2);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        // 定位图标初始化
        myOrientationListener = new MyOrientationListener(getActivity());
        // Each callback rebuilds the icon and configuration and pushes fresh location data, so the
        // marker turns with the sensor heading x while its position always comes from the stored
        // coordinates, not from this listener.
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

                    @Override
                    public void onOrientationChanged(float x) {
                        // 我当前的位置信息
                        BitmapDescriptor locationIcon = BitmapDescriptorFactory
                                .fromResource(R.drawable.map_current_location_icon);
                        // 配置定位图层显示方式
                        MyLocationConfiguration config = new MyLocationConfiguration(
                                MyLocationConfiguration.LocationMode.NORMAL, true,
                                locationIcon);
                        // 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效，参见 setMyLocationEnabled(boolean)
                        mBaiduMap.setMyLocationConfiguration(config);
                        // 使用 MyLocationData.Builder()创建一个定位数据
                        MyLocationData locationData = new MyLocationData.Builder()
                                .accuracy(UserSettings.getGPSAccuracyStatus())
                                        // 设置定位数据的精度信息，单位：米
                                .direction(x)
                                        // 此处设置开发者获取到的方向信息，顺时针0-360
                                .latitude(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()))
                                .longitude(ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude()))
                                .build();
                        // 设置定位数据, 只有先允许定位图层 才会生效，参见 setMyLocationEnabled(boolean)
                        mBaiduMap.setMyLocationData(locationData);

                    }
                });
        // 开启方向传感器
        myOrientationListener.start();
        // All gestures are off, so the map stays a fixed preview whose only reaction is the tab
        // switch on tap.
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * A new dialog is built on every call, carrying the target park and the shared
     * onChooseMapListener.
     */
    private void showChooseRouteMapDialog(ChooseNavigationWayInfo chooseNavigationWayInfo) {
        ChooseRouteMapDialog mChooseRouteMapDialog = new ChooseRouteMapDialog(getActivity(),
                chooseNavigationWayInfo, onChooseMapListener);
        mChooseRouteMapDialog.show();
    }

    /**
     * Each method builds a map-app URI from the destination coordinates it receives and starts it
     * with ACTION_VIEW.
     */
    private ChooseRouteMapDialog.OnChooseMapListener onChooseMapListener = new ChooseRouteMapDialog.OnChooseMapListener() {

        @Override
        public void openBaiDuMap(String startName, String startAddress, double endLatitude, double endLontitude) {
            // The Baidu app receives the coordinates unchanged, through its geocoder view of that
            // point.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.
                    parse("baidumap://map/geocoder?location=" + endLatitude + "," + endLontitude));
            startActivity(intent);
        }

        @Override
        public void openGaoDeMap(String startName, String startAddress, double endLatitude, double endLontitude) {
            double dlon = 0;
            double dlat = 0;
            // The Gaode app gets coordinates converted by LocationManager.bdConvertGCEcrypt; if
            // the conversion returns null, dlat and dlon stay 0 and the route targets 0,0.
            LatLng result = LocationManager.bdConvertGCEcrypt(endLatitude, endLontitude);
            if (result != null) {
                dlat = result.latitude;
                dlon = result.longitude;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=" + dlat + "&dlon=" + dlon + "&dname=目的地&dev=0&t=2"));
            startActivity(intent);
        }

        @Override
        public void openTencentMap(String startName, String startAddress, double endLatitude, double endLontitude) {
            String flatitude = String.valueOf(UserSettings.getLocationLatitude());
            String flongitude = String.valueOf(UserSettings.getLocationLatitude());
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive")
                    .append("&from=").append("")
                    .append("&fromcoord=").append(flatitude).append(",").append(flongitude)
                    .append("&to=").append("")
                    .append("&tocoord=").append(endLatitude).append(",").append(endLontitude)
                    .append("&policy=2")
                    .append("&referer=trydriver");
            // The launched URI leaves the start empty and carries only the destination
            // coordinates, with policy 0.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord="
                    + endLatitude + "," + endLontitude + "&policy=0&referer=appName"));
            startActivity(intent);
        }
    };

    /**
     * Cases read their data from static managers, except 40000219, whose ShopInfoModel comes in
     * obj; every message, handled or not, is then passed on to TabFragment.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000105: {
                // Only arg1 10000 is handled; any other value leaves the banners already shown.
                if (message.arg1 == 10000) {
                    List<BannerInfo> bannerInfoList = ActEventManager.getBannerInfoList();
                    Log.i("cch", "queryBanner size: " + bannerInfoList.size());
                    // An empty result keeps the current banners. Null entries are skipped when
                    // collecting URLs but stay in mBannerList, so mImageUrl can be shorter than
                    // mBannerList.
                    if (bannerInfoList != null && bannerInfoList.size() > 0) {
                        mBannerList = bannerInfoList;
                        mImageUrl = new ArrayList<>();
                        for (BannerInfo info : bannerInfoList) {
                            if (info != null) {
                                mImageUrl.add(info.getImageUrl());
                                Log.i("chen", "info.getImageUrl(): " + info.getImageUrl());
                            }
                        }
                        if (mHomeAdView != null) {
                            mHomeAdView.setImageResources(mImageUrl, mBannerList, 1, mAdCycleViewListener);
                        }
                    }
                }
                break;
            }
            case 40000220:
                mQueryRechargeActivityInfo = HomeManager.getQueryRechargeActivityInfo();
                Drawable drawable;
                // State 1 both opens the promotion dialog and switches to the promotion icon; any
                // other state, or a null result, sets the normal icon.
                if (mQueryRechargeActivityInfo != null && mQueryRechargeActivityInfo.getState() == 1) {
                    showChooseDialog(mQueryRechargeActivityInfo.getCover(), mQueryRechargeActivityInfo.getUrl(), mQueryRechargeActivityInfo.getAdvName());
                    drawable = getResources().getDrawable(R.drawable.recharge_main_icon);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.icon_home_recharge_carcoid);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without them the icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                rechargeIcon.setCompoundDrawables(null, drawable, null, null);
                break;
            // All of these messages lead only to a fresh parking-order query.
            case 40000000:
            case 40000030:
            case 40000034:
            case 40000035:
            case 40000036:
            case 40000063:
            case 40000064:
            case 40000110:
            case 40000116:
                ParkManager.queryParkOrderCarList();
                break;
            case 40000081:
                // The manager's list replaces mCarsList, so the gallery adapter has to be rebuilt
                // to bind the new list.
                mCarsList = CarInfoManager.getCarInfoList();
                updateRecommendInfoUI();
                break;
            case 40000145:
                // Only arg1 10000 updates the label, the list and the markers; all three read the
                // same manager list, so they stay in step.
                if (message.arg1 == 10000) {
                    if (ParkManager.getMapParkInfoList().size() > 0) {
                        displayNearParkShortestDistance(ParkManager.getMapParkInfoList());
                    }
                    displayNearParkList(ParkManager.getMapParkInfoList());
                    displayStopInfoToMap(ParkManager.getMapParkInfoList());
                }

                break;
            case 40000219:
                if (message.obj instanceof ShopInfoModel) {
                    ShopInfoModel shopInfoModel = (ShopInfoModel) message.obj;
                    if (shopInfoModel != null && !TextUtils.isEmpty(shopInfoModel.getUrl()) && shopInfoModel.getStatus() == 1
                            && !TextUtils.isEmpty(UserSettings.getAccountKey())
                            && !TextUtils.isEmpty(UserSettings.getAccountPhone())) {
                        shopUrl = shopInfoModel.getUrl();
                    }
                }
                break;
            // Shows the add-car panel without changing mCarsList, so a later 40000081 result can
            // switch back to the gallery.
            case 40000003:
                mAddCarInfoLl.setVisibility(View.VISIBLE);
                mCarInfoGallery.setVisibility(View.GONE);
                break;
            case 40000056: {
                if (message.arg1 == 10000) {
                    List<ParkCarOrderInfo> tempCarList = ParkManager.getTempCarListOrderList();
                    // The card screen opens by itself only on the first result and only when that
                    // result holds orders; the flag is cleared either way, so an empty first
                    // result means it never opens on its own.
                    if (firstShowHomeParkCardUI) {
                        if (tempCarList != null && tempCarList.size() > 0) {
                            HomeParkCardUI.startActivity(getActivity());
                        }
                        firstShowHomeParkCardUI = false;
                    }
                    if (tempCarList != null && tempCarList.size() > 0) {
                        // One order: the clock shows the time since getParkTime, stopped when the
                        // stop state is "2" and counting otherwise. Several orders: the clock
                        // stops and shows the count, so 3 orders give "3辆".
                        if (tempCarList.size() == 1) {
                            ParkCarOrderInfo carOrderInfo = tempCarList.get(0);
                            String stopSataus = carOrderInfo.getStopState();
                            mParkClock.setText(ContentUtils.handleParkDateFormat(ContentUtils.formatStrToLong(carOrderInfo.getParkTime())));
                            if ("2".equals(stopSataus)) {
                                mParkClock.stop();
                            } else {
                                mParkClock.reStart();
                                mParkClock.setTimesView(ContentUtils.formatStrToLong(carOrderInfo.getParkTime()), 1);
                            }
                        } else {
                            mParkClock.stop();
                            mParkClock.setText(tempCarList.size() + "辆");
                        }
                        mParkTipsRl.setVisibility(View.VISIBLE);
                    } else {
                        mParkTipsRl.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default:
                break;
        }

        return super.handleMessage(message);
    }

    /*
     * 附近停车场最近距离
     */
    private void displayNearParkShortestDistance(List<ParkCarInfo> list) {
        // Puts the first park's distance string into the string resource. The orange span runs
        // from index 7 up to, but not including, the last character, so a 12-character text
        // colours indices 7 to 10. handleMessage calls this only for non-empty lists.
        if (list != null && list.size() > 0) {
            ParkCarInfo parkCarInfo = list.get(0);
            String distance = parkCarInfo.getDistance();
            String temp = String.format(getResources().getString(R.string.home_map_shortest_distance), distance);
            SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_orange)), 7, temp.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mShortestDistanceTv.setText(ssb);
        } else {
            mShortestDistanceTv.setText("未获取到具体停车场信息");
        }
    }

    private void displayNearParkList(List<ParkCarInfo> list) {
        // At most the first three parks are shown. With an empty or null list, the previous entries
        // stay and the adapter is still notified.
        if (list != null && list.size() > 0) {
            mParkCarInfoList.clear();
            // Math.min caps the copy: 5 parks give 3 rows, 2 parks give 2.
            for (int i = 0; i < Math.min(3, list.size()); i++) {
                mParkCarInfoList.add(list.get(i));
            }
        }
        homeParkAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils binds these view ids to this method during x.view().inject in onCreateView. Actions
     * that need an account return early whenever AppManager.isDisplayLoginDialog reports true.
     */
    @Event(value = {R.id.home_scan_layout, R.id.iv_maintain_car, R.id.sll_add_car_container,
            R.id.home_more_park, R.id.home_more_shop, R.id.home_open_park_info_layout,
            R.id.home_item_find_park, R.id.home_item_more, R.id.home_item_recharge_carcoin})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_scan_layout:
                //扫一扫
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                ScanCaptureActivity.startActivity(getActivity(), 0);
                break;
            case R.id.iv_maintain_car:
                //分享
                ((FrameworkUI)getActivity()).shareParkWithWX("gh_xxxxxxxxxxxx");
                break;
            case R.id.home_more_park:
                FrameworkUI.changeTabMsg(2);
                break;
            case R.id.home_more_shop:
                //分享
                ((FrameworkUI)getActivity()).shareParkWithWX("gh_xxxxxxxxxxxx");
                break;
            case R.id.home_open_park_info_layout:
                //跳转到停车列表
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                // Orders already held by ParkManager open the card screen at once. Otherwise a new
                // query is sent, unless showNetworkUnavailableIfNeeded returns true, which ends
                // the click before the account check.
                List<ParkCarOrderInfo> listOrderInfo = ParkManager.getTempCarListOrderList();
                if (listOrderInfo != null && listOrderInfo.size() > 0) {
                    HomeParkCardUI.startActivity(getActivity());
                } else {
                    if (showNetworkUnavailableIfNeeded()) {
                        return;
                    }
                    ParkManager.queryParkOrderCarList();
                }
                // Runs after either branch unless one of the early returns above ended the click.
                UserManager.checkAccountValid();
                break;
            case R.id.home_item_find_park:
                //找停车
                FrameworkUI.changeTabMsg(2);
                break;
            case R.id.home_item_more:
                //更多
                MoreFunctionItemUI.startActivity(getActivity());
                break;
            case R.id.home_item_recharge_carcoin:
                //余额充值
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                BalanceUI.startActivity(getActivity());
                break;
            case R.id.sll_add_car_container:
                //添加车辆
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                AddNewCarUI.startActivity(getActivity());
                break;
            default:
                break;
        }

    }

    /**
     * Carousel callbacks. A banner with a link opens either a web page in ActionWebActivity or an
     * activity class named by the link; banners without a link ignore clicks.
     */
    private BannerCycleView.ImageCycleViewListener mAdCycleViewListener = new BannerCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, BannerInfo info, View imageView) {
            if (info != null) {
                if (TextHandleUtils.isEmpty(info.getLinkUrl())){
                    return;
                }
                String url = info.getLinkUrl().trim();
                // A link starting with http opens in the web activity only while the network is
                // connected; the untrimmed link is what gets passed on.
                if (url.startsWith("http")) {
                    if (!NetworkHelper.isConnected(getActivity())) {
                        return;
                    }
                    ActionWebActivity.startActivity(getActivity(), info.getTitle(), (info.getLinkUrl()),
                            true);
                } else {
                    try {
                        // Any other link is read as a fully qualified class name, with CR-LF pairs
                        // removed, and started with CLEAR_TOP; an unknown name only prints the
                        // stack trace.
                        Class<?> shopClass = Class.forName(url.trim().replace("\r\n", ""));
                        Intent intentShop = new Intent(getActivity(), shopClass);
                        intentShop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentShop);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Banner images load through Universal Image Loader with the square-image display
            // options.
            ImageLoader.getInstance().displayImage(imageURL, imageView, DisplayImageOptionsUtils.configSquareImage());
        }

    };

    /**
     * The add-car panel shows only for a non-null, empty list; in every other case the gallery
     * shows. A fresh adapter is built over the current mCarsList on every call.
     */
    private void updateRecommendInfoUI() {
        if (mCarsList != null && mCarsList.size() <= 0) {
            mAddCarInfoLl.setVisibility(View.VISIBLE);
            mCarInfoGallery.setVisibility(View.GONE);
        } else {
            mAddCarInfoLl.setVisibility(View.GONE);
            mCarInfoGallery.setVisibility(View.VISIBLE);
        }
        mCarInfoAdapter = new CardViewQuickPagerAdapter<CarDetail>(getActivity(),
                R.layout.item_home_car_info,
                mCarsList) {

            // Click listeners are set again on every bind. A null item turns the card into an
            // add-car card. A car shows its plate and its auto-pay status, plus the "立即开通" prompt
            // unless getAutoPay is "1".
            @Override
            protected void convertView(BaseAdapterHelper helper, CarDetail item) {
                final LinearLayout contanpicLl = (LinearLayout) helper.getView(R.id.ll_car_info_container);
                final RelativeLayout addCarLl = (RelativeLayout) helper.getView(R.id.ll_add_car_container);
                contanpicLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppManager.isDisplayLoginDialog(getActivity())) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), CarManage2ListUI.class);
                        startActivity(intent);
                    }
                });
                addCarLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppManager.isDisplayLoginDialog(getActivity())) {
                            return;
                        }
                        AddNewCarUI.startActivity(getActivity());
                    }
                });
                if (item != null) {
                    contanpicLl.setVisibility(View.VISIBLE);
                    addCarLl.setVisibility(View.GONE);
                    TextView carNoTv = (TextView) helper.getView(R.id.car_no);
                    TextView carStatusTv = (TextView) helper.getView(R.id.car_status);
                    TextView carStatusCvTv = (TextView) helper.getView(R.id.car_open_vip);
                    carNoTv.setText(item.getLicense_number());
                    carStatusTv.setText("1".equals(item.getAutoPay()) ? "已开通自动支付" : "未开通自动支付");
                    if (!"1".equals(item.getAutoPay())) {
                        carStatusCvTv.setText("立即开通");
                        carStatusCvTv.setVisibility(View.VISIBLE);
                    } else {
                        carStatusCvTv.setVisibility(View.GONE);
                    }
                } else {
                    contanpicLl.setVisibility(View.GONE);
                    addCarLl.setVisibility(View.VISIBLE);
                }
            }
        };
        mCarInfoGallery.setAdapter(mCarInfoAdapter);
    }

    /**
     * Moves the header by half the pull. With t = -60 the padding becomes -100 + 30 = -70; with t
     * = -300 it would be +50, so it is clamped to 0. Integer division truncates, so t = -61 also
     * gives -70. A positive t, an l of 0 or a bottom padding already at 0 leave it unchanged.
     */
    @Override
    public void scrollDistance(int l, int t) {
        if (t > 0 || l == 0 || mHeadView.getPaddingBottom() == 0) {
            return;
        }
        int newPadding = PADDING - t / 2;
        if (newPadding > 0) {
            newPadding = 0;
        }
        mHeadView.setPadding(newPadding, 0, newPadding, newPadding);
    }

    /**
     * Puts back the resting padding of -100; onCreateView also calls it once to set the first
     * state.
     */
    @Override
    public void scrollLoosen() {
        mHeadView.setPadding(PADDING, 0, PADDING, PADDING);
    }

    /**
     * A header pull sends the order, banner and nearby-park queries again; the results come back
     * through handleMessage.
     */
    @Override
    public void headerScroll() {
        ParkManager.queryParkOrderCarList();
        ActEventManager.queryHomeBannerList();
        queryNearMapParkList();
    }

    @Override
    public void footerScroll() {

    }

    /**
     * Each return to the fragment resumes the map view and reloads the cars and parking orders.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        CarInfoManager.getCarList();
        ParkManager.queryParkOrderCarList();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    /**
     * Stops the sensor started in initLocationMapUI and releases the map view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myOrientationListener.stop();
        mMapView.onDestroy();
    }

    /**
     * 获取附近停车场
     */
    private void queryNearMapParkList() {
        // Nothing is sent without a network, so the previous list and markers stay. The stored
        // location goes in as strings, with 30000 as the third argument.
        if (NetworkHelper.isAvailable(getActivity())) {
            ParkManager.queryNearMapParkList(UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude(), 30000);
        }
    }

    /*
     * 在地图上标注停车场
     */
    private void displayStopInfoToMap(List<ParkCarInfo> list) {
        // An empty result leaves the old markers. Otherwise clear removes every overlay before the
        // new markers are added, so repeated results do not pile up.
        if (list == null || list.size() <= 0)
            return;
        mBaiduMap.clear();
        for (ParkCarInfo info : list) {
            if (info != null) {
                String longitude = info.getLongitude() + "";
                String latitude = info.getLatitude() + "";
                double dLon;
                double dLat;
                if (TextUtils.isEmpty(longitude)) {
                    dLon = 0;
                } else {
                    dLon = Double.valueOf(longitude);
                }
                if (TextUtils.isEmpty(latitude)) {
                    dLat = 0;
                } else {
                    dLat = Double.valueOf(latitude);
                }

                LatLng latlng = new LatLng(dLat, dLon);
                // 定义Maker坐标点
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.ui_park_overlay,
                        null);
                TextView number = (TextView) view.findViewById(R.id.text_park_count);
                ImageView overLayIcon = (ImageView) view.findViewById(R.id.park_overlay_icon);
                // Parks with online payment "1" show their remaining spaces and the marking icons.
                // Others get blank text and the no-park icons. In both cases isChoose picks the
                // chosen or normal variant.
                if ("1".equals(info.isOnlinePay())) {
                    number.setText(info.getResiduePark());
                    if (info.isChoose()) {
                        overLayIcon.setImageResource(R.drawable.park_marking_choose);
                    } else {
                        overLayIcon.setImageResource(R.drawable.park_marking_normal);
                    }
                } else {
                    number.setText("");
                    if (info.isChoose()) {
                        overLayIcon.setImageResource(R.drawable.park_no_park_choose);
                    } else {
                        overLayIcon.setImageResource(R.drawable.park_no_park_normal);
                    }
                }
                // 构建MarkerOption，用于在地图上添加Marker
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
                OverlayOptions option = new MarkerOptions()
                        .position(latlng).zIndex(5).icon(bitmap);
                // 在地图上添加Marker，并显示
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                // The park is stored on the marker under the key "info", so it can be read back
                // from the marker later.
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                marker.setExtraInfo(bundle);
            }
        }
    }

    /**
     * 将视图转化为图片
     */
    private Bitmap getViewBitmap(View v) {
        // The view has no parent, so it is measured with UNSPECIFIED specs to its natural size and
        // laid out to that size before the cache is built. Without the layout step it would have
        // zero size and no drawing cache.
        v.setDrawingCacheEnabled(true);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight()); // 按测量得到的宽高布局
        v.buildDrawingCache(); // 生成绘制缓存
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache()); // 创建bitmap对象
        return bmp;
    }

    /**
     * 用网页版百度地图导航
     */
    private void openWebMap(double originLat, double originLon, String originName, double destLat,
                            double destLon, String destName, String destAdd) {
        // OpenLocalMapUtil builds the web map URI from both points, the names and the app name;
        // the callers here pass empty names and address.
        String loca = OpenLocalMapUtil.getWebBaiduMapUri(String.valueOf(originLat), String.valueOf(originLon),
                originName, String.valueOf(destLat), String.valueOf(destLon), destName, destAdd, getResources().getString(R.string.app_name));
        Uri uri = Uri.parse(loca);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * Called on each 40000220 result with state 1, so every such result opens a new dialog.
     */
    private void showChooseDialog(final String cover, final String url, final String name) {
        Log.d("Home2Fragment", "showChooseDialog url = " + url);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_center);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recharge_discount,
                null);
        mCloseDialogButton = (ImageView) view.findViewById(R.id.iv_close_dialog);
        mRechargeActivityBg = (ImageView) view.findViewById(R.id.iv_recharge_activity_bg);
        // Tapping the picture closes the dialog and opens the activity URL in ActionWebActivity,
        // with the activity name as title; the close button only dismisses.
        mRechargeActivityBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                ActionWebActivity.startActivity(getActivity(), name,
                        (url), true);
            }
        });
        // Without a cover URL the picture view keeps what the layout gives it.
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.getInstance().displayImage(cover, mRechargeActivityBg);
        }
        mCloseDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The inflated view fills the window content at full width and wrapped height, centred;
        // touches outside do not close the dialog.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
