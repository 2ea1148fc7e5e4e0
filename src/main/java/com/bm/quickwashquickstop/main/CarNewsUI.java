/*
 * Shows a paged car news list that the user can pull down to refresh and scroll to load more. On a
 * refresh, the first news item becomes a clickable header with its title, date and cover image,
 * and the other items go to the adapter. A pull or load-more sets mCurrentPage and mPullIsFresh,
 * then getDataFromNet asks CarNewsManager for a page of 10. The result comes back as message
 * 40000140 in handleMessage, which stops both indicators and then either shows the data or rolls
 * back the page counter. mPullIsFresh is the shared state that decides whether showDatas replaces
 * or appends items, and whether a failure undoes the page increment.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.ui.RecyclingImageView;
import com.bm.quickwashquickstop.common.widght.ContentListView;
import com.bm.quickwashquickstop.customView.OnLoadMoreListener;
import com.bm.quickwashquickstop.customView.OnPullRefreshListener;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.main.adapter.CarNewsAdapter;
import com.bm.quickwashquickstop.main.manager.CarNewsManager;
import com.bm.quickwashquickstop.main.model.NewsEntity;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The car information page 汽车新闻页面
 * 
 */

public class CarNewsUI extends BaseActivity implements OnPullRefreshListener,
		OnLoadMoreListener {
	@ViewInject(R.id.list_view)
	private PullRefreshView mListView; // 下拉列表ListView

	private CarNewsAdapter mAdapter; // 汽车新闻列表适配器

	// 需要监听的消息
	private int[] messages = { 40000140 };

	private List<NewsEntity> mItems = new ArrayList<NewsEntity>(); // 汽车新闻列表存储数据的list

	/**
	 * A load-more increments this before the request, and every failure path decrements it again,
	 * so it always points at the last page that actually loaded.
	 */
	private int mCurrentPage = 1; // 当期展示列表所在页码,默认第一页

	/**
	 * This holds the kind of the most recent request and is only read when its result arrives, so
	 * a reply is treated as a refresh or an append depending on what was asked last.
	 */
	private boolean mPullIsFresh = true; // 下拉列表的刷新状态，true为刷新状态。

	private LinearLayout mHeaderItem;

	private RecyclingImageView mHeaderImg;

	private TextView mHeaderTitle;

	private TextView mHeaderDate;

	private View mheaderView;

	/**
	 * This is the first item of the last non-empty refresh, and the header click opens its link.
	 */
	NewsEntity mTitleNewsEntity;

	public static void startActivity(Context pContext) {
		Intent intent = new Intent(pContext, CarNewsUI.class);
		pContext.startActivity(intent);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 40000140:
			mListView.stopPullRefresh();
			mListView.stopLoadMore();
			// An arg1 of 10000 counts as success. Any other value after a load-more undoes the
			// increment: if page 3 fails, the counter goes back to 2, so the next load-more asks
			// for page 3 again.
			if (msg.arg1 == 10000) {
				showDatas(CarNewsManager.getCarNewsList());
			} else if (!mPullIsFresh) {
				mCurrentPage -= 1;
			}
			return false;
		default:
			break;
		}
		return false;
	}

	/** 显示数据，如果是刷新则把之前数据全部清理 */
	private void showDatas(List<NewsEntity> pList) {
		if (mPullIsFresh) {
			// An empty refresh disables load-more and returns before the header or adapter are
			// touched, so whatever was shown before stays on screen.
			if (pList.isEmpty()) {
				mListView.setLoadMoreEnable(false);
				return;
			}
			mTitleNewsEntity = pList.get(0);
			// The first item is split off for the header. For example, a refresh of 10 items gives
			// one header and 9 list rows.
			mItems = pList.subList(1, pList.size());
			mHeaderTitle.setText(mTitleNewsEntity.getTitle());
			mHeaderDate.setText(mTitleNewsEntity.getPub_date());
			ImageLoader.getInstance().displayImage(mTitleNewsEntity.getCover_img(),
					mHeaderImg, DisplayImageOptionsUtils.configSquareImage());
		} else {
			mItems.addAll(pList);
		}
		mHeaderItem.setVisibility(View.VISIBLE);
		mAdapter.setItems(mItems);
		// A page shorter than the 10 requested in getDataFromNet is taken as the last page. On a
		// refresh this counts the header item too, so 7 returned items (1 header and 6 rows)
		// disable load-more.
		if (pList.size() < 10) { // 默认分页数。
			mListView.setLoadMoreEnable(false);
		} else {
			mListView.setLoadMoreEnable(true);
		}
	}

	/**
	 * This inflates the header without a parent and caches its child views in fields, so that
	 * showDatas can fill them later.
	 */
	private View initHeaderView() {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.headerview_carnews_layout,null);
		mHeaderImg = (RecyclingImageView) v.findViewById(R.id.headerview_imageview);
		mHeaderTitle = (TextView) v.findViewById(R.id.headerview_title);
		mHeaderDate = (TextView) v.findViewById(R.id.headerview_date);
		mHeaderItem = (LinearLayout) v.findViewById(R.id.title_item);
		mHeaderItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionWebActivity.startActivity(CarNewsUI.this, "新闻详情", mTitleNewsEntity.getLink(), true);
			}
		});
		return v;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_pullrefresh_list_layout);
		x.view().inject(this);
		initView();
		// The message is registered before setRegister starts the first refresh, so the reply to
		// that refresh can be delivered.
		registerMessages(messages);
		setRegister();
		setAdapter();
	}

	/** 初始化基本界面 */
	private void initView() {
		initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
		getHeader().getTextTitle().setText("汽车新闻");
	};

	/** 加载监听以及可见 */
	private void setRegister() {
		mListView.setOnPullRefreshListener(this);
		mListView.setOnLoadMoreListener(this);
		mListView.setLoadMoreEnable(false);
		mListView.startPullRefresh(500);
	};

	/** 设置汽车新闻列表适配器并填充数据 */
	private void setAdapter() {
		mAdapter = new CarNewsAdapter(this,
				CarNewsManager.getCarNewsList());
		// The header is built only once and reused whenever setAdapter runs.
		if (mheaderView == null) {
			mheaderView = initHeaderView();
		}
		mListView.addHeaderView(mheaderView);
		mListView.setAdapter(mAdapter);
	};

	/** 初始化请求网络数据 */
	private void getDataFromNet() {
		// With no network, this stops both indicators and undoes a load-more increment, the same
		// as a failed reply in handleMessage.
		if (showNetworkUnavailableIfNeed()) {
			mListView.stopPullRefresh();
			mListView.stopLoadMore();
			if (!mPullIsFresh) {
				mCurrentPage -= 1;
			}
			return;
		}
		// 初始化网络请求参数并开启请求数据
		CarNewsManager.getCarNews(mCurrentPage, 10);
	}

	@Override
	public void onPullDownRefresh(PullRefreshView view) {
		// A refresh always restarts from page 1, whatever page had been reached.
		mCurrentPage = 1;
		mPullIsFresh = true;
		getDataFromNet();
	}

	@Override
	public void onLoadMore(PullRefreshView view) {
		mCurrentPage += 1;
		mPullIsFresh = false;
		getDataFromNet();
	}

	@Override
	public void onLoadMore(ContentListView pView) {
	}

}
