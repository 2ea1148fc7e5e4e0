/*
 * Shows nearby parking lots in two views: a Baidu map with one marker per lot, and a slide-up list
 * panel held in a ScrollLayout. A third view is a details panel for the lot picked on the map.
 * Query calls to ParkManager return their results later as Handler messages. onCreateView
 * registers these, and handleMessage reads ParkManager's static lists to rebuild the list adapter
 * or the markers. Several pieces of state tie the callbacks together: paging fields for load-more,
 * the isListSearch flag, the coordinates of the last map query and of the last list refresh, and
 * the selected lot behind the details panel and the navigation and appointment buttons. Voice
 * dictation fills either the list search box or the map search screen, depending on which button
 * started it.
 */
package com.bm.quickwashquickstop.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.ScreenHelper;
import com.bm.quickwashquickstop.common.ui.ViewHelper;
import com.bm.quickwashquickstop.common.utils.StopMapUtils;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.ContentListView;
import com.bm.quickwashquickstop.common.widght.ScrollLayout;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.listener.MyOrientationListener;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.MapSearchUI;
import com.bm.quickwashquickstop.park.ParkAppointmentUI;
import com.bm.quickwashquickstop.park.ParkDetailsNewsUI;
import com.bm.quickwashquickstop.park.adapter.ParkAllListAdapter;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ChannelInfo;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;
import com.bm.quickwashquickstop.park.model.SearchKeyInfo;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.utils.VoiceJsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：寻找停车Fragment
 */

public class NearParkFragment extends TabFragment implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnLoadMoreListener, BaiduMap.OnMapStatusChangeListener {
    /**
     * It is registered in messages. handleMessage reacts to it by collapsing the list panel and
     * hiding the selected-lot panel.
     */
    public final static int MSG_CLOSE_LIST_DISPLAY = 0x385;
    // 默认当前页数
    private int mCurPage = 1;
    // 默认页大小
    private int mPageSize = 10;
    /**
     * Total page count, taken from arg2 of the list response. Load-more is turned off once
     * mCurPage reaches it; for example, with 3 pages, two onLoadMore calls bring mCurPage to 3 and
     * the next response disables it.
     */
    private int mTotalPage = 0;
    // 标识是否列表搜索
    private boolean isListSearch = false;
    /**
     * 1 sends dictated text to MapSearchUI; any other value puts it into the list search box. It
     * is set by startRecognizer on both the granted and the permission-request path.
     */
    private int chooseVedio = 0;
    // listview状态控制
    private static boolean isListOpen;

    /**
     * Header search row. The scroll listener shows it only while the panel's scroll progress is
     * between 0 and 0.05.
     */
    @ViewInject(R.id.park_nlist_search_layout)
    private View mHeadSearchLayout;

    /**
     * Shows the selected lot's distance, as formatted by ContentUtils.formatKM in
     * displayChooseParkInfoUI.
     */
    @ViewInject(R.id.park_diaplay_distance)
    private TextView mChooseDistance;
    // 实时路况
    @ViewInject(R.id.park_map_road_state)
    private TextView mTextRoadState;
    /**
     * Recenter button icon. It switches to the modified image when any map move starts, and back
     * to the original image after a tap recenters the map.
     */
    @ViewInject(R.id.map_goto_orl_location)
    private ImageView mIconLocationOrl;


    /**
     * The map view's lifecycle is forwarded by hand: onCreate in onCreateView, then onResume,
     * onPause and onDestroy. The map can misbehave if any of these calls is left out.
     */
    @ViewInject(R.id.park_near_mapview)
    private TextureMapView mMapView;
    /**
     * Slide-up list container. initView sets its offsets, and its listener drives the header
     * visibility, the background alpha and isListOpen.
     */
    @ViewInject(R.id.park_scroll_down_layout)
    private ScrollLayout mScrollLayout;
    /**
     * Every non-empty edit starts a list search. Clearing it through setText("") sends no query.
     */
    @ViewInject(R.id.park_list_search_edit)
    private EditText mSearchEditText;
    /**
     * List of nearby lots. It is driven by the 40000053 and 40000052 responses and by onLoadMore.
     */
    @ViewInject(R.id.park_near_list_view)
    private ContentListView mParkListView;
    /**
     * Shown in place of the list when ParkManager's near list is null or empty. Its text depends
     * on isListSearch.
     */
    @ViewInject(R.id.park_near_list_empty)
    private TextView mTextListEmpty;
    // 查看查多停车场
    @ViewInject(R.id.park_look_more_park)
    private TextView mTextLookMorePark;

    /**
     * Panel for the lot selected on the map. Tapping it opens the details screen for
     * mChooseParkInfo.
     */
    @ViewInject(R.id.rl_marker_park)
    private RelativeLayout parkMarkerRl;
    // 覆盖物选中停车场信息
    private ParkCarInfo mChooseParkInfo;
    /**
     * Name of the selected lot.
     */
    @ViewInject(R.id.choose_park_name)
    private TextView mChooseParkName;
    /**
     * Remaining-space text of the selected lot.
     */
    @ViewInject(R.id.choose_park_residue_park)
    private TextView mChooseResiduePark;
    /**
     * Price line of the selected lot. displayChooseParkInfoUI builds it from the unit price and
     * unit type.
     */
    @ViewInject(R.id.choose_park_per_hour_price)
    private TextView mChooseParkPrice;
    /**
     * Visible only when the selected lot's isOnlinePay() equals "1". mChooseNoSupPay takes its
     * place otherwise.
     */
    @ViewInject(R.id.choose_park_map_online_pay)
    private TextView mChooseOnlinePay;
    /**
     * Visible when the selected lot's isOnlinePay() is anything other than "1".
     */
    @ViewInject(R.id.choose_no_auto_pay_state)
    private TextView mChooseNoSupPay;

    /**
     * initView creates this adapter, the 40000053 response replaces it, and the 40000052 response
     * and paging update it in place.
     */
    private ParkAllListAdapter mAllListAdapter;
    //查询数据信息
    private ParkDetailsInfo mAppointmentAmount;
    /**
     * Centre of the last map query. Only a map move of more than 200 from this point, or a search
     * result from onActivityResult, moves it.
     */
    private double mSearchLat;
    private double mSearchLng;

    /**
     * Location at the last list refresh. The location-update message measures from this point and
     * requeries once the user has moved 500 or more.
     */
    private double mOrlLat;
    private double mOrlLng;

    /**
     * Set in initLocationMapUI. Marker drawing, marker clicks and the button handlers all use it,
     * so that method has to run first.
     */
    private BaiduMap mBaiduMap;
    // 方向监听器
    private MyOrientationListener myOrientationListener;

    private String mParkId;

    // 语音对象
    private SpeechRecognizer mSpeechRecognizer;
    // 语音UI
    private RecognizerDialog mRecognizerDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mVideoResults = new LinkedHashMap<String, String>();

    /**
     * Takes no arguments; every field starts at its declared default.
     */
    public static NearParkFragment newInstance() {
        NearParkFragment fragment = new NearParkFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters. Views must be injected before initView touches them. mMapView.onCreate
     * must run before initLocationMapUI reads the map. Queries go out last, after the views and
     * adapter that their responses update are ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_near_park_fragment, container, false);
        // xUtils fills every @ViewInject field from the inflated view and binds the @Event onClick
        // method.
        x.view().inject(this, view);
        // Registers every id in messages, so that handleMessage receives those responses.
        registerMessages(messages);
        mMapView.onCreate(getActivity(), savedInstanceState);
        initView();
        initLocationMapUI();
        handleRequestUI();
        Log.i("chen", "onCreateView");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("chen", "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed together with the fragment.
        mMapView.onResume();
        Log.i("chen", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view is paused together with the fragment.
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the orientation listener started in initLocationMapUI before the map view is
        // destroyed. Its callback writes location data into mBaiduMap.
        myOrientationListener.stop();
        mMapView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("chen","onDestroyView");

    }

    /**
     * Message ids this fragment listens for. Every id here has a case in handleMessage.
     */
    private int[] messages = new int[]{
            40000053,
            40000008,
            40000052,
            40000145,
            MSG_CLOSE_LIST_DISPLAY,
            40000137,
    };

    /**
     * Returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 停车场列表
            case 40000053:
                // Acts only when arg1 is 10000. Any other value leaves the list as it is.
                if (msg.arg1 == 10000) {
                    // Replaces the adapter with one built on the current static near list, which
                    // also resets the list's scroll position.
                    mAllListAdapter = new ParkAllListAdapter(getActivity(), ParkManager.getNearParkInfoList());
                    mParkListView.setAdapter(mAllListAdapter);
                    if (ParkManager.getNearParkInfoList() != null && ParkManager.getNearParkInfoList().size() > 0) {
                        mTextListEmpty.setVisibility(View.GONE);
                    } else {
                        mTextListEmpty.setVisibility(View.VISIBLE);
                        // With no results, isListSearch picks which of the two empty texts to
                        // show.
                        if (isListSearch) {
                            mTextListEmpty.setText("\u656c\u8bf7\u671f\u5f85\uff0c\u66f4\u591a\u505c\u8f66\u573a\u5373\u5c06\u5f00\u901a\u54af");
                        } else {
                            mTextListEmpty.setText("\u6682\u65e0\u505c\u8f66\u573a");
                        }
                    }
                }
                break;
            // 停车场附近列表
            case 40000052:
                if (msg.arg1 == 10000) {
                    // arg2 carries the total page count, which the load-more check below compares
                    // against mCurPage.
                    mTotalPage = msg.arg2;
                    // Both indicators are stopped first, whether the request was a refresh or a
                    // load-more.
                    mParkListView.stopPullRefresh();
                    mParkListView.stopLoadMore();
                    // The adapter is updated in place, not rebuilt, so pages loaded earlier keep
                    // their scroll position.
                    if (mAllListAdapter != null) {
                        mAllListAdapter.updateDataUI(ParkManager.getNearParkInfoList());
                    }

                    // 是否已经到底部（加载更多）
                    boolean wasListSearch = isListSearch;
                    // A text search returns a single result set, so load-more is turned off and
                    // the flag is cleared. wasListSearch keeps the old value so that the empty
                    // text below still matches the request that produced these results.
                    if (!isListSearch) {
                        // Paging stops at the last page. For example, mCurPage 2 with mTotalPage 2
                        // disables load-more; mCurPage 1 with mTotalPage 2 leaves it on.
                        if (mCurPage >= mTotalPage) {
                            mParkListView.setLoadMoreEnable(false);
                        }
                    } else {
                        isListSearch = false;
                        mParkListView.setLoadMoreEnable(false);
                    }

                    if (ParkManager.getNearParkInfoList() != null && ParkManager.getNearParkInfoList().size() > 0) {
                        mTextListEmpty.setVisibility(View.GONE);
                    } else {
                        mTextListEmpty.setVisibility(View.VISIBLE);
                        if (wasListSearch) {
                            mTextListEmpty.setText("\u656c\u8bf7\u671f\u5f85\uff0c\u66f4\u591a\u505c\u8f66\u573a\u5373\u5c06\u5f00\u901a\u54af");
                        } else {
                            mTextListEmpty.setText("\u6682\u65e0\u505c\u8f66\u573a");
                        }
                    }
                }
                break;
            // 地图上显示停车信息
            case 40000145:
                if (msg.arg1 == 10000) {
                    // Draws markers from ParkManager's map list. displayStopInfoToMap ignores a
                    // null or empty list.
                    displayStopInfoToMap(ParkManager.getMapParkInfoList());
                }
                break;
            case MSG_CLOSE_LIST_DISPLAY:
                // Collapses the panel and makes its background fully transparent, the same state
                // initView sets up.
                mScrollLayout.setToExit();
                mScrollLayout.getBackground().setAlpha(0);
                // The look-more button and page reset apply only when the selected-lot panel was
                // showing; that panel is then hidden.
                if (parkMarkerRl.getVisibility() == View.VISIBLE) {
                    mTextLookMorePark.setVisibility(View.VISIBLE);
                    mCurPage = 1;
                    parkMarkerRl.setVisibility(View.GONE);
                }
                break;
            case 40000137:
                // msg.obj must be a ParkDetailsInfo, or this cast throws ClassCastException.
                mAppointmentAmount = (ParkDetailsInfo) msg.obj;
                break;
            // 定位成功
            case 40000008:
                // Current location, parsed from the stored strings with
                // ContentUtils.formatStrToDouble.
                double mOrlCurLat = ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude());
                double mOrlCurLng = ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude());

                // 判断当前位置超过500米刷新列表数据
                if (StopMapUtils.distanceOfTwoPoints(mOrlCurLat, mOrlCurLng, mOrlLat, mOrlLng) >= 500) {
                    // mOrlLat and mOrlLng change only when a refresh is sent. Small moves
                    // therefore add up until the total distance from the last refresh point
                    // reaches 500. The query uses the current mCurPage, not page 1.
                    ParkManager.queryParkList(UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude(), "", mCurPage, mPageSize);
                    mOrlLat = mOrlCurLat;
                    mOrlLng = mOrlCurLng;
                }
                break;
        }
        return false;
    }


    /***********************************
     * 初始化UI控件
     ********************************************/
    private void initView() {
        // 设置头布局透明色
        mScrollLayout.setMinOffset(0);
        // Maximum offset is 60% of the screen height; a 1920-pixel screen gives 1152. The exit
        // offset is 30dp, converted to pixels.
        mScrollLayout.setMaxOffset((int) (ScreenHelper.getHeight(getActivity()) * 0.6));
        mScrollLayout.setExitOffset(ViewHelper.dp2px(getActivity(), 30));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // Starts collapsed with a transparent background, matching the alpha the scroll listener
        // would set at that position.
        mScrollLayout.setToExit();
        mScrollLayout.getBackground().setAlpha(0);

        mParkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object comes from the adapter. A null item opens nothing.
                ParkCarInfo parkCarInfo = (ParkCarInfo) parent.getAdapter().getItem(position);
                if (parkCarInfo != null) {
                    ParkDetailsNewsUI.startActivity(getActivity(), parkCarInfo.getParkCode(), parkCarInfo.getDistance());
                }
            }
        });
        // Built from whatever list ParkManager holds at this point, which may still be empty
        // before the first response arrives.
        mAllListAdapter = new ParkAllListAdapter(getActivity(), ParkManager.getNearParkInfoList());
        mParkListView.setAdapter(mAllListAdapter);
        mParkListView.setOnLoadMoreListener(this);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sets isListSearch before the query, so the response handler treats the result as
                // a search. Page and size are fixed at 1 and 10 here and do not use mCurPage or
                // mPageSize.
                if (!TextUtils.isEmpty(s)) {
                    isListSearch = true;
                    ParkManager.queryParkList(UserSettings.getLocationLatitude() + "",
                            UserSettings.getLocationLongitude() + "", s.toString(), 1, 10);
                }
            }
        });
        // Traffic starts off, so the button starts unselected. The click handler keeps the two in
        // step afterwards.
        mTextRoadState.setSelected(false);
    }

    /**
     * Sends the first list query and a map query with radius 5000 around the stored location. Both
     * the search centre and the last-refresh point start at that location, which serves as the
     * base for the 200 and 500 distance checks.
     */
    private void handleRequestUI() {
        // 请求停车列表
        ParkManager.queryParkList(UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude(), "", mCurPage, mPageSize);
        mSearchLat = ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude());
        mSearchLng = ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude());
        mOrlLat = mSearchLat;
        mOrlLng = mSearchLng;
        ParkManager.queryNearMapParkList(UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude(), 5000);

    }

    // 初始化地图UI
    private void initLocationMapUI() {
        // The map opens on the stored location at 3.5 levels below the maximum zoom. With a
        // maximum of 21, that is level 17.5.
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()),
                ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude())), mBaiduMap.getMaxZoomLevel() - 3.5f);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        mMapView.showZoomControls(false);// 隐藏缩放按钮
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // This fragment handles marker clicks, map clicks and map moves itself.
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);

        // Each heading change rebuilds the location layer's configuration and data. The heading x
        // goes in as the direction, with the stored location and GPS accuracy.
        myOrientationListener = new MyOrientationListener(getActivity());
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_current_location_icon);
                MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, descriptor);
                mBaiduMap.setMyLocationConfiguration(configuration);// 设置定位图层配置
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder().accuracy(UserSettings.getGPSAccuracyStatus()).direction(x)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()))
                        .longitude(ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude())).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
            }
        });
        // Started here and stopped in onDestroy.
        myOrientationListener.start();

        parkMarkerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a marker has set mChooseParkInfo.
                if (mChooseParkInfo != null) {
                    ParkDetailsNewsUI.startActivity(getActivity(), mChooseParkInfo.getParkCode(), mChooseParkInfo.getDistance());
                }
            }
        });
    }

    /**
     * 地图上绘制停车信息
     *
     * @param parkList
     */
    private void displayStopInfoToMap(List<ParkCarInfo> parkList) {
        // A null or empty list leaves the existing markers on the map. Otherwise clear() removes
        // every overlay before the markers are redrawn.
        if (parkList != null && parkList.size() > 0) {
            mBaiduMap.clear();
            for (ParkCarInfo parkCarInfo : parkList) {
                if (parkCarInfo != null) {
                    // Coordinates are turned into text and parsed back with Double.valueOf. Text
                    // that is not a number throws NumberFormatException.
                    String tLongitude = parkCarInfo.getLongitude() + "";
                    String tLatitude = parkCarInfo.getLatitude() + "";
                    double dLon = 0d;
                    if (!TextUtils.isEmpty(tLongitude)) {
                        dLon = Double.valueOf(tLongitude);
                    }
                    double dLat = 0d;
                    if (!TextUtils.isEmpty(tLatitude)) {
                        dLat = Double.valueOf(tLatitude);
                    }
                    LatLng ll = new LatLng(dLat, dLon);
                    // A fresh overlay layout is inflated for each lot and turned into a bitmap
                    // icon. It is never attached to a window.
                    View overlayView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_park_overlay, null);
                    TextView textView = (TextView) overlayView.findViewById(R.id.text_park_count);
                    ImageView iconView = (ImageView) overlayView.findViewById(R.id.park_overlay_icon);

                    // When isOnlinePay() equals "1", the icon shows the remaining-space count and
                    // uses the marking images. Any other value gives an empty count and the
                    // no-park images. isChoose() picks the selected variant in both cases.
                    if ("1".equals(parkCarInfo.isOnlinePay())) {
                        textView.setText(parkCarInfo.getResiduePark());
                        if (parkCarInfo.isChoose()) {
                            iconView.setImageResource(R.drawable.park_marking_choose);
                        } else {
                            iconView.setImageResource(R.drawable.park_marking_normal);
                        }
                    } else {
                        textView.setText("");
                        if (parkCarInfo.isChoose()) {
                            // 不支持无感支付选中
                            iconView.setImageResource(R.drawable.park_no_park_choose);
                        } else {
                            // 不支持无感支付正常
                            iconView.setImageResource(R.drawable.park_no_park_normal);
                        }
                    }
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getViewBitmap(overlayView));
                    // Every park marker uses z-index 5.
                    MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(bitmapDescriptor).zIndex(5);
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    Bundle bundle = new Bundle();
                    // The lot is stored under "info", and onMarkerClick reads it back with that
                    // key. ParkCarInfo has to be Serializable for putSerializable.
                    bundle.putSerializable("info", parkCarInfo);
                    marker.setExtraInfo(bundle);
                }
            }
        }
    }

    /**
     * 将view转换成bitmap
     **/
    private Bitmap getViewBitmap(View view) {
        // The view has no parent, so it is measured with UNSPECIFIED specs at its natural size and
        // laid out at the origin before its drawing cache is built.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // Copies the cache into a new Bitmap, so the marker icon does not depend on the view's
        // cache.
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Maps the panel's scroll position to header visibility and background alpha, and keeps
     * isListOpen and the look-more button in step with it.
     */
    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {

        @Override
        public void onScrollProgressChanged(float progress) {
            Log.i("wave", "onScrollProgressChange: " + progress);
            if (progress >= 0) {
                // Opacity runs the other way to progress: alpha = 255 - clamp(progress * 255, 0,
                // 255). Progress 0.4 gives 102 and so alpha 153; progress 1 gives alpha 0.
                float aa = (progress * 255);

                if (aa > 255) {
                    aa = 255;
                } else if (aa < 0) {
                    aa = 0;
                }
                float a = 255 - aa;
                int alpha = (int) a;
                mScrollLayout.getBackground().setAlpha(alpha);

                // The header search row appears only at the very top of the range, below 0.05.
                if (progress < 0.05) {
                    mHeadSearchLayout.setVisibility(View.VISIBLE);
                } else {
                    mHeadSearchLayout.setVisibility(View.GONE);
                }
            } else {
                mHeadSearchLayout.setVisibility(View.GONE);
                // Negative progress hides the header. A progress of exactly -1 also clears the
                // search box, and clearing it sends no query.
                if (progress == -1) {
                    mSearchEditText.setText("");
                }
            }

            // Any scroll while the look-more button is visible hides it and marks the list as
            // open.
            if (mTextLookMorePark.getVisibility() == View.VISIBLE) {
                mTextLookMorePark.setVisibility(View.GONE);
                isListOpen = true;
            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // Reaching EXIT resets paging to page 1, so the next look-more reload starts from the
            // first page.
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                mTextLookMorePark.setVisibility(View.VISIBLE);
                mCurPage = 1;
                isListOpen = false;
            }
        }

        @Override
        public void onChildScroll(int top) {
        }
    };

    /**
     * 显示选中停车信息UI
     **/
    private void displayChooseParkInfoUI(ParkCarInfo parkCarInfo) {
        // Fills the selected-lot panel, stores the lot for the navigation, appointment and
        // panel-tap handlers, and collapses the list. isListOpen is set to true even though the
        // list itself is being collapsed.
        Log.e("asytest","list---displayChooseParkInfoUI------>"+parkCarInfo.toString());
        if (parkCarInfo != null) {
            isListOpen = true;
            parkMarkerRl.setVisibility(View.VISIBLE);
            mChooseParkInfo = parkCarInfo;
            mChooseParkName.setText(parkCarInfo.getParkName());
            mChooseResiduePark.setText(parkCarInfo.getResiduePark());
            if(!TextHandleUtils.isEmpty(parkCarInfo.getUnitPrice())){
                // A non-empty unit price is followed by the escaped currency text and the unit
                // type. An empty one shows "0" directly followed by the unit type.
                mChooseParkPrice.setText(parkCarInfo.getUnitPrice() + "\u5143" + parkCarInfo.getUnitType());
            }else{
                mChooseParkPrice.setText("0"  + parkCarInfo.getUnitType());
            }

            String newDistance = ContentUtils.formatKM(parkCarInfo.getDistance());
            mChooseDistance.setText(newDistance);
            // 是否支持无感支付
            if ("1".equals(parkCarInfo.isOnlinePay())) {
                mChooseOnlinePay.setVisibility(View.VISIBLE);
                mChooseNoSupPay.setVisibility(View.GONE);
            } else {
                mChooseOnlinePay.setVisibility(View.GONE);
                mChooseNoSupPay.setVisibility(View.VISIBLE);
            }
            // Collapses the list panel so the map and the selected-lot panel can be seen.
            mScrollLayout.scrollToExit();
        } else {
            parkMarkerRl.setVisibility(View.GONE);
        }
    }

    /**
     * xUtils binds every id listed here to this method. An id missing from the list never reaches
     * the switch.
     */
    @Event(value = {R.id.search_layout, R.id.park_main_search_edit, R.id.park_map_vedio_but, R.id.map_goto_orl_location, R.id.park_look_more_park,
            R.id.search_header_back, R.id.park_map_zoom_large, R.id.park_map_zoom_small, R.id.park_map_road_state,
            R.id.choose_park_navigation, R.id.choose_park_appoint})
    private void onClick(View view) {
        switch (view.getId()) {
            // 实时路况
            case R.id.park_map_road_state:
                // Turns traffic on or off, and keeps the button's selected state the same as the
                // map's traffic state.
                if (mBaiduMap.isTrafficEnabled()) {
                    mTextRoadState.setSelected(false);
                    mBaiduMap.setTrafficEnabled(false);
                } else {
                    mBaiduMap.setTrafficEnabled(true);
                    mTextRoadState.setSelected(true);
                }
                break;
            // 搜索点击
            case R.id.park_main_search_edit:
                // Opens the map search screen with an empty keyword.
                MapSearchUI.startActivityForResult(getActivity(), "");
                break;
            // 复合控件
            case R.id.search_layout:
                // Code 2 sends dictated text into the list search box; code 1, below, opens the
                // map search screen with it. printResult makes that choice from chooseVedio.
                startRecognizer(2);
                break;
            case R.id.park_map_vedio_but:
                startRecognizer(1);
                break;
            // 定位中心位置
            case R.id.map_goto_orl_location:
                // Moves back to the stored location at the same zoom as the first view, and
                // restores the recenter icon.
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                        ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude()),
                        ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude())), mBaiduMap.getMaxZoomLevel() - 3.5f);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
                mIconLocationOrl.setImageResource(R.drawable.map_location_orl_icon);
                break;
            // 查看更多
            case R.id.park_look_more_park:
                Log.i("chen","look_more_park");
                // Clears any search mode and turns load-more back on before asking for mCurPage.
                // Every path that collapses the panel resets mCurPage to 1 first.
                isListSearch = false;
                mParkListView.setLoadMoreEnable(true);
                ParkManager.queryParkList(UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude(), "", mCurPage, mPageSize);
                mScrollLayout.setToOpen();
                break;
            // 退出查看更多操作
            case R.id.search_header_back:
                // Collapses the panel and empties the search box. Emptying it sends no query.
                mScrollLayout.scrollToExit();
                mSearchEditText.setText("");
                break;
            // 逐渐放大
            case R.id.park_map_zoom_large:
                // zoomIn and zoomOut change the zoom by one step. setMapStatus applies the change
                // without animation.
                MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(mapStatusUpdate1);
                break;
            // 逐渐缩小
            case R.id.park_map_zoom_small:
                MapStatusUpdate tMapStatusUpdate = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(tMapStatusUpdate);
                break;
            // 选中停车场的导航、预约
            case R.id.choose_park_navigation:
                navigation();
                break;
            case R.id.choose_park_appoint:
                appointment();
                break;
        }
    }

    /**
     * chooseVedio is stored on both paths, so that a grant arriving later in
     * onRequestPermissionsResult still sends the dictated text to the right place. With
     * permission, a fresh recognizer and dialog are made, old results are cleared, and dictation
     * starts.
     */
    private void startRecognizer(int vedioNum) {
        if(PermissionChecker.checkSelfPermission(getActivity(),Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
            chooseVedio = vedioNum;
            initVideoUI();
            mVideoResults.clear();
            mRecognizerDialog.setListener(mRecognizerDialogListener);
            mRecognizerDialog.show();
        }else{
            chooseVedio = vedioNum;
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),Manifest.permission.RECORD_AUDIO);
            // Without permission, an explanation dialog is shown. Its positive button asks for
            // RECORD_AUDIO with request code 12 << 10, the same expression
            // onRequestPermissionsResult checks.
            new AlertDialog.Builder(getActivity(),R.style.ThemeOverlay_AppCompat_Dialog)
                    .setMessage("\u9700\u8981\u4f7f\u7528\u5f55\u97f3\u529f\u80fd\u8fdb\u884c\u8bed\u97f3\u8bc6\u522b\uff0c\u662f\u5426\u7533\u8bf7\u5f55\u97f3\u6743\u9650")
                    .setPositiveButton("\u7533\u8bf7\u5f55\u97f3\u6743\u9650", (dialog, which) ->
                            requestPermissions(
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    12 << 10))
                    .show();
        }
    }

    /**
     * 打开应用的详情设置
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        getActivity().startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only on the request code sent from startRecognizer. Any other code is ignored.
        if (requestCode == 12 << 10) {
            // The grant path repeats the granted branch of startRecognizer and relies on the
            // chooseVedio value stored before the request. A denial only shows a notice that the
            // user can dismiss.
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initVideoUI();
                mVideoResults.clear();
                mRecognizerDialog.setListener(mRecognizerDialogListener);
                mRecognizerDialog.show();
            } else {
                new AlertDialog.Builder(getActivity(),R.style.ThemeOverlay_AppCompat_Dialog)
                        .setMessage("\u6ca1\u6709\u6388\u4e88\u5f55\u97f3\u6743\u9650\uff0c\u65e0\u6cd5\u8fdb\u884c\u8bed\u97f3\u8bc6\u522b")
                        .setPositiveButton("\u7ee7\u7eed\u4f7f\u7528", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
            }
        }
    }


    /**
     * 预约停车
     **/
    private void appointment() {
        // The statistics event is logged before any check, so every tap counts, even with no lot
        // selected.
        StatManager.onEvent(getActivity(), "click_map_choose_appoint", "\u5730\u56fe\u6a21\u5f0f\u70b9\u51fb\u9884\u7ea6");
        if (mChooseParkInfo == null) {
            return;
        }
        // A lot that cannot be booked gets a short toast, and no screen opens.
        if (!mChooseParkInfo.isCanAppoint()) {
            // The toast is created with null text, and its message is set afterwards with setText.
            Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
            toast.setText("\u8be5\u505c\u8f66\u573a\u6682\u4e0d\u652f\u6301\u9884\u7ea6");
            toast.show();
            return;
        }
        ParkAppointmentUI.startActivity(getActivity(), mChooseParkInfo, "", "");
    }

    /**
     * 导航
     **/
    private void navigation() {
        // Builds a ParkDetailsInfo for the route screen. Each channel of the lot becomes a route
        // target. A lot with no channels gets one target that uses its own name and coordinates.
        List<ChannelInfo> channelInfoList = mChooseParkInfo.getChannelList();
        if (channelInfoList != null && channelInfoList.size() > 0) {
            List<ParkDetailsInfo.ChannelBean> channelBeanList = new ArrayList<>();
            for (ChannelInfo channelInfo : channelInfoList) {
                ParkDetailsInfo.ChannelBean channelBean = new ParkDetailsInfo.ChannelBean();
                channelBean.setChannel_name(channelInfo.getChannelName());
                // Channel coordinates are strings parsed with formatStrToDouble. The lot's own
                // coordinates are passed in as they are.
                channelBean.setLatitude(ContentUtils.formatStrToDouble(channelInfo.getLatitude()));
                channelBean.setLongitude(ContentUtils.formatStrToDouble(channelInfo.getLongitude()));
                channelBeanList.add(channelBean);
            }
            ParkDetailsInfo parkInfo = new ParkDetailsInfo();
            parkInfo.setStoping_address(mChooseParkInfo.getAddress());
            parkInfo.setStoping_name(mChooseParkInfo.getParkName());
            parkInfo.setStoping_latitude(mChooseParkInfo.getLatitude());
            parkInfo.setStoping_longitude(mChooseParkInfo.getLongitude());
            parkInfo.setChannel(channelBeanList);
            MapDisplayRouteUI.statrtActivity(getContext(), mChooseParkInfo.getParkName(),
                    mChooseParkInfo.getAddress(), mChooseParkInfo.getLatitude(), mChooseParkInfo.getLongitude(), parkInfo);
        } else {
            // The fallback single-target version of the same ParkDetailsInfo.
            List<ParkDetailsInfo.ChannelBean> channelBeanList = new ArrayList<>();
            ParkDetailsInfo.ChannelBean channelBean = new ParkDetailsInfo.ChannelBean();
            channelBean.setChannel_name(mChooseParkInfo.getParkName());
            channelBean.setLatitude(mChooseParkInfo.getLatitude());
            channelBean.setLongitude(mChooseParkInfo.getLongitude());
            channelBeanList.add(channelBean);
            ParkDetailsInfo parkInfo = new ParkDetailsInfo();
            parkInfo.setStoping_address(mChooseParkInfo.getAddress());
            parkInfo.setStoping_name(mChooseParkInfo.getParkName());
            parkInfo.setStoping_latitude(mChooseParkInfo.getLatitude());
            parkInfo.setStoping_longitude(mChooseParkInfo.getLongitude());
            parkInfo.setChannel(channelBeanList);
            MapDisplayRouteUI.statrtActivity(getContext(), mChooseParkInfo.getParkName(),
                    mChooseParkInfo.getAddress(), mChooseParkInfo.getLatitude(), mChooseParkInfo.getLongitude(), parkInfo);
        }
    }

    /*****************************
     * 语音识别处理
     ***********************************/
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result is handed to printResult, which rebuilds the full text each time, not
            // only for the last piece.
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            // Shows the recognizer's plain error description in a short toast.
            Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
            toast.setText(error.getPlainDescription(true));
            toast.show();
        }

    };

    // 初始化语音组件
    private void initVideoUI() {
        // Each call builds a new recognizer and dialog, replacing any earlier ones. Callers must
        // call this before using mRecognizerDialog.
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mRecognizerDialog = new RecognizerDialog(getActivity(), mInitListener);
    }

    /**
     * The init result code is not checked.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
        }
    };

    /**
     * 解析听写结果
     *
     * @param results 语音json
     */
    private void printResult(RecognizerResult results) {
        // Pieces are keyed by the JSON "sn" field in a LinkedHashMap. Text therefore comes out in
        // arrival order, and a piece with a repeated sn replaces the earlier one. If parsing
        // fails, sn stays null and the piece is stored under the null key.
        String text = VoiceJsonParser.parseIatResult(results.getResultString());
        Log.i("chen", "printResult  " + text);
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mVideoResults.put(sn, text);

        // Concatenates every stored piece in key order to get the whole utterance so far.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mVideoResults.keySet()) {
            resultBuffer.append(mVideoResults.get(key));
        }
        Log.i("cch", "printResu:resultBuffer:  " + resultBuffer);
        // Nothing is sent while the joined text is empty or contains the escaped character checked
        // below. Because this runs on every result, an earlier partial text can already trigger
        // the action.
        if (chooseVedio == 1) {
            if (!(TextHandleUtils.isEmpty(resultBuffer.toString()) || resultBuffer.toString().contains("\u3002"))) {
                MapSearchUI.startActivityForResult(getActivity(), resultBuffer.toString());
            }
        } else {
            if (!(TextHandleUtils.isEmpty(resultBuffer.toString()) || resultBuffer.toString().contains("\u3002"))) {
                mSearchEditText.setText(resultBuffer.toString());
            }
        }
    }

    /**
     * Clears every overlay, has ParkManager mark the tapped lot as chosen, and redraws every lot
     * from ParkManager.getStopCarInfoList(), so the chosen one gets the selected icon. The map
     * then centres on the chosen lot and its details panel is filled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // 清除之前覆盖物
        if (mBaiduMap != null) {
            // This clear runs before the marker's extras are checked. A marker without extras
            // therefore leaves the map with no markers.
            mBaiduMap.clear();
        }

        if (marker != null && marker.getExtraInfo() != null) {
            // Reads back the lot stored under "info" by the drawing code.
            ParkCarInfo carInfo = (ParkCarInfo) marker.getExtraInfo().get("info");
            Log.e("asytest","ParkCarInfo---onMarkerClick----->"+carInfo.toString());
            if (carInfo != null) {
                // Updates the chosen flags that isChoose() reports in the redraw below.
                ParkManager.handParkInfoChooseList(carInfo);

                List<ParkCarInfo> parkList = ParkManager.getStopCarInfoList();
                if (parkList != null && parkList.size() > 0) {

                    for (ParkCarInfo parkCarInfo : parkList) {
                        String tLongitude = parkCarInfo.getLongitude() + "";
                        String tLatitude = parkCarInfo.getLatitude() + "";
                        double dLon = 0d;
                        if (!TextUtils.isEmpty(tLongitude)) {
                            dLon = Double.valueOf(tLongitude);
                        }
                        double dLat = 0d;
                        if (!TextUtils.isEmpty(tLatitude)) {
                            dLat = Double.valueOf(tLatitude);
                        }
                        LatLng ll = new LatLng(dLat, dLon);
                        View overlayView = LayoutInflater.from(getActivity()).inflate(R.layout.ui_park_overlay, null);
                        TextView textView = (TextView) overlayView.findViewById(R.id.text_park_count);
                        ImageView iconView = (ImageView) overlayView.findViewById(R.id.park_overlay_icon);

                        // Same icon rules as displayStopInfoToMap: the count and marking images
                        // for "1", blank text and no-park images otherwise, with isChoose()
                        // picking the selected variant.
                        if ("1".equals(parkCarInfo.isOnlinePay())) {
                            textView.setText(parkCarInfo.getResiduePark());
                            if (parkCarInfo.isChoose()) {
                                iconView.setImageResource(R.drawable.park_marking_choose);
                            } else {
                                iconView.setImageResource(R.drawable.park_marking_normal);
                            }
                        } else {
                            textView.setText("");
                            if (parkCarInfo.isChoose()) {
                                // 不支持无感支付选中
                                iconView.setImageResource(R.drawable.park_no_park_choose);
                            } else {
                                // 不支持无感支付正常
                                iconView.setImageResource(R.drawable.park_no_park_normal);
                            }
                        }
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(getViewBitmap(overlayView));
                        MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(bitmapDescriptor).zIndex(5);
                        Marker tMarker = (Marker) mBaiduMap.addOverlay(markerOptions);

                        // Only the lot flagged as chosen moves the map centre, without animation
                        // and without changing the zoom.
                        if (parkCarInfo.isChoose()) {
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
                            mBaiduMap.setMapStatus(mapStatusUpdate);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", parkCarInfo);
                        // Each redrawn marker gets its lot stored again, so that it can be tapped
                        // again.
                        tMarker.setExtraInfo(bundle);
                        // 显示选中停车信息UI
                        Log.e("asytest","carInfo.getParkId()---->"+carInfo.getParkId());
                        // The panel always shows the tapped lot carInfo, not the lot being drawn
                        // in this pass.
                        displayChooseParkInfoUI(carInfo);
                    }
                }
            }
        }
        // Returning false leaves the map SDK's default marker-click behaviour in place.
        return false;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map collapses the list, hides the selected-lot panel, and resets paging
        // to page 1.
        mTextLookMorePark.setVisibility(View.VISIBLE);
        mCurPage = 1;
        isListOpen = false;
        mScrollLayout.scrollToExit();
        parkMarkerRl.setVisibility(View.GONE);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("chen","onActivityForResult: requestCode " + requestCode + " resultCode " + resultCode + "  data: " + data);
        // Handles only request code 1221 with RESULT_OK and non-null data. The SearchKeyInfo is
        // read from the "search_info.ser" extra.
        if (requestCode == 1221) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    SearchKeyInfo keyInfo = (SearchKeyInfo) data.getExtras().getSerializable("search_info.ser");
                    // The search centre moves to the chosen place, so onMapStatusChangeFinish
                    // measures later moves from there and does not requery at once.
                    mSearchLat = keyInfo.getLat();
                    mSearchLng = keyInfo.getLng();

                    ParkManager.queryNearMapParkList(keyInfo.getLat() + "", keyInfo.getLng() + "", 5000);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(keyInfo.getLat(), keyInfo.getLng()), mBaiduMap.getMaxZoomLevel() - 3.5f);
                    // Animates to the place at the same zoom used for the user's location.
                    mBaiduMap.animateMapStatus(mapStatusUpdate);

                }
            }
        }
    }

    @Override
    public void onLoadMore(ContentListView listView) {
        // Asks for the next page. The response comes back as 40000052, which updates the adapter
        // and turns load-more off at the last page.
        mCurPage++;
        ParkManager.queryParkList(UserSettings.getLocationLatitude() + "", UserSettings.getLocationLongitude() + "", "", mCurPage, mPageSize);
    }

    @Override
    public void onLoadMore(PullRefreshView view) {

    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Any map move switches the recenter icon to the modified image.
        mIconLocationOrl.setImageResource(R.drawable.map_location_orl_modify);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LatLng tTarget = mapStatus.target;

        double tLatitud = tTarget.latitude;
        double tLongitude = tTarget.longitude;

        // Queries again only when the map centre ends more than 200 from the last query centre. A
        // 150 pan does nothing; another 100 in the same direction brings the total to 250 and
        // triggers a query. A query resets the base point to the new centre.
        double a = StopMapUtils.distanceOfTwoPoints(mSearchLat, mSearchLng, tTarget.latitude, tTarget.longitude);
        if (a > 200) {
            mSearchLat = tLatitud;
            mSearchLng = tLongitude;
            ParkManager.queryNearMapParkList(mSearchLat + "", mSearchLng + "", 5000);
        }
    }

    /**
     * isListOpen is static, so every instance and every caller shares one value.
     */
    public static boolean isListOpen() {
        return isListOpen;
    }
}
