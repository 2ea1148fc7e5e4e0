/*
 * Feeds a ViewPager from a list of ImageViews and makes it seem endless: the count is
 * Integer.MAX_VALUE, and each position maps to an image by remainder, so the same few views are
 * added and removed as the user pages. Taps report the image index, not the pager position.
 */
package com.bm.quickwashquickstop.newInsurance.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class PicPagerAdapter extends PagerAdapter {

    private List<ImageView> mImgList;

    private onClickBack mCallback;

    public PicPagerAdapter(onClickBack callback, List<ImageView> list) {
        mImgList = list;
        mCallback = callback;
    }

    public void setDatas(List<ImageView> list) {
        mImgList = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mImgList != null ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With 5 images, position 12 maps to page 2; a non-null list must not be empty here, since
        // the remainder would divide by zero.
        final int page = position % mImgList.size();
        ImageView mView = mImgList.get(page);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.OnclickBack(page);
            }
        });
        // One ImageView can back several positions, such as 2 and 7 with five images, so it is
        // detached first, because addView throws for a child that still has a parent.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface onClickBack {
        void OnclickBack(int position);
    }
}
