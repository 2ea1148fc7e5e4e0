/*
 * A cycling banner on top of BannerCycleView. It turns a list of banner entries into image URLs,
 * then loads each image through a pluggable loader or, if none is set, through the Universal Image
 * Loader singleton. Taps are forwarded to an optional listener together with the banner entry and
 * its position.
 */
package com.bm.quickwashquickstop.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bm.quickwashquickstop.act.model.BannerInfo;
import com.bm.quickwashquickstop.customView.cycleView.BannerCycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按广告列表自动轮播的横幅。图片默认用 Universal Image Loader 加载，
 * 也可通过 setImageLoader 换成别的加载方式。
 */
public class BannerLayout extends BannerCycleView {

    private ImageLoader mImageLoader;
    private OnBannerItemClickListener mItemClickListener;

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 传 null 使用默认的 Universal Image Loader
     */
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setViewUrls(List<BannerInfo> infos) {
        // The URLs are built in the same order as infos, so a position refers to the same entry in
        // both lists.
        ArrayList<String> urls = new ArrayList<>();
        for (BannerInfo info : infos) {
            urls.add(info.getImageUrl());
        }
        setImageResources(urls, infos, 1, new ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // The field is read on each display, so a loader set after setViewUrls still
                // applies to images loaded later.
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), imageURL, imageView);
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            }

            @Override
            public void onImageClick(int position, BannerInfo info, View imageView) {
                if (mItemClickListener != null) {
                    // Arguments are passed in the listener's order, entry first and then position;
                    // taps are ignored while no listener is set.
                    mItemClickListener.onItemClick(info, position);
                }
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(BannerInfo info, int position);
    }
}
