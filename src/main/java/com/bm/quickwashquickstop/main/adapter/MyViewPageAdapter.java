/*
 * Supplies a ViewPager with pages from a fixed list of already-built views. Each view is added to
 * the container when its page is created and removed when the page is destroyed.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页面的 ViewPager 适配器
 */
public class MyViewPageAdapter extends PagerAdapter {

    private List<View> mViewList;

    public MyViewPageAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same page is
        // created again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
