/*
 * Builds Universal Image Loader DisplayImageOptions that set the drawable shown while an image
 * loads, for an empty URI and when loading fails, and that turn on memory and disk caching. The
 * overloads differ only in which placeholder drawables they use and in their displayer:
 * RoundedBitmapDisplayer with the caller's radius, the project's RoundeDisplayer with 0, or no
 * displayer at all for the square and user-icon sets. Each call builds and returns a new options
 * object; nothing is cached here.
 */
package com.bm.quickwashquickstop.utils;

import com.bm.quickwashquickstop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DisplayImageOptionsUtils {
    /**
     * The loading, empty-URI and failure images are all common_default_icon; radius goes to
     * RoundedBitmapDisplayer, which draws the bitmap with corners rounded by that many pixels.
     */
    public static DisplayImageOptions configCircleImage(int stubImageResID,
                                                        int radius) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.common_default_icon)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.common_default_icon)
                .showImageOnFail(R.drawable.common_default_icon)
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(radius))
                // 设置成圆角图片
                .build();
        // 创建配置过的DisplayImageOption对象
        return options;
    }

    /**
     * 设置圆形图像
     *
     * @param stubImageResID 下载期间显示的图片
     * @param radius         弧度
     * @return
     */
    public static DisplayImageOptions configCircleImage(int stubImageResID,
                                                        int radius, int imageEmptyUri) {
        // The stub shows while loading, and imageEmptyUri serves both a missing URI and a failed
        // load, with corners rounded by radius.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(stubImageResID)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(imageEmptyUri)
                .showImageOnFail(imageEmptyUri)
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(radius))
                // 设置成圆角图片
                .build();
        // 创建配置过的DisplayImageOption对象
        return options;
    }

    /**
     * 设置圆形图像
     *
     * @return
     */
    public static DisplayImageOptions configCircleImage() {
        // common_default_circle_icon covers all three states, and the bitmap is drawn through
        // RoundeDisplayer built with 0.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.common_default_circle_icon)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.common_default_circle_icon)
                .showImageOnFail(R.drawable.common_default_circle_icon)
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundeDisplayer(0))
                // 设置成圆角图片
                .build();
        // 创建配置过的DisplayImageOption对象
        return options;
    }

    /**
     * The single caller drawable covers loading, empty URI and failure, with the same
     * RoundeDisplayer(0) as the no-argument overload.
     */
    public static DisplayImageOptions configCircleImage(int imageEmptyUri) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(imageEmptyUri)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(imageEmptyUri)
                .showImageOnFail(imageEmptyUri)
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundeDisplayer(0))
                // 设置成圆角图片
                .build();
        // 创建配置过的DisplayImageOption对象
        return options;
    }

    /**
     * 设置默认的方形 默认图
     *
     * @return
     */
    public static DisplayImageOptions configSquareImage() {
        // No displayer is set, so the library's default displayer shows the bitmap without
        // rounding.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.common_default_icon)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.common_default_icon)
                .showImageOnFail(R.drawable.common_default_icon).cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .build();
        // 创建配置过的DisplayImageOption对象
        return options;
    }

    /**
     * 设置方形 默认图
     *
     * @return
     */
    public static DisplayImageOptions configSquareImage(int imageRes) {
        // The caller's drawable is used for all three states, with no rounding.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(imageRes)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes).cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .build();
        // 创建配置过的DisplayImageOption对象
        return options;
    }

    /**
     * 设置用户头像 默认图
     *
     * @return
     */
    public static DisplayImageOptions configUserIcon() {

        // Same settings as configSquareImage() with no arguments: common_default_icon for all
        // states, caching on, and no displayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.common_default_icon)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.common_default_icon)
                .showImageOnFail(R.drawable.common_default_icon).cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .build();
        // 创建配置过的DisplayImageOption对象
        return options;
    }
}
