/*
 * Pages album photos in a view pager that wraps around. When there is more than one photo, setSize
 * adds two extra pages, and getRealPosition maps the first page to the last photo and the last
 * page to the first photo. Each page inflates its own photo view, starts an ImageLoader request
 * for the mapped URL and registers the adapter as its tap listener, and any tap posts one fixed
 * message through MessageProxy. Built photo views are kept by page position until destroyItem
 * runs. setSize must be called before any page appears, because getCount returns mSize and mSize
 * starts at 0.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.main.widget.AlbumPhotoView;
import com.bm.quickwashquickstop.main.widget.PhotoViewAttacher;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumLargePicAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener{
	
	private Context mContext;
	/**
	 * Keyed by pager position, not by photo index, so with wraparound two keys can show the same
	 * photo.
	 */
	private SparseArray<AlbumPhotoView> Views = new SparseArray<AlbumPhotoView>();
	private List<String> photoImgUrlList = new ArrayList<String>();
	private int mSize;
	
	public AlbumLargePicAdapter(Context con, List<String> list) {
		mContext = con;
		photoImgUrlList = list;
	}

	@Override
	public int getCount() {
		return mSize;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and rebuild every page each time
		// notifyDataSetChanged runs, for example after setSize.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int newPosition = getRealPosition(position);

		View view  =  LayoutInflater.from(mContext).inflate(R.layout.item_album_large, container, false);
		AlbumPhotoView photoView = (AlbumPhotoView) view.findViewById(R.id.profile_large_pic);

		// The first view stored for a position is kept until destroyItem removes it; a later view
		// for the same position does not replace it.
		if (Views.get(position) == null) {
			Views.put(position, photoView);
		}
		
		photoView.setOnViewTapListener(this);
		container.addView(view);
		String photoUrl = photoImgUrlList.get(newPosition);
		ImageLoader.getInstance().displayImage(photoUrl, photoView, DisplayImageOptionsUtils.configSquareImage());
		
		// Set on every build: it is true only when the page just built is one of the last two, for
		// example pages 3 or 4 when mSize is 5.
		if (position == mSize - 1 || position == mSize - 2) {
			isLastPosition = true;
		} else {
			isLastPosition = false;
		}
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);

		Views.remove(position);
	}

	public void setSize(int size) {
		if (size > 1) {
			// Example: 3 photos give mSize 5, that is pages 0 to 4, where page 0 repeats photo 2
			// and page 4 repeats photo 0; a count of 0 or 1 is used as it is.
			mSize = size + 2;
		} else {
			mSize = size;
		}

		Views.clear();
		notifyDataSetChanged();
	}

	public SparseArray<AlbumPhotoView> getViews() {
		return Views;
	}

	private int getRealPosition(int position) {
		// Assumes the photo list holds exactly mSize - 2 entries. Trace with mSize 5: page 0 maps
		// to 2, page 4 maps to 0, and page 2 maps to 1; when mSize is 1 the position passes
		// through unchanged.
		return mSize > 1 ? (position == 0 ? mSize - 3 : (position == mSize - 1 ? 0 : position - 1)) : position;
	}

	/**
	 * Static, so every adapter instance shares it and it keeps the value from the most recent
	 * instantiateItem call.
	 */
	private static boolean isLastPosition = false;

	public static boolean getLastPosition() {
		return isLastPosition;
	}
	
	@Override
	public void onViewTap(View view, float x, float y) {
		MessageProxy.sendEmptyMessage(40000021);
	}
}
