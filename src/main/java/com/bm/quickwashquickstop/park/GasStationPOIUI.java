/*
 * An Android screen that finds gas stations near the user with the Baidu nearby POI search, draws
 * them as map markers and list rows, shows the price of a chosen fuel grade, and hands a chosen
 * station to a map app or to the web map for navigation. onCreate injects the views, scans the
 * installed packages on a worker thread, then builds the map and runs a first search from the
 * stored location. Results arrive in onGetPoiResult, which stores them in GasStationManager's
 * shared static list; the markers, the list, the bottom panel and the navigation data all read
 * that list back. Each location fix that lands far from the last search center moves the center
 * and searches again. onDestroy stops location and search and empties the shared list.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.utils.StopMapUtils;
import com.bm.quickwashquickstop.main.manager.ChooseMapInfoManager;
import com.bm.quickwashquickstop.main.model.ChooseMapInfo;
import com.bm.quickwashquickstop.mine.CommonSpinerPopWindow;
import com.bm.quickwashquickstop.mine.GasStationDetailsUI;
import com.bm.quickwashquickstop.park.adapter.GasStationListAdapter;
import com.bm.quickwashquickstop.park.manager.GasStationManager;
import com.bm.quickwashquickstop.park.model.GasStationInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.OpenLocalMapUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implementing OnGetPoiSearchResultListener lets mPoiSearch deliver its results straight to this
 * activity, and every lifecycle callback below is also forwarded to mMapView.
 */
public class GasStationPOIUI extends BaseActivity implements OnGetPoiSearchResultListener {

    public static final String EXTRA_GAS_TAG = "gas_tag";
    /**
     * mTag holds one of these three grade codes; GAS_TYPE_90 is paired with the 0# price wherever
     * a price is shown.
     */
    public static final int GAS_TYPE_92 = 1;
    public static final int GAS_TYPE_95 = 2;
    public static final int GAS_TYPE_90 = 3;

    @ViewInject(R.id.gas_no_network_layout)
    private LinearLayout mNoNetworkLayout;
    @ViewInject(R.id.gas_station_empty_Layout)
    private ImageView mTextGasEmpty;

    @ViewInject(R.id.gas_display_info_layout)
    private LinearLayout mGasBottomLayout;
    @ViewInject(R.id.gas_park_name)
    private TextView mTextGasName;
    @ViewInject(R.id.gas_park_distance)
    private TextView mTextDistance;
    @ViewInject(R.id.gas_type_address)
    private TextView mTextAddress;
    @ViewInject(R.id.gas_type)
    private TextView mTextGasType;
    @ViewInject(R.id.gas_type_price)
    private TextView mTextGasTypePrice;

    @ViewInject(R.id.input_gas_listview)
    private ListView mListView;

    @ViewInject(R.id.gas_car_mapview)
    public TextureMapView mMapView;

    @ViewInject(R.id.gas_list_change_header)
    private TextView mTextListTab;
    @ViewInject(R.id.gas_map_change_header)
    private TextView mTextMapTab;
    @ViewInject(R.id.gas_station_list_layout)
    private LinearLayout mGasListLayout;
    @ViewInject(R.id.gas_station_map_layout)
    private LinearLayout mGasMapLayout;

    @ViewInject(R.id.gas_oil_price_layout)
    private TextView mTextGasPrice;

    private GasStationInfo mChooseGasInfo;
    private GasStationListAdapter mListAdapter;
    /**
     * The intent sets this first, and initChoosePopWindow then overwrites it when the stored
     * choice is 1, 2 or 3; displayGasInfoUI and the list adapter read it to pick the price.
     */
    private int mTag;

    private BaiduMap mBaiduMap;
    /**
     * These hold the center of the last search; the location listener measures new fixes against
     * them, and the first-station ranking uses them.
     */
    private double mChooseSearchLat, mChooseSearchLng;
    private PoiSearch mPoiSearch = null;
    /**
     * initView replaces this literal with the stored user location before the first search runs.
     */
    private LatLng center = new LatLng(39.92235, 116.380338);
    private int radius = 5000;
    /**
     * This is the page number for the nearby search; nothing in this class changes it, so every
     * search asks for page 0.
     */
    private int loadIndex = 0;
    private CommonSpinerPopWindow mSpinerPopWindow;
    public LocationClient locationClient = null;
    /**
     * This is static, so every instance shares the names of all installed packages from the latest
     * scan; toChooseRouteMapUI tests it for the map apps.
     */
    public static List<String> packageNames = new ArrayList<>();

    /**
     * Helper for callers: it puts the grade code into the intent under EXTRA_GAS_TAG.
     */
    public static void startActivity(Context context, int tag) {
        Intent intent = new Intent(context, GasStationPOIUI.class);
        intent.putExtra(EXTRA_GAS_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gas_station_and_poi);
        // Injection has to run before mMapView.onCreate and the init methods, because each of them
        // dereferences injected views.
        x.view().inject(this);
        mMapView.onCreate(this, savedInstanceState);
        // The package scan runs in the background. initView has to run before initMapUI because it
        // sets mBaiduMap. initChoosePopWindow runs last, so its stored grade wins over the intent
        // value.
        onPreInitView();
        initView();
        initMapUI();
        initChoosePopWindow();
    }


    private void onPreInitView() {
        // The scan loads labels and icons for every package, which can be slow, so it runs on the
        // pool; the waiting dialog is shown and dismissed through runOnUiThread because views may
        // only be touched on the UI thread.
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                GasStationPOIUI.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWaitingDialog(R.string.common_waiting);
                    }
                });

                List<ChooseMapInfo> chooseMapInfoList = new ArrayList<>();
                PackageManager manager = getApplication().getPackageManager();
                List<PackageInfo> apps = manager.getInstalledPackages(0);
                // Clearing first keeps names from an earlier scan from piling up in the shared
                // static list.
                packageNames.clear();
                for (PackageInfo p : apps) {

                    String appName = p.applicationInfo.loadLabel(manager).toString();

                    String pName = p.packageName;

                    Drawable appIcon = p.applicationInfo.loadIcon(manager);

                    // Every package name is recorded here, not only map apps, so that
                    // toChooseRouteMapUI can use a plain contains check.
                    packageNames.add(pName);

                    // Only these three package names produce a ChooseMapInfo entry, each with its
                    // own icon and display name; the entries follow the order in which the
                    // packages are listed.
                    if ("com.baidu.BaiduMap".equals(pName)) {
                        ChooseMapInfo mapInfo = new ChooseMapInfo();
                        mapInfo.setMapIcon(appIcon);
                        mapInfo.setMapName("百度地图");
                        chooseMapInfoList.add(mapInfo);
                    } else if ("com.autonavi.minimap".equals(pName)) {
                        ChooseMapInfo mapInfo = new ChooseMapInfo();
                        mapInfo.setMapIcon(appIcon);
                        mapInfo.setMapName("高德地图");
                        chooseMapInfoList.add(mapInfo);
                    } else if ("com.tencent.map".equals(pName)) {
                        ChooseMapInfo mapInfo = new ChooseMapInfo();
                        mapInfo.setMapIcon(appIcon);
                        mapInfo.setMapName("腾讯地图");
                        chooseMapInfoList.add(mapInfo);
                    }
                }
                // The list is published even when it is empty; in that case updateMapAppInfos
                // returns without doing anything.
                ChooseMapInfoManager.setChooseMapInfoList(chooseMapInfoList);


                GasStationPOIUI.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                    }
                });
            }
        });
    }

    private void initView() {

        if (getIntent() != null) {
            // If the intent carries no grade, the default is GAS_TYPE_92.
            mTag = getIntent().getIntExtra(EXTRA_GAS_TAG, GAS_TYPE_92);
        }

        mBaiduMap = mMapView.getMap();
        // The stored location strings are parsed to doubles and become both the search center and
        // the reference point for later location fixes.
        mChooseSearchLng = ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude());
        mChooseSearchLat = ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude());
        mPoiSearch = PoiSearch.newInstance();
        // The listener is registered before searchNearbyProcess runs, so the first result reaches
        // onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        center = new LatLng(mChooseSearchLat, mChooseSearchLng);

        // The adapter starts with no data; onGetPoiResult and the grade picker fill it later
        // through updateDataUI.
        mListAdapter = new GasStationListAdapter(this, null, mTag);
        mListView.setAdapter(mListAdapter);
        // This reflects whatever GasStationManager holds at this moment; onDestroy sets the list
        // to null, so a fresh screen normally shows the empty image.
        displayEmptyUI();

        final MapStatus mapStatus = new MapStatus.Builder().target(center).zoom(14.0f).build();

        // 设定中心点坐标
        final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);

        mBaiduMap.setMapStatus(mapStatusUpdate);
        // The first search uses the stored location; the location listener triggers any later
        // searches.
        searchNearbyProcess();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row click opens the details screen for the station the adapter holds at that
                // position; null items are ignored.
                GasStationInfo mInfo = (GasStationInfo) parent.getAdapter().getItem(position);
                if (mInfo != null) {

                    GasStationDetailsUI.startActivity(GasStationPOIUI.this,mInfo);
                }
            }
        });
        // The screen opens on the map; the list-tab header stays visible so the user can switch to
        // the list.
        mGasListLayout.setVisibility(View.GONE);
        mGasMapLayout.setVisibility(View.VISIBLE);
        mTextListTab.setVisibility(View.VISIBLE);
        mTextMapTab.setVisibility(View.GONE);
    }

    private void initMapUI() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // LocationClient is built on the application context and not on the activity.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(myListener);    //注册监听函数

        // The options must be set before start() so that the first request already uses them.
        setLocationOption();
        locationClient.start();

        // 设置是否显示路况
        mBaiduMap.setTrafficEnabled(true);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The bundle is the one displayStopInfoToMap attached under the key "info", so
                // every marker drawn there carries its own station.
                Bundle bundle = marker.getExtraInfo();
                mChooseGasInfo = (GasStationInfo) bundle.getSerializable("info");
                // The clicked station is handed to GasStationManager, then all markers are redrawn
                // from the manager's list, where each item's isChoose flag picks the chosen or the
                // normal icon.
                GasStationManager.handGasInfoChooseList(mChooseGasInfo);
                displayGasInfoUI(mChooseGasInfo);
                displayStopInfoToMap(GasStationManager.getGasStationInfoList());
                MapStatusUpdate mapStatusUpdate =
                        MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                                .target(new LatLng(mChooseGasInfo.getGasLat(), mChooseGasInfo
                                        .getGasLng())).zoom(14.0f).build());
                mBaiduMap.setMapStatus(mapStatusUpdate);
                // This copies the newly chosen station into the map-app entries so that later
                // navigation targets it.
                updateMapAppInfos();
                // Returning true consumes the click.
                return true;
            }
        });
    }

    /**
     * The drop-down rows are, in order, the 92#, 95# and 0# prices, so a row position maps to a
     * grade code. If the stored grade is not 1, 2 or 3, mTag keeps its intent value and the price
     * label is left unset.
     */
    private void initChoosePopWindow() {
        final List<String> disPlayTypeList = new ArrayList<>();
        disPlayTypeList.add("92#:" + UserSettings.getE92Price());
        disPlayTypeList.add("95#:" + UserSettings.getE95Price());
        disPlayTypeList.add("0#:" + UserSettings.getE0Price());
        int tag = UserSettings.getChooseGasType();
        if (tag == GAS_TYPE_92) {
            mTag = GAS_TYPE_92;
            mTextGasPrice.setText("92#:" + UserSettings.getE92Price());
        } else if (tag == GAS_TYPE_95) {
            mTag = GAS_TYPE_95;
            mTextGasPrice.setText("95#:" + UserSettings.getE95Price());
        } else if (tag == GAS_TYPE_90) {
            mTag = GAS_TYPE_90;
            mTextGasPrice.setText("0#:" + UserSettings.getE0Price());
        }
        mSpinerPopWindow = new CommonSpinerPopWindow(this);
        mSpinerPopWindow.refreshData(disPlayTypeList);

        mSpinerPopWindow.setItemListener(new CommonSpinerPopWindow.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // For example, picking row 1 shows the 95# text and sets mTag to 2; the bottom
                // panel and the list are then redrawn with the 95# price.
                mTextGasPrice.setText(disPlayTypeList.get(pos));
                if (pos == 0) {
                    mTag = GAS_TYPE_92;
                } else if (pos == 1) {
                    mTag = GAS_TYPE_95;
                } else if (pos == 2) {
                    mTag = GAS_TYPE_90;
                }
                displayGasInfoUI(mChooseGasInfo);
                mListAdapter.updateDataUI(GasStationManager.getGasStationInfoList(), mTag);
            }
        });
    }

    private void displayEmptyUI() {

        List<GasStationInfo> list = GasStationManager.getGasStationInfoList();
        // A null list and an empty list are treated the same: both show the empty image.
        if (list != null && list.size() > 0) {
            mTextGasEmpty.setVisibility(View.GONE);
        } else {
            mTextGasEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each fix updates the location dot. A new search runs only when the fix is positive in both
     * coordinates and distanceOfTwoPoints reports more than 1000 from the last search center; a
     * fix that close keeps the current results.
     */
    public BDAbstractLocationListener myListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // The direction is fixed at 100 and does not come from the device.
            MyLocationData locData = new MyLocationData.Builder().accuracy
                    (location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude()).longitude
                            (location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            // Fixes with either coordinate at or below 0.01 are not used for re-searching.
            if (latitude > 0.01 && longitude > 0.01) {
                long lngValue = StopMapUtils.distanceOfTwoPoints(mChooseSearchLat, mChooseSearchLng,
                        latitude, longitude);
                // For example, if the stored center gives a distance of 1500 to a new fix, the
                // center moves to the fix, a new search runs and the map animates there at zoom
                // 14; a distance of 800 leaves everything as it is.
                if (lngValue > 1000) {
                    center = new LatLng(latitude, longitude);
                    mChooseSearchLat = latitude;
                    mChooseSearchLng = longitude;
                    searchNearbyProcess();
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location
                            .getLatitude(), location.getLongitude()), 14.0f);
                    mBaiduMap.animateMapStatus(msu);
                }
            }
        }
    };

    /**
     * These are the start label and the city passed to the web map when no map app is installed.
     */
    private final String SNAME = "起点";
    private final String CITY = "贵阳";

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位
        // 模式

        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02

        // The 5000 ms scan span makes the client deliver repeated fixes about every five seconds,
        // and each one goes through myListener.
        option.setScanSpan(5000); // 设置发起定位请求的间隔时

        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息

        option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向

        locationClient.setLocOption(option);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false means this screen handles no messages.
        return false;
    }


    /**
     * xUtils binds this method as the click listener for the six listed view ids.
     */
    @Event(value = {R.id.gas_header_back, R.id.gas_map_change_header, R.id.gas_list_change_header,
            R.id.gas_display_info_layout, R.id.gas_address_nvi_layout, R.id
            .gas_oil_price_layout}, type = View.OnClickListener.class)
    @SuppressWarnings("unused")
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.gas_header_back:
                finish();
                break;
            case R.id.gas_address_nvi_layout:
                // Navigation needs a chosen station, so without one the screen only shows a
                // failure toast.
                if (mChooseGasInfo == null) {
                    showToast("导航失败");
                    return;
                }
                toChooseRouteMapUI();
                break;
            case R.id.gas_display_info_layout:
                GasStationDetailsUI.startActivity(GasStationPOIUI.this,mChooseGasInfo);
                break;
            // The two tab headers swap: each one hides itself and shows the other, and the
            // matching content layout becomes visible.
            case R.id.gas_map_change_header:
                mGasListLayout.setVisibility(View.GONE);
                mGasMapLayout.setVisibility(View.VISIBLE);
                mTextListTab.setVisibility(View.VISIBLE);
                mTextMapTab.setVisibility(View.GONE);
                break;
            case R.id.gas_list_change_header:
                mGasListLayout.setVisibility(View.VISIBLE);
                mGasMapLayout.setVisibility(View.GONE);
                mTextListTab.setVisibility(View.GONE);
                mTextMapTab.setVisibility(View.VISIBLE);
                break;
            case R.id.gas_oil_price_layout:
                // The drop-down is as wide as the price label and is shown 65 pixels higher than a
                // plain drop-down would be.
                mSpinerPopWindow.setWidth(mTextGasPrice.getWidth());
                mSpinerPopWindow.showAsDropDown(mTextGasPrice, 0, -65);
                break;
            default:
                break;
        }
    }

    /**
     * 附近搜索
     */
    public void searchNearbyProcess() {
        // When showNetworkUnavailableIfNeed returns true, no search is sent. The no-network layout
        // replaces the empty image only when the adapter has no rows, so earlier results stay on
        // screen.
        if (showNetworkUnavailableIfNeed()) {
            if (mListAdapter != null && mListAdapter.getCount() <= 0) {
                mTextGasEmpty.setVisibility(View.GONE);
                mNoNetworkLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The keyword is gas station, the results are sorted nearest first, and the search uses
        // the current center, the radius and page loadIndex; the answer arrives later in
        // onGetPoiResult.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword
                ("加油站")
                .sortType(PoiSortType.distance_from_near_to_far).location(center).radius(radius)
                .pageNum(loadIndex);
        mPoiSearch.searchNearby(nearbySearchOption);
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // On success, each PoiInfo becomes a GasStationInfo that carries only latitude, longitude,
        // name and address, and the whole list replaces the manager's shared list.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            mNoNetworkLayout.setVisibility(View.GONE);
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            List<GasStationInfo> list = new ArrayList<>();
            for (int i = 0; i < poiInfos.size(); i++) {
                PoiInfo poiInfo = poiInfos.get(i);
                GasStationInfo gasInfo = new GasStationInfo();
                gasInfo.setGasLat(poiInfo.location.latitude);
                gasInfo.setGasLng(poiInfo.location.longitude);
                gasInfo.setGasSName(poiInfo.name);
                gasInfo.setGasSAddress(poiInfo.address);
                list.add(gasInfo);
            }
            GasStationManager.setGasStationInfoList(list);

            // The initial selection is whatever station the manager returns for the search center;
            // displayStopInfoToMap then animates the map to it.
            mChooseGasInfo = GasStationManager.getRankGasListForFirst(mChooseSearchLat,
                    mChooseSearchLng);

            displayStopInfoToMap(GasStationManager.getGasStationInfoList());
            // The adapter gets the manager's list together with the current grade, so the list
            // rows show the selected price.
            mListAdapter.updateDataUI(GasStationManager.getGasStationInfoList(), mTag);
            displayEmptyUI();
        }
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            displayEmptyUI();
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // For an ambiguous keyword, the suggested city names are joined with a trailing comma
        // each; with cities A and B the toast reads 在A,B,找到结果.
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(GasStationPOIUI.this, strInfo, Toast
                    .LENGTH_LONG).show();
        }
        displayEmptyUI();
    }

    /**
     * The detail and indoor callbacks are part of the listener interface and are not used on this
     * screen.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Copies the chosen station into every map-app entry, with the coordinates turned into strings
     * by concatenation (26.5 becomes "26.5"). Nothing changes when the scan found no map app or no
     * station is chosen.
     */
    public void updateMapAppInfos() {
        List<ChooseMapInfo> infos = ChooseMapInfoManager.getChooseMapInfoList();
        if (infos.size() <= 0) {
            return;
        }
        if (mChooseGasInfo != null) {
            String latitude = "" + mChooseGasInfo.getGasLat();
            String longitude = "" + mChooseGasInfo.getGasLng();
            String address = mChooseGasInfo.getGasSAddress();
            String storeName = mChooseGasInfo.getGasSName();
            for (ChooseMapInfo info : infos) {
                info.setLatitude(latitude);
                info.setLongitude(longitude);
                info.setShopName(storeName);
                info.setAddress(address);
            }
            ChooseMapInfoManager.setChooseMapInfoList(infos);
        }
    }


    private void toChooseRouteMapUI() {
        // If the scan has not yet filled packageNames, nothing happens. If at least one of the
        // three map packages is present, the route chooser opens; otherwise the web map opens.
        if (packageNames != null && packageNames.size() > 0) {
            if (packageNames.contains("com.baidu.BaiduMap") || packageNames.contains
                    ("com.autonavi.minimap") || packageNames.contains("com.tencent.map")) {
                ChooseMapInfo info = new ChooseMapInfo();
                // The destination is copied into a new entry instead of the shared
                // ChooseMapInfoManager list.
                info.setLatitude("" + mChooseGasInfo.getGasLat());
                info.setLongitude("" + mChooseGasInfo.getGasLng());
                info.setAddress(mChooseGasInfo.getGasSAddress());
                info.setShopName(mChooseGasInfo.getGasSName());
                Log.e("asytest", "onMarkerClickendLng--->" + mChooseGasInfo.getGasLat() + "endLat" +
                        "--->" + mChooseGasInfo.getGasLng() + "shopName---->" + mChooseGasInfo
                        .getGasSName() + "address---->" + mChooseGasInfo.getGasSAddress());
                ChooseRouteMapUI.startActivity(GasStationPOIUI.this, info);
            } else {
                // 未安装地图应用时打开网页版百度地图
                openWebMap(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()),
                        ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude()), SNAME,
                        mChooseGasInfo.getGasLat(), mChooseGasInfo.getGasLng(), mChooseGasInfo
                                .getGasSName(), CITY);
            }
        }
    }

    private void openWebMap(double lat, double lng, String sName, double eLat, double eLng, String
            eName, String city) {
        // OpenLocalMapUtil builds the URL from string coordinates, the names, the city and the app
        // name, and ACTION_VIEW lets the system open it.
        String url = OpenLocalMapUtil.getWebBaiduMapUri(String.valueOf(lat), String.valueOf(lng),
                sName, String.valueOf(eLat),
                String.valueOf(eLng), eName, city, getString(R.string.app_name));
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * This fills the bottom panel for a station. The switch picks the grade label and price from
     * mTag, and the default branch covers GAS_TYPE_90 as well as any other value.
     */
    private void displayGasInfoUI(GasStationInfo info) {

        if (info != null) {
            mGasBottomLayout.setVisibility(View.VISIBLE);
            mTextGasName.setText(info.getGasSName());
            mTextAddress.setText(info.getGasSAddress());
            // The station's distance is formatted by ContentUtils.formatKM before it is shown.
            String kmValue = ContentUtils.formatKM(info.getDistance());
            mTextDistance.setText(kmValue);
            switch (mTag) {
                case GAS_TYPE_92:
                    mTextGasType.setText("92#：");
                    mTextGasTypePrice.setText(ContentUtils.formatPrice5(UserSettings.getE92Price
                            ()) + "元/升");
                    break;
                case GAS_TYPE_95:
                    mTextGasType.setText("95#：");
                    mTextGasTypePrice.setText(ContentUtils.formatPrice5(UserSettings.getE95Price
                            ()) + "元/升");
                    break;
                default:
                    mTextGasType.setText("0#柴油：");
                    mTextGasTypePrice.setText(ContentUtils.formatPrice5(UserSettings.getE0Price()) +
                            "元/升");
                    break;
            }
        } else {
            mGasBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty list returns before the map is cleared, so earlier markers stay. Otherwise
     * every overlay is removed, one marker is added for each non-null station, and the map
     * animates to mChooseGasInfo if there is one.
     */
    private void displayStopInfoToMap(List<GasStationInfo> gasStationInfoList) {
        if (gasStationInfoList == null || gasStationInfoList.size() <= 0) {
            return;
        }
        mBaiduMap.clear();
        for (GasStationInfo info : gasStationInfoList) {
            if (info == null) {
                continue;
            }
            double lng = info.getGasLng();
            double lat = info.getGasLat();
            Log.i("chen", "displayMap: info.isChoose()   " + info.isChoose());
            // This local center is only the marker position; it hides the search-center field
            // inside this loop.
            LatLng center = new LatLng(lat, lng);
            // Each marker icon is drawn from a freshly inflated overlay layout; the count text is
            // hidden and the icon follows isChoose.
            View view = LayoutInflater.from(this).inflate(R.layout.ui_park_overlay, null);
            TextView countView = (TextView) view.findViewById(R.id.text_park_count);
            countView.setVisibility(View.GONE);
            ImageView iconView = (ImageView) view.findViewById(R.id.park_overlay_icon);
            if (info.isChoose()) {
                iconView.setImageResource(R.drawable.gas_choose_icon);
            } else {
                iconView.setImageResource(R.drawable.gas_normal_icon);
            }
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
            OverlayOptions options = new MarkerOptions().position(center).icon(descriptor)
                    .zIndex(5);
            // The station goes into the marker's extra bundle so that onMarkerClick can read it
            // back.
            Marker mMarker = (Marker) mBaiduMap.addOverlay(options);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            mMarker.setExtraInfo(bundle);

        }

        if (mChooseGasInfo != null) {
            MapStatusUpdate msu =
                    MapStatusUpdateFactory.newLatLngZoom(new LatLng(mChooseGasInfo.getGasLat(),
                            mChooseGasInfo.getGasLng()), 14.0f);
            mBaiduMap.animateMapStatus(msu);
        }
    }

    /**
     * The view is never attached to a window, so it is measured UNSPECIFIED to its natural size
     * and laid out at that size before the drawing cache is built and turned into a bitmap.
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }


    @Override
    protected void onPause() {
        // The map view is paused and resumed together with the activity, as the SDK requires.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped and the search is released before the map view is
        // destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
        // Emptying the shared list after super.onDestroy means the next time the screen opens it
        // starts with no stations.
        GasStationManager.setGasStationInfoList(null);
    }
}
