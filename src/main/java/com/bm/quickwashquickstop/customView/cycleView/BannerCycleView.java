/*
 * Hosts a ViewPager of images with a dot indicator pinned to the bottom centre, and can page
 * forward on a timer. setImageResources replaces the data, resets the indicator, installs a fresh
 * adapter and restarts the timer. The adapter creates one ImageView per page and hands it to the
 * listener to load. The timer is one Runnable posted on this view: touches, attach and detach
 * cancel or reschedule it, and startCycle removes any pending copy first, so at most one is
 * queued.
 */
package com.bm.quickwashquickstop.customView.cycleView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bm.quickwashquickstop.act.model.BannerInfo;
import com.bm.quickwashquickstop.main.widget.AlbumCircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：一页一张图，底部圆点指示当前页；可每 3 秒自动翻到下一页，手指按住时暂停。
 * 图片由监听者加载，点击图片回调所在位置和对应的广告信息。
 */
public class BannerCycleView extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;

    private ViewPager mPager;
    private AlbumCircleIndicator mIndicator;
    private List<String> mImageUrls = new ArrayList<>();
    /**
     * Parallel to mImageUrls by position; may be null or shorter, in which case clicks report a
     * null info.
     */
    private List<BannerInfo> mInfos;
    private ImageCycleViewListener mListener;
    /**
     * True only when setImageResources was given autoCycle 1.
     */
    private boolean mAutoCycle;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // Advances one page and wraps after the last, e.g. with 3 images page 2 goes to page
            // 0, then reschedules itself, so the cycle continues until cancelled.
            int count = mImageUrls.size();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            startCycle();
        }
    };

    public BannerCycleView(Context context) {
        this(context, null);
    }

    public BannerCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        // The pager is added first, so the indicator added after it is drawn on top.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new AlbumCircleIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mIndicator, params);
        // Keeps the indicator's highlighted dot in step with the page, whether it was changed by a
        // swipe or by the timer.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentItem(position);
            }
        });
    }

    /**
     * @param imageUrls 每页图片地址
     * @param infos     与图片一一对应的广告信息，点击时回传
     * @param autoCycle 1 为自动轮播，0 为不轮播
     */
    public void setImageResources(ArrayList<String> imageUrls, List<BannerInfo> infos, int autoCycle,
                                  ImageCycleViewListener listener) {
        mImageUrls = imageUrls != null ? imageUrls : new ArrayList<String>();
        mInfos = infos;
        mListener = listener;
        mAutoCycle = autoCycle == 1;
        // The indicator is hidden when there is at most one image, matching startCycle, which
        // schedules no flip in that case.
        mIndicator.reset(mImageUrls.size());
        mIndicator.setVisibility(mImageUrls.size() > 1 ? VISIBLE : GONE);
        // A new adapter makes the pager drop its old pages and build pages from the new list.
        mPager.setAdapter(new CyclePagerAdapter());
        startCycle();
    }

    private void startCycle() {
        removeCallbacks(mCycleTask);
        if (mAutoCycle && mImageUrls.size() > 1) {
            postDelayed(mCycleTask, CYCLE_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Pressing stops the timer so a page never flips under the finger; release or cancel
        // restarts the full 3 s delay.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mCycleTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startCycle();
        }
        // The touch still goes on to the pager, so swiping works as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts cycling when the view is shown again after a detach, which removed the pending
        // task.
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task stops the view posting flips to itself while off screen.
        removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Pages are not cached: each instantiation makes a new ImageView and asks the listener
            // to load the image again.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The bounds check keeps a shorter or missing info list from throwing; the
                        // click then reports null.
                        BannerInfo info = mInfos != null && position < mInfos.size() ? mInfos.get(position) : null;
                        mListener.onImageClick(position, info, v);
                    }
                }
            });
            container.addView(imageView);
            if (mListener != null) {
                mListener.displayImage(mImageUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, which isViewFromObject
            // relies on.
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, BannerInfo info, View imageView);
    }
}
