/*
 * Shows the signed-in user's shop orders for one order state as a paged pull-to-refresh list. Each
 * load goes through refreshData, which posts a form request for one page; GetAllOrderListener
 * parses the reply, merges it into mAllOrders and updates the adapter. Page 1 is reloaded on
 * pull-down, on two app message codes, on an order-state-change local broadcast and on a click.
 * mCurrentIndex and hasMoreData are shared by every trigger and the listener, so the listener
 * always sees the index of the most recent request.
 */
package com.bm.quickwashquickstop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseAppFragment;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.PullToRefreshHelper;
import com.bm.quickwashquickstop.entity.PayGoodsEntity;
import com.bm.quickwashquickstop.main.adapter.ShopOrderListAdapter;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshBase;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;
import com.bm.quickwashquickstop.common.widght.ViewCompat;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderFragment extends BaseAppFragment implements View.OnClickListener {

	/**
	 * App message codes registered in onCreateView and dispatched in handleMessage.
	 */
	private int[] message = new int[] {
			40000025,
			40000043
	};

	private LinearLayout mNoOrderContainer;
	private PullToRefreshListView mRefreshView;
	private List<PayGoodsEntity> mAllOrders;
	private ShopOrderListAdapter mAdapter;
	private Gson mGson;
	/**
	 * One-based page number of the latest request, stored again by each refreshData call.
	 */
	private int mCurrentIndex = 1;
	/**
	 * Set from the reply's "hasmore" field and checked before a pull-up loads the next page.
	 */
	private boolean hasMoreData;
	private int mPageSize = 20;
	private TextView mNoDataTips;

	private String orderType;//订单类型  全部  待付款 待使用 待评价 退款/售后

	private OnOrderStateChangeBroadCastReceiver mBroadCastReceiver;


	public PayOrderFragment(){

	}

	/**
	 * Also stores the type in the arguments, so onCreate can restore it when the system recreates
	 * the fragment through the empty constructor.
	 */
	public PayOrderFragment(String orderType){
		this.orderType = orderType;
		Bundle args = new Bundle();
		args.putString("order_type", orderType);
		setArguments(args);
	}


	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 40000025:
				mAllOrders.clear();
				mCurrentIndex = 1;
				refreshData(mCurrentIndex);
				break;

			// Does not clear the list first, but onSuccess clears it anyway because the page index
			// is 1.
			case 40000043:
				refreshData(1);
				break;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			orderType = getArguments().getString("order_type");//重建时由空构造方法创建，类型从参数取回
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pay_ui_layout, container, false);
		initView(view);
		initData();
		// initView and initData must run first, because the load uses mNoDataTips and the reply
		// fills mAllOrders.
		refreshData(mCurrentIndex);
		registerMessages(message);
		return view;
	}

	private void initData() {
		mAllOrders = new ArrayList<PayGoodsEntity>();
		mBroadCastReceiver = new OnOrderStateChangeBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.bm.quickwashquickstop.GoodsOrderStateChange");
		LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(mBroadCastReceiver, filter);

	}

	private void setNoDataTips() {
		Drawable drawable;
		String tips;
		if (NetworkHelper.isConnected(getActivity())) {
			// Order type "30" gets its own empty-list message; every other type, including null,
			// gets the history message. With no network, the offline message wins whatever the
			// type.
			if("30".equals(orderType)) {
				drawable = getResources().getDrawable(R.drawable.bg_nomessage_icon);
				tips = "亲,没有待评价订单哦~";
			}else{
				drawable = getResources().getDrawable(R.drawable.no_insurance_icon);
				tips = "亲,没有历史订单哦~";
			}
		} else {
			tips = "亲,没网啦~";
			drawable = getResources().getDrawable(R.mipmap.icon_no_network);
		}
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mNoDataTips.setCompoundDrawables(null, drawable, null, null);
		mNoDataTips.setText(tips);
	}

	private void initView(View view) {
		mNoOrderContainer = (LinearLayout) view.findViewById(R.id.no_order_container);
		mRefreshView = (PullToRefreshListView) view.findViewById(R.id.chemi_pullrefreshview);
		mNoDataTips = (TextView) view.findViewById(R.id.no_data);
		PullToRefreshHelper.initHeader(mRefreshView);
		PullToRefreshHelper.initFooter(mRefreshView);
		ViewCompat.disableOverScrollMode(mRefreshView);
		mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mAllOrders.clear();
				mCurrentIndex = 1;
				refreshData(mCurrentIndex);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (hasMoreData) {
					// Pre-increment, so a pull-up while page 1 is shown requests page 2.
					refreshData(++mCurrentIndex);
				}
			}
		});

	}

	/**
	 * Builds a form POST for one page; a null orderType is sent as an empty order_state. For
	 * example, refreshData(3) sends page=3 and pagesize=20.
	 */
	private void refreshData(int currentIndex) {
		mCurrentIndex = currentIndex;
		setNoDataTips();
		getBaseAppActivity().showWaitingDialog("数据加载中...", 10000);
		mGson = new Gson();
		RequestBody body = new FormEncodingBuilder()
				.add("act","member_order")
				.add("op","order_list")
				.add("key", UserSettings.getAccountKey())
				.add("order_state",orderType==null?"":orderType)
				.add("page",""+mCurrentIndex)
				.add("pagesize",""+mPageSize)
				.build();
		OkHttpUtil.post(getActivity(),
				"https://server.example/mobile/mobile/index.php/",
				body,
				new GetAllOrderListener());
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers onDestroy running when onCreateView, and so initData, never ran.
		if (mBroadCastReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.insurance_no_network_layout:
				// Reloads page 1 without clearing the list; the page-1 reply replaces it.
				refreshData(1);
				break;
		}


	}

	private class GetAllOrderListener implements OkHttpUtil.GetJsonListener {
		public void onSuccess(JSONObject json) {
			getBaseAppActivity().dismissWaitingDialog();
			Log.i("dev", "getAllOrderListener:  json: "+json.toString() );
			try {
				JSONObject res_args = json.getJSONObject("datas");
				String hasMore = json.getString("hasmore");
				// Lower-casing first makes "TRUE" and "True" count as more data.
				if ("true".equals(hasMore.toLowerCase(Locale.CHINA))) {
					hasMoreData = true;
					mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					hasMoreData = false;
					// On the last page, pull-up is switched off and the refresh indicator is
					// closed after a 1000 ms delay.
					mRefreshView.postDelayed(new Runnable() {

						@Override
						public void run() {
							mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							mRefreshView.onRefreshComplete();
						}
					}, 1000);
				}
				JSONArray orders = res_args.getJSONArray("order_list");
				List<PayGoodsEntity> orderItems = mGson.fromJson(orders.toString(),
						new TypeToken<List<PayGoodsEntity>>() {
						}.getType());
				// A page-1 reply replaces the list, so a reload does not duplicate orders already
				// shown.
				if (mCurrentIndex == 1) {
					mAllOrders.clear();
				}
				mAllOrders.addAll(orderItems);

				// The adapter is created on the first successful reply and reused with new data
				// after that.
				if (mAdapter == null) {
					mAdapter = new ShopOrderListAdapter(getActivity(), mAllOrders, 0);
					mRefreshView.setAdapter(mAdapter);
				} else {
					mAdapter.setData(mAllOrders);
					mAdapter.notifyDataSetChanged();
				}
				if (mAllOrders.size() <= 0) {
					setNoDataTips();
				} else {
					mNoOrderContainer.setVisibility(View.GONE);
				}

				mRefreshView.onRefreshComplete();
			} catch (JSONException e) {
				// The waiting dialog was already dismissed above, so a missing key only updates
				// the empty-list tips.
				setNoDataTips();
				e.printStackTrace();
			}
		}

		/**
		 * On failure the dialog is closed, and the list and page index stay as they were.
		 */
		public void onFailure() {
			getBaseAppActivity().dismissWaitingDialog();
		}

	}

	/**
	 * Registered in initData and unregistered in onDestroy; on the order-state-change action it
	 * clears the list and reloads from page 1.
	 */
	private class OnOrderStateChangeBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.bm.quickwashquickstop.GoodsOrderStateChange".equals(action)) {
				mAllOrders.clear();
				mCurrentIndex = 1;
				refreshData(mCurrentIndex);
			}
		}

	}

}
