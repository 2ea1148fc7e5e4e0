/*
 * Supplies the three plan pages of a view pager. Position 0 is a CustomInsuranceFragment for the
 * licence number given at construction. Positions 1 and 2 are OverallInsuranceFragment instances,
 * each told which plan it is by receiving its own tag constant. Page titles come from
 * mChoosePageTitles, which chargePageTitle can replace.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.bm.quickwashquickstop.newInsurance.CustomInsuranceFragment;
import com.bm.quickwashquickstop.newInsurance.OverallInsuranceFragment;

public class InsurancePagerAdapter extends FragmentPagerAdapter {

	private Context mContext;
	private String mLincenseNum;

	public static final int QUANMIAN_TAG = 2;
	private static final int CUSTOM_TAG = 0;
	public static final int POPULARITY_TAG = 1;

	private String[] mChoosePageTitles = new String[]{
			"经济方案", "人气方案", "全面保障"
	};

	/**
	 * The replacement array needs at least getCount() (3) entries, because getPageTitle indexes it
	 * directly by position.
	 */
	public void chargePageTitle(String[] choosePageTitles) {
		mChoosePageTitles = choosePageTitles;
	}

	public InsurancePagerAdapter(Context context, String licenseNum, FragmentManager fm) {
		super(fm);
		this.mContext = context;
		this.mLincenseNum = licenseNum;
	}

	@Override
	public Fragment getItem(int position) {

		if (position == CUSTOM_TAG) {
			return CustomInsuranceFragment.newInstance(mLincenseNum);
		} else if (position == POPULARITY_TAG) {
			return OverallInsuranceFragment.newInstance(POPULARITY_TAG);
		} else if (position == QUANMIAN_TAG) {
			return OverallInsuranceFragment.newInstance(QUANMIAN_TAG);
		}
		// Any position outside 0–2 falls back to the custom page.
		return CustomInsuranceFragment.newInstance(mLincenseNum);
	}

	@Override
	public int getCount() {
		// Fixed at three, matching the CUSTOM_TAG, POPULARITY_TAG and QUANMIAN_TAG positions.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Log.i("chen","getPageTitle: title: " + mChoosePageTitles[position]);
		return mChoosePageTitles[position];

	}

}
