/*
 * Supplies a fixed list of fragments to a ViewPager, one page each, and titles the first five
 * positions with accident categories. FragmentStatePagerAdapter can destroy off-screen pages and
 * call getItem again when they come back.
 */
package com.bm.quickwashquickstop.insurance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 保险理赔界面滑动适配器
 * 
 */
public class ResponsibilityPagerAdapter extends FragmentStatePagerAdapter{

	private List<Fragment> mFragments;
	
	public ResponsibilityPagerAdapter(FragmentManager fm,
			List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}


	@Override
	public Fragment getItem(int position) {
		// Returns the same fragment instance from the list each time, not a new one.
		return mFragments.get(position);
	}


	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		
		String title = "";
		// Titles depend only on position, not on the fragments, so the list order must match: 0 to
		// 4 get fixed titles, and any other position, such as a sixth page at 5, gets an empty
		// title.
		switch (position) {
		case 0:
			title = "超车事故";
			break;
		case 1:
			title = "快处中心";
			break;
		case 2:
			title = "路口事故";
			break;
		case 3:
			title = "路段事故";
			break;
		case 4:
			title = "其他事故";
			break;

		default:
			break;
		}
		return title;
	}

}
