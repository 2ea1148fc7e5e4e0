/*
 * Backs a support-library ViewPager with a fixed list of fragments, handing out the fragment at
 * each position and the list size as the page count.
 */
package com.bm.quickwashquickstop.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单分类页面的 Fragment 适配器
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. getItem does not check for null and relies on the
        // pager asking only for positions below this count.
        return mFragments == null ? 0 : mFragments.size();
    }
}
