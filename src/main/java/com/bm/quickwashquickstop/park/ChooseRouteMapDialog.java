/*
 * Shows a themed dialog that lists the map apps from ChooseMapInfoManager's map. When the user
 * taps a row whose name matches one of three fixed map labels, it passes the destination held in
 * the ChooseNavigationWayInfo to the matching method of the OnChooseMapListener given at
 * construction, then dismisses itself. The listener does the actual launching; the dialog only
 * routes the choice. A row whose name matches none of the labels does nothing and leaves the
 * dialog open.
 */
package com.bm.quickwashquickstop.park;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.adapter.MapListAdapter;
import com.bm.quickwashquickstop.main.manager.ChooseMapInfoManager;
import com.bm.quickwashquickstop.main.model.ChooseMapInfo;
import com.bm.quickwashquickstop.park.model.ChooseNavigationWayInfo;

import java.util.Map;

public class ChooseRouteMapDialog extends Dialog {

	private Context mContext;
	private ListView mListView;
	private MapListAdapter mAdapter;
	private ChooseNavigationWayInfo chooseNavigationWayInfo;
	private OnChooseMapListener onChooseMapListener;

	public ChooseRouteMapDialog(Context context, ChooseNavigationWayInfo info,OnChooseMapListener listener) {
		super(context, R.style.DialogTheme);
		mContext = context;
		chooseNavigationWayInfo = info;
		onChooseMapListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_map);
		// initView must run after setContentView, because findViewById searches the layout that
		// setContentView inflates.
		initView();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.map_list);
		Map<String, ChooseMapInfo> appInfosMap = ChooseMapInfoManager.getAppInfosMap();
		mAdapter = new MapListAdapter(mContext, appInfosMap);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The item comes from MapListAdapter and is cast to ChooseMapInfo; a null item
				// makes the tap do nothing.
				ChooseMapInfo info = (ChooseMapInfo) parent.getAdapter().getItem(position);
				if(info!=null){
					String mapName = info.getMapName();
					if("百度地图".equals(mapName)){
						onChooseMapListener.openBaiDuMap(chooseNavigationWayInfo.getName(), chooseNavigationWayInfo.getAddress(),chooseNavigationWayInfo.getLatitude(),chooseNavigationWayInfo.getLongitude());
						dismiss();
					}else if("高德地图".equals(mapName)){
						onChooseMapListener.openGaoDeMap(chooseNavigationWayInfo.getName(), chooseNavigationWayInfo.getAddress(),chooseNavigationWayInfo.getLatitude(),chooseNavigationWayInfo.getLongitude());
						dismiss();
					}else if("腾讯地图".equals(mapName)){
						// Only this branch passes a fixed start label as the first argument; the
						// other two branches pass the destination name.
						onChooseMapListener.openTencentMap("我的位置", chooseNavigationWayInfo.getAddress(),chooseNavigationWayInfo.getLatitude(),chooseNavigationWayInfo.getLongitude());
						dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * Callbacks the caller implements. Each receives two strings followed by the destination
	 * latitude and longitude as doubles, in the order the dialog passes them.
	 */
	public interface OnChooseMapListener{
		void openBaiDuMap(String shopName,String address,double pointLat,double pointLng);
		void openGaoDeMap(String sourceApplication,String poiName,double lat,double lon);
		void openTencentMap(String from,String to,double fromLat ,double fromLng);
	}

}
