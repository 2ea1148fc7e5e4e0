/*
 * Activity that shows a pull-to-refresh list of shops for the chosen city, filtered by a service
 * category and a business area picked from two drop-down tabs. initView reads the launch extras
 * and wires three KindAdapter lists into the drop-downs. initData then starts background fetches
 * for the areas and the service categories, and a successful area fetch starts the first shop
 * load. Each shop load runs on CommonThreadPool and applies its result on the UI thread through
 * the shared fields chooseType, chooseAreaId, chooseCityName and isRefresh. ShopDetailManager
 * holds the shown list and an isHasMore flag that decides whether pull-up paging is offered, and
 * onDestroy clears both.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.adapter.KindAdapter;
import com.bm.quickwashquickstop.main.adapter.WashCarAdapter;
import com.bm.quickwashquickstop.main.manager.AreaInfoManager;
import com.bm.quickwashquickstop.main.manager.LocationManager;
import com.bm.quickwashquickstop.main.manager.ShopDetailManager;
import com.bm.quickwashquickstop.main.manager.ShopMainManager;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.main.model.WashCarInfo;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商家服务列表页面
 */

public class ShopServiceUI extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {


	/**
	 * Intent extra keys written by startActivity and read back in initView, so a key changed in
	 * one place must change in the other.
	 */
	private static final String EXTRA_FROM_TITLE = "extra_from_title";
	private static final String EXTRA_FROM_TYPE = "extra_from_type";
	private static final String EXTRA_FROM_CHILD_TYPE = "extra_from_child_type";
	private PullToRefreshListView mRefreshView;

	private int chooseOrderId = 1;
	private WashCarAdapter mAdapter;

	private LinearLayout mEmptyLayout;
	private LinearLayout mNoNetWorkLayout;
	private LinearLayout mChoiceAllistLayout;
	private LinearLayout mChoiceListOneLayout;
	private RelativeLayout mChoiceListTwoLayout;
	/**
	 * Paging counter. Pull-up increments it but always asks for page 1 with currentPage * pageSize
	 * rows, so the third pull asks for rows 1 to 30 from the start.
	 */
	private int currentPage = 1;
	private int pageSize = 10;

	/**
	 * Static, so it outlives this activity. initView drops the cached list when the user's chosen
	 * city is empty or differs from this value.
	 */
	public static String mCurCity;
	/**
	 * True means the next shop result replaces the list outright. Pull-up sets it false so that an
	 * empty page keeps the rows already shown.
	 */
	private boolean isRefresh = true;
	/**
	 * Initial list handed to WashCarAdapter. getRegionForCityName also checks it to decide whether
	 * the no-network layout should appear.
	 */
	private List<WashCarInfo> mTempList = null;
	/**
	 * Suppresses loadShopList's own waiting dialog on the first load. That load is started from
	 * the area fetch callback, whose dialog is still showing and is dismissed by loadShopList's UI
	 * callback.
	 */
	private boolean isFristLoad = true;  // 是不是第一次加载

	@ViewInject(R.id.no_data)
	private TextView mNoDataTips;

	private ListView mServiceAreaKindListView;  // 区域ListView
	private ListView mServiceItemKindListView;  // 服务项目父列表ListView
	private ListView mServiceItemChildListView;  // 服务项目子列表ListView
	private KindAdapter mServiceAreaAdapter;   // 区域Adapter
	private KindAdapter mServiceItemKindAdapter; // 服务项目父列表Adapter
	private KindAdapter mServiceChildKindAdapter; // 服务项目子列表Adapter

	private TextView mTextFistTitle;
	private TextView mTextSecondTitle;

	private ImageView mFirstTabIcon;
	private ImageView mSecondTabIcon;
	private String mServiceItemName;
	/**
	 * Passed unchanged to WashCarAdapter.
	 */
	private int mType;  // 页面类型
	private String mTitleName;    // 标题名称
	/**
	 * Seeds chooseType; a child item with a non-empty child kind id later replaces that value.
	 */
	private int mChildType;   // 分类请求类型

	/**
	 * Stays null until an area is clicked, and is then passed as areaId on every later load,
	 * including pull-to-refresh and category changes.
	 */
	private String chooseAreaId; // 选中的区域id
	/**
	 * loadShopList compares this to "全城" to choose all-city mode. An area click stores the area
	 * name here, which turns all-city mode off unless that area is itself named "全城".
	 */
	private String chooseCityName; // 选中的城市
	/**
	 * Read on the worker thread when the request runs, not when loadShopList is called.
	 */
	private String chooseType;   // 分类选中的类型

	/**
	 * Packs the title, page type and child category type into the intent that initView unpacks.
	 * Both int extras fall back to 0 when missing.
	 */
	public static void startActivity(Context context, String titleName, int from, int childType) {

		Intent intent = new Intent(context, ShopServiceUI.class);
		intent.putExtra(EXTRA_FROM_TITLE, titleName);
		intent.putExtra(EXTRA_FROM_TYPE, from);
		intent.putExtra(EXTRA_FROM_CHILD_TYPE, childType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_shop_service_list);
		// Fills the @ViewInject fields such as mNoDataTips; this must run before initView, which
		// calls setText on that view.
		x.view().inject(this);
		isFristLoad = true;
		// loadShopList later takes its coordinates from UserSettings rather than from this call
		// directly.
		LocationManager.startLocation(false);    // 开启定位
		// initView must come before initData because initData's callbacks update the adapters
		// created there, and setRegister comes after it because it uses mChoiceAllistLayout.
		initView();
		initData();
		setRegister();
	}

	private void initView() {

		if (getIntent() != null) {
			mType = getIntent().getIntExtra(EXTRA_FROM_TYPE, 0);
			mChildType = getIntent().getIntExtra(EXTRA_FROM_CHILD_TYPE, 0);
			// Category type kept as text for the request, e.g. child type 3 becomes "3".
			chooseType = mChildType + "";
			mTitleName = getIntent().getStringExtra(EXTRA_FROM_TITLE);
		}

		initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.ICON);
		getHeader().getRightIconButton().setImageResource(R.drawable.map_search_icon);
		getHeader().getTextTitle().setText(mTitleName);
		mEmptyLayout = (LinearLayout) findViewById(R.id.wash_car_no_data_layout);
		mNoNetWorkLayout = (LinearLayout) findViewById(R.id.wash_no_network_layout);

		mRefreshView = (PullToRefreshListView) findViewById(R.id.chemi_pullrefreshview);
		PullToRefreshHelper.initHeader(mRefreshView);
		PullToRefreshHelper.initFooter(mRefreshView);
		ViewCompat.disableOverScrollMode(mRefreshView);
		mRefreshView.setOnRefreshListener(this);

		mChoiceAllistLayout = (LinearLayout) findViewById(R.id.choic_list_layout);
		mChoiceListOneLayout = (LinearLayout) findViewById(R.id.choic_list_one);
		mChoiceListTwoLayout = (RelativeLayout) findViewById(R.id.choic_list_two);
		mTextFistTitle = (TextView) findViewById(R.id.service_item_tab_text);
		mTextSecondTitle = (TextView) findViewById(R.id.service_area_tab_text);
		mFirstTabIcon = (ImageView) findViewById(R.id.service_item_tab_icon);
		mSecondTabIcon = (ImageView) findViewById(R.id.service_area_tab_icon);

		mServiceItemKindListView = (ListView) findViewById(R.id.service_item_kind_list);
		mServiceAreaKindListView = (ListView) findViewById(R.id.service_area_kind_list);
		mServiceItemChildListView = (ListView) findViewById(R.id.service_child_item_list);

		mNoDataTips.setText("暂无商家列表");

		if (TextHandleUtils.isEmpty(UserSettings.getChooseCityName()) || !UserSettings.getChooseCityName().equals(mCurCity)) {
			mTempList = null;
		}

		// When online, the cached list is always dropped so fresh data from the server is shown
		// instead.
		if (NetworkHelper.isConnected(this)) {
			mTempList = null;
		}

		mAdapter = new WashCarAdapter(this, mTempList, mType);
		mRefreshView.setAdapter(mAdapter);

		// The child adapter gets 1 as its last argument while the other two get 0; all three start
		// with no data until the fetches fill them.
		mServiceAreaAdapter = new KindAdapter(this, null, 0);  // 区域
		mServiceItemKindAdapter = new KindAdapter(this, null, 0);  // 服务项目父列表
		mServiceChildKindAdapter = new KindAdapter(this, null, 1); // 服务项目子列表
		mServiceAreaKindListView.setAdapter(mServiceAreaAdapter);
		mServiceItemKindListView.setAdapter(mServiceItemKindAdapter);
		mServiceItemChildListView.setAdapter(mServiceChildKindAdapter);

		// 商圈
		mServiceAreaKindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes the whole drop-down and resets both tabs to the unselected color and down
				// arrow before loading.
				KindInfo kindInfo = (KindInfo) parent.getAdapter().getItem(position);
				mChoiceAllistLayout.setVisibility(View.GONE);
				mChoiceListOneLayout.setVisibility(View.INVISIBLE);
				mChoiceListTwoLayout.setVisibility(View.INVISIBLE);
				mTextFistTitle.setTextColor(Color.parseColor("#333333"));
				mTextSecondTitle.setTextColor(Color.parseColor("#333333"));
				mFirstTabIcon.setImageResource(R.drawable.wash_car_choose_down);
				mSecondTabIcon.setImageResource(R.drawable.wash_car_choose_down);
				String cityId = AreaInfoManager.getCityId();

				if (kindInfo != null) {
					mTextSecondTitle.setText(kindInfo.getKindName());
					String areaId = kindInfo.getKindId();
					isRefresh = true;
					chooseAreaId = areaId;
					chooseCityName = kindInfo.getKindName();
					// Always starts again at page 1 with a single page of rows for the chosen
					// area; currentPage itself is not reset here.
					loadShopList(cityId, areaId, 1, pageSize);
				}
			}
		});

		// 商家项目父列表
		mServiceItemKindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KindInfo kindInfo = (KindInfo) parent.getAdapter().getItem(position);
				// Unlike the other two handlers, this one keeps the panel open so the child list
				// can be picked next.
				mChoiceAllistLayout.setVisibility(View.VISIBLE);
				mChoiceListOneLayout.setVisibility(View.VISIBLE);
				mChoiceListTwoLayout.setVisibility(View.VISIBLE);
				mServiceAreaKindListView.setVisibility(View.GONE);
				mServiceItemChildListView.setVisibility(View.VISIBLE);
				mTextFistTitle.setTextColor(Color.parseColor("#333333"));
				mTextSecondTitle.setTextColor(Color.parseColor("#333333"));
				mSecondTabIcon.setImageResource(R.drawable.wash_car_choose_down);

				if (kindInfo != null) {
					// Fills the child list from the categories ShopMainManager holds for this
					// parent's child kind id, and marks the clicked parent as selected.
					List<KindInfo> kindInfoList = ShopMainManager.getShopServiceItemForType(kindInfo.getChildKindId());
					mServiceItemKindAdapter.updateKindList(position);
					mServiceChildKindAdapter.updateKindList(kindInfoList, 0);
				}
			}
		});
		mServiceItemChildListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KindInfo kindInfo = (KindInfo) parent.getAdapter().getItem(position);
				mChoiceAllistLayout.setVisibility(View.GONE);
				mChoiceListOneLayout.setVisibility(View.INVISIBLE);
				mChoiceListTwoLayout.setVisibility(View.INVISIBLE);
				mTextFistTitle.setTextColor(Color.parseColor("#333333"));
				mTextSecondTitle.setTextColor(Color.parseColor("#333333"));
				mFirstTabIcon.setImageResource(R.drawable.wash_car_choose_down);
				mSecondTabIcon.setImageResource(R.drawable.wash_car_choose_down);

				if (kindInfo != null) {
					getHeader().getTextTitle().setText(kindInfo.getKindName());
					String kindId = kindInfo.getChildKindId();
					// An empty child kind id keeps the previous category, so the list reloads with
					// the old filter under the new header title.
					if (!TextHandleUtils.isEmpty(kindId)) {
						chooseType = kindId;  //  分类选中的类型
					}
					String cityId = AreaInfoManager.getCityId();
					isRefresh = true;
					// Reuses the last chosen area, so changing the category does not reset the
					// area filter.
					loadShopList(cityId, chooseAreaId, 1, pageSize);
				}
			}
		});

		findViewById(R.id.wash_reload_but).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retries from the area fetch, because only a successful area fetch starts a shop
				// load.
				getRegionForCityName(UserSettings.getChooseCityName());
			}
		});

	}

	@Override
	public void onHeaderRightButtonClick(View v) {
		ShopSearchUI.startActivity(this);
	}

	/**
	 * Picks the empty-state image and text by connectivity.
	 */
	private void showNoDataTips() {
		Drawable drawable;
		String text;
		if (NetworkHelper.isConnected(this)) {
			drawable = getResources().getDrawable(R.drawable.no_car_info);
			text = "还没有商家哦~";
		} else {
			text = "亲,没网啦~";
			drawable = getResources().getDrawable(R.mipmap.icon_no_network);
		}
		// setCompoundDrawables draws using the drawable's bounds, so the bounds must be set first
		// or the image would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mNoDataTips.setCompoundDrawables(null, drawable, null, null);
		mNoDataTips.setText(text);
	}

	private void initData() {
		List<KindInfo> areaInfoList = AreaInfoManager.getAreaInfoList();
		if (areaInfoList == null) {
			areaInfoList = new ArrayList<>();
		}

		// The all-city entry carries the city id as its kind id, put at index 0 ahead of the real
		// areas.
		String cityId = AreaInfoManager.getCityId();
		KindInfo kindInfo = new KindInfo();
		kindInfo.setKindId(cityId + "");
		kindInfo.setKindName("全城");
		areaInfoList.add(0, kindInfo);

		// Starts in all-city mode, so the first shop load sends isAllCity as true.
		chooseCityName = "全城";
		getRegionForCityName(UserSettings.getChooseCityName()); // 获取商圈区域
		// Runs alongside the area fetch; neither one waits for the other.
		getShopServiceItem();  // 获取商服务项目分类
	}

	private void setRegister() {
		// Both tab headers and the dimmed overlay are routed to onClick.
		this.findViewById(R.id.service_area_tab_layout).setOnClickListener(this);
		this.findViewById(R.id.service_item_tab_layout).setOnClickListener(this);
		mChoiceAllistLayout.setOnClickListener(this);
	}

	/**
	 * 加载商家列表
	 */
	private void loadShopList(final String cityId, final String areaId, final int currentPage, final int pageSize) {
		// Coordinates and isAllCity are captured on the calling thread, while chooseType is read
		// later, on the worker thread, when the request runs.
		final String longitude = UserSettings.getLocationLongitude();
		final String latitude = UserSettings.getLocationLatitude();
		Log.i("chen", "load-->  cityId; " + cityId);
		final boolean isAllCity = "全城".equals(chooseCityName) ? true : false;
		Log.i("chen", "loadShopList: load111:  isFristLoad: " + isFristLoad);
		if (!isFristLoad) {  // 第一次不显示Loading
			Log.i("chen", "loadShopList: load2222: " + isFristLoad);
			showWaitingDialog("数据加载中...", 10000); // 加载数据
		}
		isFristLoad = false;
		// The network call runs off the UI thread, and every view and adapter change is posted
		// back with runOnUiThread.
		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				final List<WashCarInfo> list = WebRequestManager.getShopServiceInfoList("vindex", "getStoreList",
						chooseType, longitude, latitude, cityId, areaId, currentPage, pageSize, isAllCity);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissWaitingDialog();
						Log.i("chen", "loadWashCarList:   list: " + list);
						// Merge rule, traced: a non-empty result always replaces the list. An
						// empty result with isRefresh true replaces it with that empty or null
						// result. An empty result with isRefresh false keeps the current list. So
						// a pull-up that returns nothing leaves the earlier rows in place.
						List<WashCarInfo> oldList = mAdapter.getWashInfoList();

						mNoNetWorkLayout.setVisibility(View.GONE);
						if (list != null && list.size() > 0) {    // 请求有结果
							if (oldList == null)
								oldList = new ArrayList<>();
							oldList = list;
						} else {
							if (isRefresh) {
								oldList = null;
							}
						}
						if (isRefresh) {
							oldList = list;
						}

						// The empty layout is shown for a null or empty final list, with text
						// chosen by connectivity.
						if (oldList != null && oldList.size() > 0) {
							mEmptyLayout.setVisibility(View.GONE);
						} else {
							mEmptyLayout.setVisibility(View.VISIBLE);
							showNoDataTips();
						}

						// The adapter and ShopDetailManager get the same final list, and
						// setPtrListViewFoot runs last because it reads the adapter's updated
						// list.
						mAdapter.updateUI(oldList);
						ShopDetailManager.updateWashCarList(oldList);   // 保存
						mRefreshView.onRefreshComplete();
						setPtrListViewFoot();
					}
				});

			}
		});
	}

	/**
	 * 得到商圈数据
	 */
	private void getRegionForCityName(final String cityName) {

		// When this returns true, no request is made. The no-network layout replaces the empty
		// layout only when the adapter shows no rows and there is no cached list.
		if (showNetworkUnavailableIfNeed()) {
			if (mAdapter != null && mAdapter.getCount() <= 0) {
				if (mTempList == null || mTempList.size() <= 0) {
					mEmptyLayout.setVisibility(View.GONE);
					mNoNetWorkLayout.setVisibility(View.VISIBLE);
				}
			}
			return;
		}

		// This dialog is dismissed either by loadShopList's UI callback after success or by the
		// failure branch below.
		showWaitingDialog("数据加载中..."); // 获取商圈数据

		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = WebRequestManager.getRegionListForCityNmae("store", "getAreaListByCityname", cityName);
				if (isSuccess) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Reads the area list and city id that AreaInfoManager holds after the
							// fetch; a null list becomes an empty one, so the adapter never gets
							// null.
							List<KindInfo> kindList = AreaInfoManager.getAreaInfoList();
							String cityId = AreaInfoManager.getCityId();
							if (kindList != null) {
								mServiceAreaAdapter.updateKindList(kindList, 0);
							} else {
								List<KindInfo> areaInfoList = new ArrayList<>();
								mServiceAreaAdapter.updateKindList(areaInfoList, 0);
							}

							// Each successful area fetch switches back to all-city mode but keeps
							// any previously chosen area id.
							chooseCityName = "全城";
							Log.i("chen", "loadWashList:  cityId: " + cityId);
							loadShopList(cityId, chooseAreaId, 1, pageSize);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissWaitingDialog();
						}
					});
				}
			}
		});
	}

	/**
	 * 获取商家服务项目分类
	 */
	private void getShopServiceItem() {
		// Quietly does nothing when offline; the reload button retries only the area fetch, not
		// this one.
		if (!NetworkHelper.isConnected(this)) {
			return;
		}

		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = WebRequestManager.getShopServiceItem("vindex", "getGcidList");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure the parent category list keeps whatever it showed before.
						if (isSuccess) {
							List<KindInfo> kindInfoList = ShopMainManager.getShopServiceParentItem();
							mServiceItemKindAdapter.updateKindList(kindInfoList, 0);
						}
					}
				});
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Each tab click toggles its drop-down, and a tap on the overlay closes every panel
			// and resets both tabs.
			case R.id.service_item_tab_layout: // 服务项目
				showFristTabUI();
				break;
			case R.id.service_area_tab_layout: // 商圈
				showSecondTabUI();
				break;
			case R.id.choic_list_layout:
				mChoiceAllistLayout.setVisibility(View.GONE);
				mChoiceListOneLayout.setVisibility(View.INVISIBLE);
				mChoiceListTwoLayout.setVisibility(View.INVISIBLE);
				mServiceItemKindListView.setVisibility(View.INVISIBLE);
				mServiceItemChildListView.setVisibility(View.INVISIBLE);
				mServiceAreaKindListView.setVisibility(View.INVISIBLE);
				mTextFistTitle.setTextColor(Color.parseColor("#333333"));
				mTextSecondTitle.setTextColor(Color.parseColor("#333333"));
				mFirstTabIcon.setImageResource(R.drawable.wash_car_choose_down);
				mSecondTabIcon.setImageResource(R.drawable.wash_car_choose_down);
				break;
		}

	}

	private void showSecondTabUI() {
		// If either panel is open, the click closes everything. Otherwise it opens only the area
		// list and highlights the area tab in green with an up arrow.
		if (mChoiceListOneLayout.getVisibility() == View.VISIBLE ||
				mChoiceListTwoLayout.getVisibility() == View.VISIBLE) {
			mChoiceAllistLayout.setVisibility(View.GONE);
			mChoiceListOneLayout.setVisibility(View.INVISIBLE);
			mChoiceListTwoLayout.setVisibility(View.INVISIBLE);
			mServiceItemKindListView.setVisibility(View.INVISIBLE);
			mServiceItemChildListView.setVisibility(View.INVISIBLE);
			mServiceAreaKindListView.setVisibility(View.INVISIBLE);
			mTextFistTitle.setTextColor(Color.parseColor("#333333"));
			mTextSecondTitle.setTextColor(Color.parseColor("#333333"));
			mFirstTabIcon.setImageResource(R.drawable.wash_car_choose_down);
			mSecondTabIcon.setImageResource(R.drawable.wash_car_choose_down);
		} else {
			mChoiceAllistLayout.setVisibility(View.VISIBLE);
			mChoiceListTwoLayout.setVisibility(View.VISIBLE);
			mServiceItemKindListView.setVisibility(View.INVISIBLE);
			mServiceItemChildListView.setVisibility(View.INVISIBLE);
			mServiceAreaKindListView.setVisibility(View.VISIBLE);
			mTextSecondTitle.setTextColor(Color.parseColor("#1eb14a"));
			mSecondTabIcon.setImageResource(R.drawable.wash_car_choose_up);
		}

		// Re-selects the area whose name matches the tab text, e.g. text matching the third entry
		// gives index 2. When nothing matches, including the first time, the first entry (index 0)
		// is selected.
		List<KindInfo> kindInfoList = mServiceAreaAdapter.getKindInfoList();
		int index = 0;
		String strTab = mTextSecondTitle.getText().toString().trim();
		if (kindInfoList != null) {
			for (int i = 0; i < kindInfoList.size(); i++) {
				String kindName = kindInfoList.get(i).getKindName();
				if (strTab.equals(kindName)) {
					index = i;
					break;
				}
			}
		}
		mServiceAreaAdapter.updateKindList(index);
	}

	private void showFristTabUI() {
		// Same toggle as the area tab, but opening shows the parent and child category lists and
		// hides the area list.
		if (mChoiceListOneLayout.getVisibility() == View.VISIBLE ||
				mChoiceListTwoLayout.getVisibility() == View.VISIBLE) {
			mChoiceAllistLayout.setVisibility(View.GONE);
			mChoiceListOneLayout.setVisibility(View.INVISIBLE);
			mChoiceListTwoLayout.setVisibility(View.INVISIBLE);
			mServiceItemKindListView.setVisibility(View.INVISIBLE);
			mServiceItemChildListView.setVisibility(View.INVISIBLE);
			mServiceAreaKindListView.setVisibility(View.INVISIBLE);
			mTextFistTitle.setTextColor(Color.parseColor("#333333"));
			mTextSecondTitle.setTextColor(Color.parseColor("#333333"));
			mFirstTabIcon.setImageResource(R.drawable.wash_car_choose_down);
			mSecondTabIcon.setImageResource(R.drawable.wash_car_choose_down);
		} else {
			mChoiceAllistLayout.setVisibility(View.VISIBLE);
			mChoiceListOneLayout.setVisibility(View.VISIBLE);
			mChoiceListTwoLayout.setVisibility(View.VISIBLE);
			mServiceItemKindListView.setVisibility(View.VISIBLE);
			mServiceItemChildListView.setVisibility(View.VISIBLE);
			mServiceAreaKindListView.setVisibility(View.INVISIBLE);
			mTextFistTitle.setTextColor(Color.parseColor("#1eb14a"));
			mFirstTabIcon.setImageResource(R.drawable.wash_car_choose_up);
		}

		List<KindInfo> kindInfoList = mServiceItemKindAdapter.getKindInfoList();
		int index = 0;
		String strTab = mTextFistTitle.getText().toString().trim();

		// Stays an empty list when there are no parent categories, so the child adapter is cleared
		// rather than given null.
		List<KindInfo> childKindInfoList = new ArrayList<>();
		if (kindInfoList != null && kindInfoList.size() > 0) {
			for (int i = 0; i < kindInfoList.size(); i++) {
				String kindName = kindInfoList.get(i).getKindName();
				// A parent whose name equals the tab text is selected and its children are loaded.
				// The early return keeps the index-0 fallback below from overwriting that choice.
				if (strTab.equals(kindName)) {
					index = i;
					mServiceItemKindAdapter.updateKindList(index);
					if (kindInfoList != null && kindInfoList.size() > 0) {
						childKindInfoList = ShopMainManager.getShopServiceItemForType(kindInfoList.get(i).getChildKindId());
					}
					mServiceChildKindAdapter.updateKindList(childKindInfoList, 0);
					return;
				}
			}
		}

		// Fallback when no parent name matches: the first parent and its children are selected.
		mServiceItemKindAdapter.updateKindList(index);
		if (kindInfoList != null && kindInfoList.size() > 0) {
			childKindInfoList = ShopMainManager.getShopServiceItemForType(kindInfoList.get(index).getChildKindId());
		}
		mServiceChildKindAdapter.updateKindList(childKindInfoList, 0);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * 下拉刷新ListView
	 *
	 * @param refreshView
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets paging and asks for one page of rows: 10 * 1 = 10.
		String cityId = AreaInfoManager.getCityId();
		isRefresh = true;

		currentPage = 1;
		int page_Size = pageSize * currentPage;
		loadShopList(cityId, chooseAreaId, currentPage, page_Size);
	}

	/**
	 * 上拉刷新ListView
	 *
	 * @param refreshView
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// An empty list has nothing to extend, so the refresh animation is ended at once and no
		// request is sent.
		PullToRefreshHelper.initFooter(mRefreshView);
		List<WashCarInfo> list = mAdapter.getWashInfoList();
		if (list == null || list.isEmpty()) {
			mRefreshView.onRefreshComplete();
			return;
		}

		String cityId = AreaInfoManager.getCityId();
		currentPage++;
		// Grows the request instead of asking for the next page, e.g. from currentPage 2 it
		// becomes 3 and asks page 1 for 30 rows. isRefresh false then keeps the current rows if
		// the reply is empty.
		int pageSi = currentPage * pageSize;
		isRefresh = false;
		loadShopList(cityId, chooseAreaId, 1, pageSi);
	}

	private void setPtrListViewFoot() {
		// With no rows only pull-down is allowed. With rows, pull-up is offered only while
		// ShopDetailManager reports more results.
		List<WashCarInfo> list = mAdapter.getWashInfoList();
		if (list == null || list.size() == 0) {
			mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			if (ShopDetailManager.isHasMore) {
				mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
			} else if (mRefreshView != null && !ShopDetailManager.isHasMore) {
				mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ShopDetailManager's state is static and shared, so it is reset here so that the next
		// screen does not start with this list or its paging flag.
		ShopDetailManager.isHasMore = false;
		ShopDetailManager.updateWashCarList(null);
	}

	/**
	 * 动态设置ListView的高度
	 *
	 * @param listView
	 */
	public static void setListViewHeight(ListView listView, ListView mListView1) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Sizes a list to at most its first five rows. Each row is built and measured with
		// unconstrained specs (measure(0, 0)) and the heights are summed.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		if (listAdapter.getCount() > 5) {
			for (int i = 0; i < 5; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计子项的总高度
			}
		} else {
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
		}


		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The divider term counts every item, not only the measured ones: with 8 items, 5 row
		// heights plus 7 divider heights are added.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		mListView1.setLayoutParams(params);
		// The same LayoutParams object is given to both list views, so they end up with the same
		// height.
		listView.setLayoutParams(params);
	}
}
