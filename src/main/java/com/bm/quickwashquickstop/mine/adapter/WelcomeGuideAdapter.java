/*
 * Supplies a ViewPager with one full-page ImageView for each drawable resource id in the given
 * array, building each page when the pager asks for it and removing it when the pager discards it.
 * Saving and restoring state do nothing, so pages are rebuilt from the id array each time.
 */
package com.bm.quickwashquickstop.mine.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class WelcomeGuideAdapter extends PagerAdapter {

	private Context l_content;
	private int[] resIds = null;
	
	public WelcomeGuideAdapter(Context l_content, int[] resIds) {
		this.l_content = l_content;
		this.resIds = resIds;
	}
	
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing.
        return resIds == null ? 0 : resIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(l_content);
        iv.setBackgroundResource(resIds[position]);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ViewPager) container).addView(iv, 0);
        // The view itself is the page key, which isViewFromObject matches by equality.
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }

    @Override
    public void finishUpdate(View view) {
    }
}
