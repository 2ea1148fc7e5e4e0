/*
 * Runs a Baidu POI nearby search for the keyword 加油站 around the user's stored location and reports
 * the outcome. initView sets the header, creates the PoiSearch with this activity as listener,
 * rebuilds center from UserSettings and starts the search. Results come back asynchronously in
 * onGetPoiResult, which logs each POI that has a location and shows a toast for the not-found,
 * no-error or ambiguous-keyword outcomes. onDestroy releases the PoiSearch. displayStopInfoToMap
 * and getViewBitmap turn GasStationInfo entries into custom map markers.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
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
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.park.adapter.GasStationListAdapter;
import com.bm.quickwashquickstop.park.model.GasStationInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GasStationListUI extends BaseActivity implements OnGetPoiSearchResultListener{
	public BaiduMap mBaiduMap;// 百度地图对象
	@ViewInject(R.id.input_gas_listview) private  ListView mListView;
	@ViewInject(R.id.gas_station_list_layout) private LinearLayout mGasListLayout;
	@ViewInject(R.id.gas_station_map_layout) private LinearLayout mGasMapLayout;
	private GasStationListAdapter mListAdapter;
	private PoiSearch mPoiSearch = null;
	/**
	 * Multiplied by 100 in searchNearbyProcess, so 5000 is sent to the search as 500000.
	 */
	private int radius = 5000;
	/**
	 * Page index for the search; nothing changes it, so only page 0 is requested.
	 */
	private int loadIndex = 0;
	/**
	 * Placeholder center, replaced in initView by the stored location before the search runs.
	 */
	private LatLng center = new LatLng(39.92235, 116.380338);

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, GasStationListUI.class);
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_gas_station);
		// Injection must come after setContentView and before initView, which uses the injected
		// mListView.
		x.view().inject(GasStationListUI.this);
		initView();
	}

	@Override
	protected void onDestroy() {
		// The null check covers an activity destroyed before initView created the search object.
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		super.onDestroy();
	}
	private void initView(){
		initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
		getHeader().getTextTitle().setText("附近加油站");
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// The stored location is text, so it is parsed into doubles for the LatLng used as the
		// search center.
		double locationLatitude = ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude());
		double locationLongitude = ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude());
		center = new LatLng(locationLatitude, locationLongitude);
		mListView.setAdapter(mListAdapter);
		searchNearbyProcess();
	}
	public void searchNearbyProcess() {
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword("加油站")
				.sortType(PoiSortType.distance_from_near_to_far).location(center)
				.radius(radius*100).pageNum(loadIndex);
		mPoiSearch.searchNearby(nearbySearchOption);
	}
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result gives a null list, which skips the logging loop; the null case is then
		// handled by the toast check below.
		List<PoiInfo> allPois = result != null ? result.getAllPoi() : null;
		Log.i("chen", "onGetPoiResult:  result: "+allPois+" ");
		if (allPois != null) {
			for (int i=0;i<allPois.size();i++){
				PoiInfo info = allPois.get(i);
				if(info!=null){
					LatLng location = info.location;
					if (location != null) {
						double latitude = location.latitude;
						double longitude = location.longitude;
						Log.i("chen", "name:  "+info.name+"  address: "+info.address+"  lat "+latitude+
								"  lng: "+longitude+"  content: "+info.describeContents()+"  phoneNum: "+info.phoneNum);
					}
				}
			}
		}
		Log.i("chen", "onGetPoiResult  result: ");
		// Null and not-found both end with a toast. For any other error code except NO_ERROR and
		// AMBIGUOUS_KEYWORD, none of the later branches match and nothing is shown.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(GasStationListUI.this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(GasStationListUI.this, "NO_ERROR", Toast.LENGTH_LONG).show();
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
			String strInfo = "在";
			// Appends each suggested city followed by a comma, so cities A and B give the prefix,
			// then "A,B,", then the suffix, with the last comma kept.
			for (CityInfo cityInfo : result.getSuggestCityList()) {
				strInfo += cityInfo.city;
				strInfo += ",";
			}
			strInfo += "找到结果";
			Toast.makeText(GasStationListUI.this, strInfo, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {}

	@Override
	public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {}

	/**
	 * Needs mBaiduMap set beforehand. It clears every overlay, then for each non-null station
	 * inflates the overlay layout, picks the chosen or normal icon, and renders it to a bitmap
	 * marker. The station goes into the marker's extra Bundle under "info" so a click handler can
	 * read it back. A null or empty list leaves the map untouched.
	 */
	private void displayStopInfoToMap(List<GasStationInfo> stationInfoList) {
		if (stationInfoList != null && stationInfoList.size()>0) {
			mBaiduMap.clear();// 清除地图上的图层
			for (GasStationInfo stationInfo : stationInfoList) {
				if (stationInfo != null) {
					double stationLng = stationInfo.getGasLng();// 加油站的经度
					double stationLat = stationInfo.getGasLat();
					// LatLng takes latitude first, so the two getters are reordered here.
					LatLng stationLatLng = new LatLng(stationLat, stationLng);// 加油站经纬度

					View customView = LayoutInflater.from(GasStationListUI.this).inflate(R.layout.ui_park_overlay, null);
					TextView tvCount = (TextView) customView.findViewById(R.id.text_park_count);
					ImageView overlayIcon = (ImageView) customView.findViewById(R.id.park_overlay_icon);
					if (stationInfo.isChoose()) {
						overlayIcon.setImageResource(R.drawable.park_marking_choose);
					} else {
						overlayIcon.setImageResource(R.drawable.park_marking_normal);
					}
					BitmapDescriptor customMarker = BitmapDescriptorFactory.fromBitmap(getViewBitmap(customView));
					MarkerOptions stationOptions = new MarkerOptions().position(stationLatLng).icon(customMarker).zIndex(5);
					Marker stationMark = (Marker) mBaiduMap.addOverlay(stationOptions);
					Bundle resultBundle = new Bundle();
					resultBundle.putSerializable("info", stationInfo);
					stationMark.setExtraInfo(resultBundle);
				}
			}
		}
	}

	/**
	 * Renders a view that was never attached. Measuring with UNSPECIFIED lets the view take its
	 * natural size, layout places it at 0,0 with that size, and only then does the drawing cache
	 * hold its pixels.
	 */
	private Bitmap getViewBitmap(View addViewContent) {

		addViewContent.setDrawingCacheEnabled(true);

		addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		addViewContent.layout(0, 0,
				addViewContent.getMeasuredWidth(),
				addViewContent.getMeasuredHeight());

		addViewContent.buildDrawingCache();
		Bitmap cacheBitmap = addViewContent.getDrawingCache();

		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		return bitmap;
	}
}
