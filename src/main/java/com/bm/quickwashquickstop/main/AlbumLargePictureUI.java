/*
 * Shows the current shop's banner images from ShopDetailManager in a full-screen swipeable pager.
 * With more than one image the adapter adds an extra page at each end, and the scroll listener
 * silently jumps from those end pages to the matching real page, so swiping loops. mCurrentPos
 * holds the real image index that the circle indicator shows, not the pager position. Message
 * 40000021 toggles the header bar.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.main.adapter.AlbumLargePicAdapter;
import com.bm.quickwashquickstop.main.manager.ShopDetailManager;
import com.bm.quickwashquickstop.main.model.ShopInfo;
import com.bm.quickwashquickstop.main.widget.AlbumCircleIndicator;
import com.bm.quickwashquickstop.main.widget.AlbumPhotoView;

public class AlbumLargePictureUI extends BaseActivity
{
	private final static String EXTRA_CURPOS = "extra_cur_pos";

	private AlbumLargePicAdapter mAdapter; // 适配器
	private AlbumPictureViewPager mLargePicture; // 大图控件
	private AlbumCircleIndicator mIndicator;

	/**
	 * Real image index; with more than one image the pager position is this plus one.
	 */
	private int mCurrentPos = 0; // 大图的当前索引
	private LinearLayout mTitleBar;
	/**
	 * Starts true, and initData toggles it at once, so the title bar begins hidden.
	 */
	private boolean mIsDisplayTitleBar = true;

	private int[] messages = {
		40000021};

	@Override
	protected boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 40000021:
			diaplayTitleBar();
			break;
		}

		return false;
	}

	public static void startActivity(Context context, int curShow)
	{
		Intent intent = new Intent(context, AlbumLargePictureUI.class);
		intent.putExtra(EXTRA_CURPOS, curShow);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_album_large_picture);

		initView();
		initData();
	}

	private void initView()
	{
		if (getIntent() != null)
		{
			mCurrentPos = getIntent().getIntExtra(EXTRA_CURPOS, 0);
		}
		initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);

		getHeader().getTextTitle().setText("商家图片");

		mIndicator = (AlbumCircleIndicator) findViewById(R.id.indicator);
		mTitleBar = (LinearLayout) findViewById(R.id.v5_common_header);
		mLargePicture = (AlbumPictureViewPager) findViewById(R.id.album_show_large_picture);

		// A null shop or image list gives size 0 and an adapter built with a null list.
		final ShopInfo shopInfo = ShopDetailManager.getShopInfo();
		int bannerImgSize=0;
		if(shopInfo!=null&&shopInfo.getBanneImgUrlList()!=null){
			bannerImgSize=shopInfo.getBanneImgUrlList().size();
		}

		if (shopInfo != null && shopInfo.getBanneImgUrlList() != null)
		{
            bannerImgSize=shopInfo.getBanneImgUrlList().size();
			mAdapter = new AlbumLargePicAdapter(getContext(), shopInfo.getBanneImgUrlList());
		}
		else
		{
			mAdapter = new AlbumLargePicAdapter(getContext(), null);
		}
		mAdapter.setSize(bannerImgSize);
		mIndicator.reset(bannerImgSize);

		mLargePicture.setOnPageChangeListener(new MyOnPageChangeListener());
		// Keeps every page attached, so onPageSelected can reset the zoom on each view in the
		// adapter's list.
		mLargePicture.setOffscreenPageLimit(bannerImgSize);
		mLargePicture.setAdapter(mAdapter);
		// Real image n sits at pager position n+1; for example, a starting index of 2 selects page
		// 3.
		if (bannerImgSize > 1)
		{
			mLargePicture.setCurrentItem(mCurrentPos + 1);
		}
		else
		{
			mLargePicture.setCurrentItem(mCurrentPos);
		}
		mIndicator.setCurrentItem(mCurrentPos);
	}

	private void initData()
	{
		diaplayTitleBar();
		registerMessages(messages);
	}

	private void diaplayTitleBar()
	{
		mIsDisplayTitleBar = !mIsDisplayTitleBar;
		mTitleBar.setVisibility(mIsDisplayTitleBar ? View.VISIBLE : View.INVISIBLE);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
			if (arg0 == ViewPager.SCROLL_STATE_IDLE)
			{
				if (mAdapter == null)
				{
					return;
				}
				Log.i("chen", "onPage   mCurrentpos:  " + mCurrentPos + "  mLargePicture.getCurrentItem(): " + mLargePicture.getCurrentItem() + "   adap count: " + mAdapter.getCount());
				// Page 0 repeats the last image. With 4 images the count is 6, so the pager jumps
				// to page 4 and the index becomes 3.
				if (mLargePicture.getCurrentItem() == 0)
				{
					if (mAdapter.getCount() == 1)
					{
						mCurrentPos = 0;
					}
					else
					{
						mCurrentPos = mAdapter.getCount() - 3;
						// false turns off the animation, so the jump to the real page is not
						// visible.
						mLargePicture.setCurrentItem(mAdapter.getCount() - 2, false);
					}
				}
				else if (mLargePicture.getCurrentItem() == mAdapter.getCount() - 1)
				{
					// The last page repeats the first image, so the pager moves to page 1 and the
					// index becomes 0.
					mLargePicture.setCurrentItem(1, false);
					mCurrentPos = 0;
				}
				else
				{
					// Middle pages map to their real index by subtracting one.
					mCurrentPos = mLargePicture.getCurrentItem() - 1;
				}

				if (mIndicator != null)
				{
					mIndicator.setCurrentItem(mCurrentPos);
				}
				Log.i("chen", "onPage11111   mCurrentpos:  " + mCurrentPos);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}

		/**
		 * 页面切换的时候，除了当前页面，其它页面的图片都还原
		 */
		@Override
		public void onPageSelected(int position)
		{
			// Every page except the selected one goes back to minimum scale, so a page scrolled
			// back into view is not still zoomed. Null entries are skipped.
			if (mAdapter.getViews() == null)
			{
				return;
			}
			for (int i = 0; i < mAdapter.getCount(); i++)
			{
				if (i != position)
				{
					AlbumPhotoView photoView = (AlbumPhotoView) mAdapter.getViews().get(i);
					if (photoView != null)
					{
						photoView.setScale(photoView.getMinimumScale());
					}
				}
			}
		}

	}
}
