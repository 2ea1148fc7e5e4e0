/*
 * Pages a list of image URLs as a shop-detail banner. Each page is loaded with Universal Image
 * Loader, and a tap opens the large-picture screen at that page's index. Inflated pages are kept
 * in a SparseArray keyed by position, which getViews exposes, destroyItem prunes and updateShopUI
 * clears when it swaps the list. getItemPosition returns POSITION_NONE so each
 * notifyDataSetChanged rebuilds every page instead of reusing stale ones.
 */
package com.bm.quickwashquickstop.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.AlbumLargePictureUI;
import com.bm.quickwashquickstop.utils.DisplayImageOptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商铺详情页banner适配器
 */
public class ShopDetailBannerAdapter extends PagerAdapter {
    private List<String> mImageUrlList;
    private Context mContext;
    /**
     * Holds the views of currently instantiated pages by position, so getViews can hand out live
     * pages.
     */
    private SparseArray<View> Views = new SparseArray<>();

    public ShopDetailBannerAdapter(Context mContext, List<String> imageUrlList) {
        this.mContext = mContext;
        mImageUrlList = imageUrlList;
    }

    @Override
    public int getCount() {
        return mImageUrlList == null ? 0 : mImageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_detail_banner, container, false);
        // A new view is inflated on every call but is cached only when the position has no entry,
        // so an existing entry keeps the earlier view.
        if (Views.get(position) == null) {
            Views.put(position, view);
        }
        ImageView goodBanner = (ImageView) view.findViewById(R.id.shop_detail_banner);
        container.addView(view);
        String imageUrl = mImageUrlList.get(position);
        // A null URL skips loading and leaves the ImageView as inflated.
        if (imageUrl != null) {
            ImageLoader.getInstance().displayImage(imageUrl, goodBanner, DisplayImageOptionsUtils.configSquareImage(R.drawable.common_default_mid_icon));
        }
        goodBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured final position means the large-picture screen receives the page
                // index, not the URL.
                AlbumLargePictureUI.startActivity(mContext, position);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the entry keeps the cache limited to pages still attached to the container.
        Views.remove(position);//清除缓存
    }

    public SparseArray<View> getViews() {
        return Views;
    }

    public void updateShopUI(List<String> list) {
        mImageUrlList = list;
        // Cleared before notifying because cached positions refer to the old list and every page
        // is rebuilt anyway.
        Views.clear();
        notifyDataSetChanged();
    }

    //刷新ViewPager及时更新数据
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
