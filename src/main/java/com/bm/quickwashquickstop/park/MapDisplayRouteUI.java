/*
 * Shows the entrances of one parking lot as markers on a Baidu map and, when an entrance is
 * tapped, starts route choice toward it. statrtActivity packs the destination coordinates, name,
 * address and an optional ParkDetailsInfo into the intent. onCreate reads them, starts a
 * background scan of installed packages, then builds the map, the user's location layer and the
 * entrance markers. Tapping a marker copies that entrance's coordinates and channel name into
 * mEndLat, mEndLng and mShopName. It then opens ChooseRouteMapUI when one of three known map
 * packages was found, or a web Baidu map route otherwise. The packageNames list, filled by the
 * scan thread and read by the marker handler, decides which path runs.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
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
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.main.manager.ChooseMapInfoManager;
import com.bm.quickwashquickstop.main.model.ChooseMapInfo;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.OpenLocalMapUtil;

import java.util.ArrayList;
import java.util.List;

public class MapDisplayRouteUI extends BaseActivity implements View.OnClickListener, BaiduMap.OnMarkerClickListener {

    private TextureMapView mMapView = null;
    private BaiduMap mBaidumap = null;
    /**
     * Position of the last entrance placed by displayStopInfoToMap. setUserMapCenter and
     * setUserMapAbout both target it, at zoom 18 and 14.
     */
    private LatLng point = null;// 停车场标示位置
    private static final String EXTRA_PARK_CAR_INFO = "extra_park_car";
    private static final String EXTRA_LAT = "extra_lat";
    private static final String EXTRA_LONGIT = "extra_longitu";
    private static final String EXTRA_SHOP_NAME = "extra_shop_name";
    private static final String EXTRA_SHOP_ADDRESS = "extra_lshop_address";
    private ImageView mMapCenter;//定位跳转
    private ImageView mMapAbout;//全局地图

    /**
     * Routing destination. It starts from the intent extras, with 0 when an extra is missing, and
     * is replaced by the tapped entrance in onMarkerClick.
     */
    private double mEndLat;//停车场纬度
    private double mEndLng;//停车场经度
    private String mShopAddress;//地址
    private String mShopName;//名称
    /**
     * Static, so every instance shares it and each onCreate overwrites it; it is null when the
     * caller passed no info.
     */
    private static ParkDetailsInfo nearInfo;
    /**
     * Entrances to draw as markers. It stays null when no ParkDetailsInfo came with the intent,
     * and then displayStopInfoToMap returns without drawing.
     */
    private List<ParkDetailsInfo.ChannelBean> info;
    private int[] messages = {40000008};
    /**
     * Start label and city handed to the web map when no known map app is installed.
     */
    private String SNAME = "起点";
    private String CITY = "贵阳";

    /**
     * The info bundle is added only when info is non-null; otherwise onCreate reads null from
     * getSerializableExtra. The coordinates travel as double extras and are read back with 0 as
     * the default.
     */
    public static void statrtActivity(Context context, String shopName, String address, double endLat, double endLng, ParkDetailsInfo info) {
        Intent intent = new Intent(context, MapDisplayRouteUI.class);
        Log.e("asytest", "endLng--->" + endLng + "endLat--->" + endLat + "shopName---->" + shopName + "address---->" + address);
        intent.putExtra(EXTRA_LONGIT, endLng);
        intent.putExtra(EXTRA_LAT, endLat);
        intent.putExtra(EXTRA_SHOP_NAME, shopName);
        intent.putExtra(EXTRA_SHOP_ADDRESS, address);
        Log.e("asytest", "info-------->" + info);
        if (null != info) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_PARK_CAR_INFO, info);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_route);
        Log.e("asytest", "---------oncreat----------");
        // Fills the destination fields from the extras and starts the package scan before the map
        // and its markers are built.
        onPreInitView();
        nearInfo = (ParkDetailsInfo) getIntent().getSerializableExtra(EXTRA_PARK_CAR_INFO);
        if (null != nearInfo) {
            // Only the channel list is kept in an instance field; markers are drawn from it.
            info = nearInfo.getChannel();
        }
        initView();
        initData();
    }


    private void onPreInitView() {
        if (null != getIntent()) {
            mEndLat = getIntent().getDoubleExtra(EXTRA_LAT, 0);
            mEndLng = getIntent().getDoubleExtra(EXTRA_LONGIT, 0);
            mShopAddress = getIntent().getStringExtra(EXTRA_SHOP_ADDRESS);
            mShopName = getIntent().getStringExtra(EXTRA_SHOP_NAME);
            Log.e("asytest", "endLng--->" + mEndLat + "endLat--->" + mEndLng + "shopName---->" + mShopName + "address---->" + mShopAddress);

        }
        updateMapAppInfos();
    }


    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("请选择停车场入口");
        mMapView = (TextureMapView) findViewById(R.id.map_search_mapview);
        // Must follow the findViewById for mMapView, because it takes the map from that view.
        initLocationMapUI();
        mMapCenter = (ImageView) findViewById(R.id.map_center_route);
        mMapAbout = (ImageView) findViewById(R.id.map_about_route);
        mMapCenter.setOnClickListener(this);
        mMapAbout.setOnClickListener(this);
        findViewById(R.id.location_user_other_map).setOnClickListener(this);
        registerMessages(messages);
        // Draws the entrances last, after the map and its marker-click listener exist.
        displayStopInfoToMap(info);
    }

    private void initData() {
    }

    /**
     * 初始化百度地图
     */
    private void initLocationMapUI() {
        mBaidumap = mMapView.getMap();
        // 定义起始位置和缩放比例
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude())
                , ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude())), mBaidumap.getMaxZoomLevel() - 8.5F);
        // The start zoom is the map's maximum zoom minus 8.5; with a maximum of 21, the map would
        // animate to 12.5 over the stored user location.
        mBaidumap.animateMapStatus(mapStatusUpdate);
        mMapView.showZoomControls(false);// 隐藏百度自带的放大缩小按钮
        // 设置定位图层
        mBaidumap.setMyLocationEnabled(true);
        mBaidumap.setOnMarkerClickListener(this);
        // The location layer uses the stored latitude and longitude from UserSettings, converted
        // from strings by ContentUtils, with accuracy 0 and direction 100.
        MyLocationData.Builder locationData = new MyLocationData.Builder();
        locationData.latitude(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()));
        locationData.longitude(ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude()));
        locationData.accuracy(0f);
        locationData.direction(100);
        MyLocationData myLocationData = locationData.build();
        mBaidumap.setMyLocationData(myLocationData);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_current_location_icon);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
        mBaidumap.setMyLocationConfiguration(configuration);
        // point is assigned later by displayStopInfoToMap, which recenters again for each entrance
        // it draws.
        setUserMapCenter();
    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000008:
                if (msg.arg1 == 1) {
                    initData();
                }
                break;
        }
        return false;
    }


    @Override
    protected void onPause() {
        // The map view receives the pause, resume and destroy calls alongside the activity, as the
        // Baidu TextureMapView expects.
        mMapView.onPause();
        Log.e("asytest", "---------onPause----------");
        // Puts back the entrances that a marker tap cleared.
        displayStopInfoToMap(info);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.e("asytest", "---------onResume----------");
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }


    // 用户地图当前位置
    private void setUserMapCenter() {
        // Jumps without animation to the last entrance at zoom 18.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point)
                .zoom(18).build());
        mBaidumap.setMapStatus(mapStatusUpdate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Zoom 14 over the same point. The two buttons swap green and white icons to show
            // which view is active.
            case R.id.map_about_route://全局
                setUserMapAbout();
                mMapCenter.setImageResource(R.drawable.center_wite_icon);
                mMapAbout.setImageResource(R.drawable.about_green_icon);
                break;
            case R.id.map_center_route://居中
                setUserMapCenter();
                mMapCenter.setImageResource(R.drawable.center_green_icon);
                mMapAbout.setImageResource(R.drawable.about_wite_icon);
                break;
        }
    }

    /**
     * 查找手机上已安装的地图应用
     */
    public void updateMapAppInfos() {
        // The waiting dialog is shown through runOnUiThread, and the worker thread dismisses it
        // the same way when the scan ends.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWaitingDialog(R.string.common_waiting);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The destination is captured as strings when the thread starts, so every entry
                // built in this scan carries the same values; for example, mEndLat 26.5 becomes
                // "26.5".
                String endLat = "" + mEndLat;
                String endLng = "" + mEndLng;
                String address = mShopAddress;
                String shopName = mShopName;
                List<ChooseMapInfo> mapInfos = new ArrayList<>();
                PackageManager packageManager = getApplication().getPackageManager();
                List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                // Cleared and refilled on the worker thread, while onMarkerClick reads it on the
                // UI thread. Until it holds names, the size check in onMarkerClick skips both
                // routing paths.
                packageNames.clear();
                for (PackageInfo packageInfo : installedPackages) {
                    String packageName = packageInfo.packageName;
                    // Each installed package has its icon loaded and its name recorded. Only
                    // packages matching one of the three map package names also produce a
                    // ChooseMapInfo.
                    Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
                    packageNames.add(packageName);
                    if ("com.baidu.BaiduMap".equals(packageName)) {
                        ChooseMapInfo mapInfo = new ChooseMapInfo();
                        mapInfo.setMapIcon(icon);
                        mapInfo.setMapName("百度地图");
                        mapInfo.setLatitude(endLat);
                        mapInfo.setLongitude(endLng);
                        mapInfo.setShopName(shopName);
                        mapInfo.setAddress(address);
                        mapInfos.add(mapInfo);
                    } else if ("com.autonavi.minimap".equals(packageName)) {
                        ChooseMapInfo mapInfo = new ChooseMapInfo();
                        mapInfo.setMapIcon(icon);
                        mapInfo.setMapName("高德地图");
                        mapInfo.setLatitude(endLat);
                        mapInfo.setLongitude(endLng);
                        mapInfo.setShopName(shopName);
                        mapInfo.setAddress(address);
                        mapInfos.add(mapInfo);
                    } else if ("com.tencent.map".equals(packageName)) {
                        ChooseMapInfo mapInfo = new ChooseMapInfo();
                        mapInfo.setMapIcon(icon);
                        mapInfo.setMapName("腾讯地图");
                        mapInfo.setLatitude(endLat);
                        mapInfo.setLongitude(endLng);
                        mapInfo.setShopName(shopName);
                        mapInfo.setAddress(address);
                        mapInfos.add(mapInfo);
                    }
                }
                // Publishes the found map apps to ChooseMapInfoManager, one entry per matching
                // package and possibly none.
                ChooseMapInfoManager.setChooseMapInfoList(mapInfos);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                    }
                });
            }
        }).start();
    }

    //当手机上无百度地图，高德地图，腾讯地图时，打开网页版百度地图
    private void openWebMap(double startlat, double slartlng, String sname, double endlat,
                            double endlon, String ename, String city) {
        // The web URI carries the start and end coordinates as strings, the start label, the
        // destination name, the city and this app's name, and is opened with ACTION_VIEW.
        Uri uri = Uri.parse(OpenLocalMapUtil.getWebBaiduMapUri(String.valueOf(startlat), String.valueOf(slartlng), sname,
                String.valueOf(endlat), String.valueOf(endlon), ename, city,
                getString(R.string.app_name)));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 所有地图应用
     */
    List<String> packageNames = new ArrayList<String>();

    /**
     * 获取并展示停车场或泊车场地址
     */
    private void displayStopInfoToMap(List<ParkDetailsInfo.ChannelBean> info) {
        // 将各入口位置在地图上显示
        if (null == info || info.size() <= 0) {
            // With no entrances the method returns before clearing, so the current overlays stay
            // on the map.
            return;
        }
        // Clears every overlay first, so a second call, such as the one from onPause, redraws the
        // set instead of stacking duplicates.
        mBaidumap.clear();
        double lng = 0;
        double lat = 0;
        for (ParkDetailsInfo.ChannelBean data : info) {
            if (null == data) {
                continue;
            }
            // Each coordinate goes through a string and Double.valueOf, with 0 used when the
            // string is empty.
            String lon = "" + data.getLongitude();
            String lats = "" + data.getLatitude();
            lng = TextUtils.isEmpty(lon) ? 0 : Double.valueOf(lon);
            lat = TextUtils.isEmpty(lats) ? 0 : Double.valueOf(lats);
            // point is reassigned on every pass, so after the loop it holds the last non-null
            // entrance.
            point = new LatLng(lat, lng);
            // 将地址在地图上标示
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.ui_park_adress_overlay, null);
            TextView textView = (TextView) view.findViewById(R.id.text_park_count);
            ImageView imageView = (ImageView) view.findViewById(R.id.park_overlay_icon);
            textView.setText(" ");
            imageView.setImageResource(R.drawable.adress_in_icon);
            // The marker icon is the overlay layout rendered to a bitmap, with a blank count text
            // and the entrance icon.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getViewBitmap(view));
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(point)
                    .icon(bitmapDescriptor)
                    .zIndex(14);
            Marker marker = (Marker) mBaidumap.addOverlay(overlayOptions);
            // Recenters at zoom 18 on each entrance in turn, so the final view rests on the last
            // one.
            setUserMapCenter();
            Bundle bundle = new Bundle();
            // The channel is attached under the key "info", which onMarkerClick reads back to find
            // the tapped entrance.
            bundle.putSerializable("info", data);
            marker.setExtraInfo(bundle);
        }
    }


    // 用户可显示范围地图
    private void setUserMapAbout() {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point)
                .zoom(14).build());
        mBaidumap.setMapStatus(mapStatusUpdate);
    }

    /**
     * View转Bitmap
     *
     * @param view
     * @return
     */
    private Bitmap getViewBitmap(View view) {
        // Unspecified measure specs let the view take its natural size. The layout at that size
        // has to happen before the drawing cache holds anything to copy.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }

    /*************************************************
     *
     * 监听对应的停车场
     *
     * *************************************************/
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (null != mBaidumap) {
            // Every marker, including the tapped one, is removed on each tap.
            mBaidumap.clear();
        }

        if (null != marker && null != marker.getExtraInfo()) {
            // The extra info is cast back to ChannelBean. Only the coordinates and the name
            // change; mShopAddress keeps the value passed in the intent.
            ParkDetailsInfo.ChannelBean bean = (ParkDetailsInfo.ChannelBean) marker.getExtraInfo().get("info");
            mEndLat = bean.getLatitude();
            mEndLng = bean.getLongitude();
            mShopName = bean.getChannel_name();
        }
        // When packageNames is empty, the tap neither routes nor opens the web map.
        if (null != packageNames && packageNames.size() > 0) {
            // 如果手机上有百度地图、高德地图或腾讯地图
            if (packageNames.contains("com.baidu.BaiduMap")
                    || packageNames.contains("com.autonavi.minimap")
                    || packageNames.contains("com.tencent.map")) {
                ChooseMapInfo mapInfo1 = new ChooseMapInfo();
                // The destination is passed as strings built from the doubles, the same format the
                // scan thread uses for its entries.
                mapInfo1.setLatitude(mEndLat + "");
                mapInfo1.setLongitude(mEndLng + "");
                mapInfo1.setAddress(mShopAddress);
                mapInfo1.setShopName(mShopName);
                Log.e("asytest", "onMarkerClick" + "endLng--->" + mEndLat + "endLat--->" + mEndLng + "shopName---->" + mShopName + "address---->" + mShopAddress);
                ChooseRouteMapUI.startActivity(this, mapInfo1);
            } else {// 如果手机上啥地图都没有
                // With none of the three map packages installed, opens a web route from the stored
                // user location, labelled with SNAME and CITY.
                openWebMap(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()), ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude())
                        , SNAME, mEndLat, mEndLng, mShopName, CITY);
            }
        }
        return false;
    }
}
