/*
 * Shows five order-status tabs in a horizontal strip above a ViewPager of PayOrderFragment pages,
 * and keeps the strip and the pager in step. initColumnData fills two parallel lists, so index i
 * of userChannelList and index i of fragments describe the same tab. onCreateView inflates the
 * layout, adds the tabs and attaches the pager. Clicking a tab moves the pager, and the pager's
 * page-change listener calls selectTab, which recentres the strip and moves the highlight. The
 * starting tab comes from the arguments that newInstance sets.
 */
package com.bm.quickwashquickstop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.customView.horizontalview.ColumnHorizontalScrollView;
import com.bm.quickwashquickstop.entity.ChannelItem;

import java.util.ArrayList;

public class OrderFragment extends TabFragment implements View.OnClickListener {

	/**
	 * Argument key for the starting tab index. onCreate and onAttach both read it, so the fragment
	 * must be built through newInstance or getArguments() is null and those reads throw.
	 */
	private static final String EXTRA_TYPE = "extra_type";
	private ViewPager mPager; //页卡内容
	LinearLayout mRadioGroup_content;
	RelativeLayout rl_column;
	private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private int mScreenWidth = 0; //屏幕宽度
	
	/**
	 * Starts from the argument value and is then overwritten by selectTab on every page change.
	 */
	private int columnSelectIndex = 0; //当前选中的栏目
	/**
	 * Pages in the same order as userChannelList. The pager adapter is given this list, so it must
	 * be filled before initViewPager runs.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();


	/**
	 * Puts the tab index into the arguments bundle; for example, newInstance(3) opens on the
	 * fourth tab.
	 */
	public static OrderFragment newInstance(int type){
        OrderFragment f = new OrderFragment();

        Bundle bd = new Bundle();
        bd.putInt(EXTRA_TYPE, type);
        f.setArguments(bd);

        return f;
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		columnSelectIndex =  getArguments().getInt(EXTRA_TYPE);
		// Rebuilds both lists. Because initColumnData clears them first, calling it again replaces
		// the five entries instead of adding five more.
		initColumnData();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =
        		inflater.inflate(
                                R.layout.chemi_order_fragment,
                                container,
                                false);
        initView(view);
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// onAttach runs before onCreate and both rebuild the same data, so the lists hold exactly
		// five entries whichever call ran last.
		columnSelectIndex =  getArguments().getInt(EXTRA_TYPE);
		initColumnData();
	}

	/**
     * 初始化组件
     */
	private void initView(View view){
		mScreenWidth = AppHelper.getWindowsWidth(getActivity());
		mRadioGroup_content = (LinearLayout)view.findViewById(R.id.radiogroup_content);
		View backView = view.findViewById(R.id.shop_order_header_back);
		backView.setOnClickListener(this);
		mPager = (ViewPager)view.findViewById(R.id.viewpager);
		// The limit counts pages on each side of the current one. With five pages, a limit of 5
		// keeps every page's view alive while swiping.
		mPager.setOffscreenPageLimit(5);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView)view.findViewById(R.id.columnHorizontalscrollview);
		// The strip starts hidden, and a posted runnable makes it visible 500 ms later.
		mColumnHorizontalScrollView.setVisibility(View.INVISIBLE);
		mColumnHorizontalScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mColumnHorizontalScrollView.setVisibility(View.VISIBLE);
			}
		},500);

		// Spreads the tabs evenly once they have real widths. The screen width left over after the
		// tabs is split into childCount + 1 gaps, and each tab gets one gap as its left margin,
		// which leaves the last gap empty at the right. Example: screen 1080 and tabs totalling
		// 780 give (1080 − 780) / 6 = 50 px per tab. If the tabs are wider than the screen, the
		// margin comes out negative.
		mRadioGroup_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(mRadioGroup_content!=null){
					int childCount = mRadioGroup_content.getChildCount();
					int itemsWidth = 0;
					for(int i = 0; i < childCount; i ++) {
						itemsWidth += mRadioGroup_content.getChildAt(i).getWidth();
					}
					int margin = (mScreenWidth - itemsWidth)/(childCount + 1);
					for(int i = 0; i < childCount; i ++){
						View childView = mRadioGroup_content.getChildAt(i);
						LayoutParams childParam = (LayoutParams) childView.getLayoutParams();
						childParam.leftMargin = margin;
						childView.setLayoutParams(childParam);
					}
					// 只排一次：再改 LayoutParams 会触发新一轮布局，监听不移除就会无休止地重排
					mRadioGroup_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});

		// Both steps rely on the lists filled earlier in onCreate/onAttach, and the tab click
		// handlers added next reference mPager.
		initViewPager(view);
		initTabColumn();
	}

	/*
	 * 初始化viewpager
	 */
	private void initViewPager(View view){
		//每个页面的view数据
        mPager.setAdapter(new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The highlight for the starting tab is set separately in initTabColumn from the same
		// index.
		mPager.setCurrentItem(columnSelectIndex);
	}

	//把Tab结构平铺到水平滚动条上
	private void initTabColumn(){
		int count = userChannelList.size();
		for(int i = 0; i< count; i++){
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView columnTextView = new TextView(getActivity());
			columnTextView.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);
	        columnTextView.setGravity(Gravity.CENTER);
	        // The view id equals the tab's position.
	        columnTextView.setId(i);
	        columnTextView.setText(userChannelList.get(i).getName());
	        columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));

	        if(columnSelectIndex == i){
                columnTextView.setSelected(true);
            }
	        // Deselects every other child, selects the clicked one and moves the pager to its
	        // index. The pager then calls onPageSelected, and selectTab recentres the strip.
	        columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					for(int i=0;i<mRadioGroup_content.getChildCount();i++){
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v){
                            localView.setSelected(false);
                        } else{
                            localView.setSelected(true);
                            mPager.setCurrentItem(i);
                        }
					}
				}
			});
	        // Inserting at index i keeps child order equal to list order; the click handler and
	        // selectTab both map child index to page index.
	        mRadioGroup_content.addView(columnTextView, i ,params);
		}
	}

	/*
	 *  选择的Column里面的Tab
	 */
	private void selectTab(int tab_postion) {
		// Every pass of the loop below reads tab_postion rather than i, so each pass scrolls to
		// the same target. That target centres the tab: left + width/2 − screenWidth/2. For
		// example, left 600, width 120 and screen 1080 give 600 + 60 − 540 = 120.
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			int i2 = l + k / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
		}
		//判断是否选中
		for (int j = 0; j <  mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/**
	 * 初始化Colum栏目数据
	 */
	private void initColumnData() {
		// Builds the tabs and their pages in matching order. The string passed to each
		// PayOrderFragment is sent as its order_state filter; the first tab, labelled "All", sends
		// an empty filter.
		userChannelList.clear();
		fragments.clear();
		ChannelItem channelItem0 = new ChannelItem(0,"全部",1,1);
		ChannelItem channelItem1 = new ChannelItem(1,"待付款",1,1);
		ChannelItem channelItem2 = new ChannelItem(2,"待使用",1,1);
		ChannelItem channelItem3 = new ChannelItem(3,"待评价",1,1);
		ChannelItem channelItem4 = new ChannelItem(4,"退款/售后",1,1);
		userChannelList.add(channelItem0);
		userChannelList.add(channelItem1);
		userChannelList.add(channelItem2);
		userChannelList.add(channelItem3);
		userChannelList.add(channelItem4);

		PayOrderFragment f0 = new PayOrderFragment("");
		PayOrderFragment f1 = new PayOrderFragment("10");
		PayOrderFragment f2 = new PayOrderFragment("20");
		PayOrderFragment f3 = new PayOrderFragment("30");
		PayOrderFragment f4 = new PayOrderFragment("50");


		fragments.add(f0);
		fragments.add(f1);
		fragments.add(f2);
		fragments.add(f3);
		fragments.add(f4);


	}

	/**
	 * ViewPager切换监听方法
	 *
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.shop_order_header_back:
				// The back view is the only id handled, and it closes the hosting activity.
				getActivity().finish();
		}
	}

	@Override
	public void onResume() {
		Log.e("asytest","--------onResume()-----------");
		super.onResume();
	}
}
