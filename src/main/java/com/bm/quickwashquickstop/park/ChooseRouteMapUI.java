/*
 * Activity version of the map chooser. It reads a serialized ChooseMapInfo destination from the
 * starting Intent, lists map apps, and launches the chosen app through a URI intent. The list
 * comes from ChooseMapInfoManager when that list has entries; otherwise the activity scans
 * installed packages and keeps those whose label matches one of three map names. A tap reads the
 * destination from the Intent's ChooseMapInfo rather than from the tapped row, builds that app's
 * URI and finishes the activity. Coordinates travel as strings; only the Gaode path runs them
 * through LocationManager.bdConvertGCEcrypt before use.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.main.adapter.MapListAdapter;
import com.bm.quickwashquickstop.main.manager.ChooseMapInfoManager;
import com.bm.quickwashquickstop.main.manager.LocationManager;
import com.bm.quickwashquickstop.main.model.ChooseMapInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ChooseRouteMapUI extends BaseActivity {

	private static final String EXTRA_MAP_INFO = "map_info_ser";
	private ListView mListView;
	private MapListAdapter mAdapter;
	private List<ChooseMapInfo> mChooseMapInfoList;
	private ChooseMapInfo mMapInfo;
	/**
	 * With a null info the extra is left out. Taps then do nothing, and if the manager list is
	 * empty the screen shows an empty list, because updateMapAppInfos returns early.
	 */
	public static void startActivity(Context context, ChooseMapInfo info) {
		Intent intent = new Intent(context, ChooseRouteMapUI.class);
		Log.e("asytest", "startActivity====info---->" + info);
		if (info != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(EXTRA_MAP_INFO, info);
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_choose_map_dialog);
		// initView must run before initData, because initData fills the adapter that initView
		// creates with an empty list.
		initView();
		initData();
	}

	private void initView() {
		if (getIntent() != null) {
			mMapInfo = (ChooseMapInfo) getIntent().getSerializableExtra(EXTRA_MAP_INFO);
		}
		mListView = (ListView) findViewById(R.id.map_list);
		mAdapter = new MapListAdapter(this, new ArrayList<ChooseMapInfo>());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				ChooseMapInfo info = (ChooseMapInfo) parent.getAdapter().getItem(position);
				Log.e("asytest", "ChooseRouteMapUI====---->" + mMapInfo+"info----->"+info.toString());
				if(mMapInfo!=null){
					String shopName = mMapInfo.getShopName();
					String mapName = info.getMapName();
					String address = mMapInfo.getAddress();
					// String concatenation turns a null coordinate into the text "null" before it
					// reaches the URI builders.
					String lat = mMapInfo.getLatitude()+"";
					String lng = mMapInfo.getLongitude()+"";
					if("百度地图".equals(mapName)){
						openBaiDuMap(shopName, address,lat,lng);
						finish();
					}else if("高德地图".equals(mapName)){
						openGaoDeMap(shopName, address,lat,lng);
						finish();
					}else if("腾讯地图".equals(mapName)){
						// Tencent routing needs a start point, so the current location stored in
						// UserSettings goes in with a fixed start label, and the destination
						// address and coordinates form the end.
						goToTencentNaviActivity(ChooseRouteMapUI.this, "我的位置", address, UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude(),lat, lng);
						finish();
					}
				}
			}
		});
	}


	private void initData() {
		// The manager's list takes priority; the package scan runs only when that list is null or
		// empty.
		List<ChooseMapInfo> chooseMapInfoList = ChooseMapInfoManager.getChooseMapInfoList();
	    if(chooseMapInfoList!=null && chooseMapInfoList.size()>0){
	    	mAdapter.updateUI(chooseMapInfoList);
	    }else{
	    	updateMapAppInfos();
	    }
	}
	/**
	 * Adds one entry for each installed package whose label equals one of the three map names, so
	 * two packages sharing a label would give two rows.
	 */
	public void updateMapAppInfos(){
		// These values are read once before the loop and copied into a new entry on every
		// match.
		if (mMapInfo == null) {
			return;
		}
		String lat = mMapInfo.getLatitude();
		String lng = mMapInfo.getLongitude();
		String address = mMapInfo.getAddress();
		String shopName = mMapInfo.getShopName();
		mChooseMapInfoList = new ArrayList<>();
		PackageManager pm = getApplication().getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo pi : pinfo) {
			// Matching uses the label the user sees, not the package name, so it depends on the
			// label text the app shows for the device language.
			String appName = pi.applicationInfo.loadLabel(pm).toString();
			Log.i("cch23","updateMapAppInfos:appName "+appName);
			Drawable drawable = pi.applicationInfo.loadIcon(pm);
			if("百度地图".equals(appName)){
				ChooseMapInfo mapInfo = new ChooseMapInfo();
				mapInfo.setMapIcon(drawable);
				mapInfo.setMapName("百度地图");
				mapInfo.setLatitude(lat);
				mapInfo.setLongitude(lng);
				mapInfo.setShopName(shopName);
				mapInfo.setAddress(address);
				mChooseMapInfoList.add(mapInfo);
			}else if("高德地图".equals(appName)){
				ChooseMapInfo mapInfo = new ChooseMapInfo();
				mapInfo.setMapIcon(drawable);
				mapInfo.setMapName("高德地图");
				mapInfo.setLatitude(lat);
				mapInfo.setLongitude(lng);
				mapInfo.setShopName(shopName);
				mapInfo.setAddress(address);
				mChooseMapInfoList.add(mapInfo);
			}else if("腾讯地图".equals(appName)){
				ChooseMapInfo mapInfo = new ChooseMapInfo();
				mapInfo.setMapIcon(drawable);
				mapInfo.setMapName("腾讯地图");
				mapInfo.setLatitude(lat);
				mapInfo.setLongitude(lng);
				mapInfo.setShopName(shopName);
				mapInfo.setAddress(address);
				mChooseMapInfoList.add(mapInfo);
			}
		}
		// The adapter is updated even when nothing matched, which leaves an empty list on screen.
		mAdapter.updateUI(mChooseMapInfoList);
	}
	/**
	 * 打开百度地图客户端
	 * 
	 * @param addr
	 *            目标地址
	 * @param slat
	 *            目标地点纬度
	 * @param slon
	 *            目标地点经度
	 */
	private void openBaiDuMap(String shopName, String addr, String slat,String slon) {
		try {
			// Intent.getIntent parses the intent: URI form, where the part after #Intent sets the
			// scheme and target package. Title and content are URI-encoded so separators in names
			// cannot break the query.
			Intent intent = Intent.getIntent("intent://map/marker?location=" + slat+ "," + slon + "&title=" + Uri.encode(shopName) + "&content="
									+ Uri.encode(addr)+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

			// The intent is always built, but it is started only when the package lookup succeeds.
			// Otherwise the tap just logs, and the caller still finishes the activity.
			if (isInstallByread("com.baidu.BaiduMap")) {// 调用百度地图客户端
				startActivity(intent);
				Log.i("chen", "GasStation" + "百度地图客户端已经安装");
			} else {
				Log.i("chen", "没有安装百度地图客户端");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A package counts as installed when the PackageManager knows it.
	 */
	private boolean isInstallByread(String packageName) {
		try {
			// Flags 0 requests no extra data; only whether the lookup throws matters.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * 打开高德地图导航客户端
	 * 
	 * @param addr1
	 *            名称
	 * @param addr2
	 *            地址
	 */
	private void openGaoDeMap(String addr1, String addr2,String slat,String slon) {
		Intent intent2;
		double lat = 0.0;
		double lng = 0.0;
		// The string coordinates are parsed and passed through LocationManager.bdConvertGCEcrypt.
		// If that returns null, lat and lng stay 0.0 and those values go into the URI.
		LatLng latLng = LocationManager.bdConvertGCEcrypt(
				ContentUtils.formatStrToDouble(slat),
				ContentUtils.formatStrToDouble(slon));
		if(latLng!=null){
			lat = latLng.latitude;
			lng = latLng.longitude;
		}
		try {
			intent2 = Intent.getIntent("androidamap://viewMap?sourceApplication=" + Uri.encode(addr1)
											+ "&poiname=" + Uri.encode(addr2) + "&lat="+ lat + "&lon=" + lng +"&dev=0");
			// There is no install check here, unlike the Baidu path. A failure to start is caught
			// by the broad Exception handler and only printed.
			startActivity(intent2);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 打开腾讯地图导航
	 * 
	 * @param mContext
	 *            上下文
	 * @param fromName
	 *            起点名称
	 * @param toName
	 *            终点地址
	 * @param currentLat
	 *            当前纬度
	 * @param currentLng
	 *            当前经度
	 * @param targeLat
	 *            目标纬度
	 * @param TargeLng
	 *            目标经度
	 */
	public void goToTencentNaviActivity(Context mContext, String fromName, String toName, String currentLat, String currentLng, String targeLat, String TargeLng) {
		// Builds a drive route-plan URI. Names are URI-encoded, while each coordinate pair is
		// appended as given in "lat,lng" form, e.g. fromcoord=39.9,116.3.
		StringBuffer url = new StringBuffer();
		url.append("qqmap://map/routeplan?type=drive");
		url.append("&from=").append(Uri.encode(fromName));
		url.append("&fromcoord=").append(currentLat).append(",").append(currentLng);
		url.append("&to=").append(Uri.encode(toName));
		url.append("&tocoord=").append(targeLat).append(",").append(TargeLng);
		url.append("&policy=2");
		url.append("&referer=trydriver");

		try {
			Intent intent = Intent.getIntent(url.toString());
			// The start uses the passed context rather than this activity.
			mContext.startActivity(intent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

}
