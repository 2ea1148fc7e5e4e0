/*
 * Main shared-parking screen that combines a paged list of parking spots with a keyword place
 * search. Lists are requested through ShareParkManager.queryShareParkList, and results arrive as
 * message 40000107. handleMessage turns that result into list, empty-view and paging updates, and
 * reloads page 1 after the other registered messages. Typing text runs a Baidu POI nearby search,
 * and onGetPoiResult swaps the main list for the search list. Picking a search result sets mLat
 * and mLng, so later refreshes and load-mores use that spot. mCurPage, mTotalPage and isRefresh
 * are shared by the listeners and updateRefreshUI, and each caller must set them before it calls
 * queryShareList.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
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
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.OnSingleClickListener;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.zrclistview.SimpleFooter;
import com.bm.quickwashquickstop.common.widght.zrclistview.SimpleHeader;
import com.bm.quickwashquickstop.common.widght.zrclistview.ZrcListView;
import com.bm.quickwashquickstop.customView.dialog.CommonHandleDialog;
import com.bm.quickwashquickstop.mine.TransactionRecordUI;
import com.bm.quickwashquickstop.park.adapter.MapSearchListAdapter;
import com.bm.quickwashquickstop.park.model.SearchKeyInfo;
import com.bm.quickwashquickstop.sharePark.adapter.ShareParkListAdapter;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareParkInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShareParkMainUI extends BaseActivity implements OnGetPoiSearchResultListener {

    @ViewInject(R.id.share_park_zListView)
    private ZrcListView mListView;
    @ViewInject(R.id.no_data_layout)
    private RelativeLayout mEmptyDataLayout;
    @ViewInject(R.id.share_publish_but)
    private TextView mPublishShareBut;
    @ViewInject(R.id.no_data)
    private TextView mNoDataTips;
    @ViewInject(R.id.share_map_search_layout)
    private EditText mSearchEditText;
    @ViewInject(R.id.share_search_listview)
    private ListView mSearchListView;

    private ShareParkListAdapter mShareListAdapter;
    private MapSearchListAdapter mSearchAdapter;
    private CommonHandleDialog mCommmonDialog;

    /**
     * Created and given this activity as its result listener in initData, and released in
     * onDestroy.
     */
    private PoiSearch mPoiSearch = null;
    /**
     * 500 * 1000 = 500000, used as the radius option of each nearby search.
     */
    private int radius = 500 * 1000;
    /**
     * Only read in searchNearbyProcess, so every keyword search asks for page 0.
     */
    private int loadIndex = 0;
    /**
     * Fixed centre for the keyword search; the same coordinates as the fallback strings in
     * queryShareList.
     */
    private LatLng center = new LatLng(26.64702, 106.63024);
    /**
     * Coordinates for list queries, kept as strings. They start from UserSettings, are replaced by
     * a picked search result, and are reset from UserSettings when the search text is cleared.
     */
    private String mLat;
    private String mLng;
    /**
     * One-based page of the next request. mTotalPage comes from arg2 of a successful 40000107.
     * isRefresh is true for a reload from page 1 and false for load-more.
     */
    private int mCurPage = 1;
    private int mTotalPage = 1;
    private boolean isRefresh = true;
    /**
     * Set from the result of message 40000171, and read by the publish button to choose between
     * publishing and the authentication prompt.
     */
    private boolean isPublishZG = false;
    private int[] msg = new int[]{40000172, 40000173,
                                40000176, 40000184,
                                40000110, 40000117,
                                40000107, 40000116,
                                40000171};

    @Override
    protected boolean handleMessage(Message inMessage) {
        switch (inMessage.what) {
            // List result. On success the adapter is refilled from ShareParkManager, and the empty
            // layout is shown when that list is null or empty. A failed load-more undoes the page
            // increment from the load-more listener, for example 3 back to 2, so the next attempt
            // asks for page 3 again.
            case 40000107:
                dismissWaitingDialog();
                if (inMessage.arg1 == 10000) {
                    mTotalPage = inMessage.arg2;
                    mShareListAdapter.updateDataUI(ShareParkManager.getShareParkList());
                    mSearchListView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    if (ShareParkManager.getShareParkList()!=null && ShareParkManager.getShareParkList().size()>0){
                        mEmptyDataLayout.setVisibility(View.GONE);
                    }else {
                        mEmptyDataLayout.setVisibility(View.VISIBLE);
                    }
                } else if (!isRefresh && mCurPage > 1) {
                    mCurPage--;
                }
                // Runs for success and failure alike, so the header or footer animation always
                // stops.
                updateRefreshUI();
                break;
            case 40000176:
            // After a successful result for these ids the list is reloaded from page 1.
            case 40000184:
                if (inMessage.arg1 == 10000) {
                    mCurPage = 1;
                    isRefresh = true;
                    queryShareList(mLat, mLng);
                }
                break;
            case 40000172:
            case 40000173:
                if (inMessage.arg1 == 10000) {
                    // After a successful result for 40000172 or 40000173, the authentication
                    // status is fetched again.
                    ShareParkManager.getShareStatusInfo();//获取认证状态信息
                }
                break;
            // These ids reload page 1 whatever their arg1 is.
            case 40000110:
            case 40000116:
            case 40000117:
                mCurPage = 1;
                isRefresh = true;
                queryShareList(mLat, mLng);
                break;
            case 40000171:
                if (inMessage.arg1 == 10000) {
                    isPublishZG = true;
                } else {
                    isPublishZG = false;
                }
                break;
            default:
                break;
        }
        return false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShareParkMainUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_share_park_main);
        x.view().inject(this);
        initView();
        initData();
        registerMessages(msg);
        queryShareList(mLat, mLng);
        ShareParkManager.getShareStatusInfo();//获取认证状态信息
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.TEXT);
        getHeader().getTextTitle().setText("共享车位");
        getHeader().getRightTextButton().setText("交易记录");
        // Starts with no data; handleMessage fills it with updateDataUI.
        mShareListAdapter = new ShareParkListAdapter(this, null);
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff999999);
        header.setCircleColor(0xff999999);
        mListView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff999999);
        mListView.setFootable(footer);
        // 设置item动画
        mListView.setItemAnimForTopIn(R.anim.topitem_in);
        mListView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // 下拉刷新事件回调
        mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                mCurPage = 1;
                isRefresh = true;
                queryShareList(mLat, mLng);
            }
        });
        mListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // For example, with mCurPage 2 and mTotalPage 2 there is no more data and the
                // footer is stopped. With mTotalPage 3 the page becomes 3 and is requested.
                boolean hasmore = mCurPage >= mTotalPage ? false : true;
                // Cleared even when no request follows, so a later reply is treated as load-more
                // by handleMessage and updateRefreshUI.
                isRefresh = false;
                if (hasmore){
                    mCurPage++;
                    queryShareList(mLat, mLng);
                }else {
                    mListView.stopLoadMore();
                }
            }
        });
        mListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                ShareParkInfo shareParkInfo = (ShareParkInfo) parent.getAdapter().getItem(position);
                if (shareParkInfo != null) {
                    ShareParkNewDetailsUI.startActivity(ShareParkMainUI.this, shareParkInfo);
                }
            }
        });
        mListView.setAdapter(mShareListAdapter);
        mSearchAdapter = new MapSearchListAdapter(this, null);
        mSearchListView.setAdapter(mSearchAdapter);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = "";
                if (s != null){
                    keyword = s.toString();
                }
                if (!TextHandleUtils.isEmpty(keyword)) {
                    mEmptyDataLayout.setVisibility(View.GONE);
                    searchNearbyProcess(keyword);
                } else {
                    mSearchListView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mLat = UserSettings.getLocationLatitude();
                    mLng = UserSettings.getLocationLongitude();
                    mSearchAdapter.updateDataUI(null);
                    mCurPage = 1;
                    isRefresh = true;
                    queryShareList(mLat+"", mLng+"");
                }
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from formatSearchListUI, so an entry whose POI had no location still
                // has the SearchKeyInfo default lat and lng.
                SearchKeyInfo keyInfo = (SearchKeyInfo) parent.getAdapter().getItem(position);
                if (keyInfo != null) {
                    mLat = keyInfo.getLat()+"";
                    mLng = keyInfo.getLng()+"";
                    mCurPage = 1;
                    isRefresh = true;
                    queryShareList(keyInfo.getLat()+"", keyInfo.getLng()+"");
                }
            }
        });

        mPublishShareBut.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View view) {
                // The login check comes first. Then isPublishZG decides between opening the
                // publish screen and showing the authentication prompt.
                if (AppManager.isDisplayLoginDialog(ShareParkMainUI.this)){
                    return;
                }
                if (isPublishZG) {
                    PublishPShareParkUI.startActivity(ShareParkMainUI.this, "", "", 231);
                    return;
                }
                mCommmonDialog = new CommonHandleDialog(ShareParkMainUI.this, R.style.dialog,
                        "温馨提示", "没有认证信息，暂时不能发布哦！", "取消", "去认证",
                        new CommonHandleDialog.OnClickButCallBack() {
                            @Override
                            public void onButClick(boolean yesOrNo) {
                                // Only the true answer acts. If the network is unavailable it
                                // returns before dismiss, so the dialog stays open.
                                if (yesOrNo) {
                                    if (showNetworkUnavailableIfNeed()){
                                        return;
                                    }
                                    ShareAuthentMainUI.startActivity(ShareParkMainUI.this);
                                    mCommmonDialog.dismiss();
                                }
                            }
                        });
                mCommmonDialog.show();
            }
        });
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // Transaction records open only when the login check does not return early.
        if (AppManager.isDisplayLoginDialog(this)){
            return;
        }
        TransactionRecordUI.startActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the search object created in initData before the base class tears down.
        mPoiSearch.destroy();
        super.onDestroy();
    }

    private void initData() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mLat = UserSettings.getLocationLatitude();
        mLng = UserSettings.getLocationLongitude();
    }

    /**
     * showNoData runs first and sets the list, empty view and tip for the current network state.
     * Missing coordinates fall back to the same point as center. When offline it returns after
     * showNoData has shown the no-network layout, so no request is sent.
     */
    private void queryShareList(String lat, String lng) {
        showNoData();
        if (TextHandleUtils.isEmpty(lat)){
            lat = "26.6470200000";
        }
        if (TextHandleUtils.isEmpty(lng)){
            lng = "106.6302400000";
        }
        if (showNetworkUnavailableIfNeed()){
            return;
        }
        showWaitingDialog("数据加载中...");
        // Sends the current mCurPage and isRefresh, so callers set both before calling.
        ShareParkManager.queryShareParkList("", lat, lng, mCurPage, isRefresh);
    }

    private void updateRefreshUI(){
        // For example, mCurPage 1 and mTotalPage 3 gives hasmore true. After a refresh that shows
        // success and starts load-more at once. After a load-more it marks success, and otherwise
        // it stops the footer.
        boolean hasmore = mCurPage >= mTotalPage ? false : true;
        if (isRefresh){
            if (hasmore){
                mListView.setRefreshSuccess();//显示下拉刷新成功文案
                mListView.startLoadMore();
            }else {
                mListView.setRefreshSuccess();//显示下拉刷新成功文案
            }
        }else {
            if (hasmore){
                mListView.setLoadMoreSuccess();
            }else {
                mListView.stopLoadMore();
            }
        }
    }

    /**
     * Asks for up to 50 places matching the keyword within radius of center, sorted nearest first.
     * The reply arrives in onGetPoiResult.
     */
    public void searchNearbyProcess(String key) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword(key)
                .sortType(PoiSortType.distance_from_near_to_far).location(center)
                .radius(radius).pageCapacity(50).pageNum(loadIndex);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> list = result.getAllPoi();
            Log.i("cch","onGetPoiResult: list: "+list);
            List<SearchKeyInfo> searchKeyList = formatSearchListUI(list);
            mSearchAdapter.updateDataUI(searchKeyList);
            mListView.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.VISIBLE);
        }
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            mSearchAdapter.updateDataUI(null);
            mEmptyDataLayout.setVisibility(View.VISIBLE);
            mNoDataTips.setText("未搜索到结果");
        }
    }

    private List<SearchKeyInfo> formatSearchListUI(List<PoiInfo> list) {
        // Always returns a list, which is empty for null or empty input.
        List<SearchKeyInfo> searchKeyList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            SearchKeyInfo searchKeyInfo;
            for (PoiInfo poiInfo : list) {
                // Null entries are skipped. Latitude and longitude are copied only when the POI
                // has a location.
                if (poiInfo == null) {
                    continue;
                }
                searchKeyInfo = new SearchKeyInfo();
                searchKeyInfo.setName(poiInfo.name);
                searchKeyInfo.setAddress(poiInfo.address);
                LatLng latLng = poiInfo.location;
                if (latLng !=null) {
                    searchKeyInfo.setLat(latLng.latitude);
                    searchKeyInfo.setLng(latLng.longitude);
                }
                Log.i("cch","formatSearchList: name: "+poiInfo.name);
                searchKeyList.add(searchKeyInfo);
            }
        }
        return searchKeyList;
    }

    /**
     * Required by OnGetPoiSearchResultListener; detail and indoor results are not used on this
     * screen.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Online, it shows the waiting dialog and the list, and sets the search-empty icon on the
     * hidden tip for later empty results. Offline, it hides the list and shows the no-network icon
     * and text.
     */
    private void showNoData(){
        Drawable drawable = null;
        if (!showNetworkUnavailableIfNeed()){
            showWaitingDialog("数据加载中...");
            drawable = getResources().getDrawable(R.drawable.park_searchempty_data);
            mListView.setVisibility(View.VISIBLE);
            mEmptyDataLayout.setVisibility(View.GONE);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_no_network);
            mListView.setVisibility(View.GONE);
            mEmptyDataLayout.setVisibility(View.VISIBLE);
            mNoDataTips.setText("亲，没网啦~");
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNoDataTips.setCompoundDrawables(null, drawable, null, null);
    }
}
