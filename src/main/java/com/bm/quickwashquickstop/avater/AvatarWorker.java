/*
 * Supplies ImageWorker with the cache, resources, executor and loader for one avatar size. The
 * large worker uses a disk-only cache; the small one uses memory plus disk. Loading downloads the
 * account's avatar URL, scales the large version, and writes large and small copies into the
 * AvatarManager caches under the account key.
 */
package com.bm.quickwashquickstop.avater;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.AvatarThreadPool;
import com.bm.quickwashquickstop.common.ui.ImageUtil;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.graphics.ImageWorker;
import com.bm.quickwashquickstop.graphics.cache.ImageCache;
import com.bm.quickwashquickstop.web.ImageFetcher;

import java.util.concurrent.Executor;

public class AvatarWorker extends ImageWorker<String> {

    public static final int DEFAULT_LARGE_SIZE = 480;
    public static final int DEFAULT_SMALL_SIZE = 100;
    /**
     * 4 * (1 << 10) = 4096, passed as memCacheSize for the small cache.
     */
    public static final int DEFAULT_MEM_CACHE_SIZE = 4 * (1 << 10);

    private boolean mIsLarge;

    public AvatarWorker(boolean isLarge) {
        // mIsLarge is assigned before init() runs, so the overrides reached from it see the right
        // size.
        mIsLarge = isLarge;
        init();
    }

    @Override
    protected ImageCache<String> initCache() {
        ImageCache<String> cache = null;

        if (mIsLarge) {
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
            cacheParams.diskCacheEnabled = true;
            cache = new ImageCache<String>(cacheParams, null, new AvatarDiskCache(true));
        } else {
            ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
            cacheParams.diskCacheEnabled = true;
            cacheParams.memCacheEnabled = true;
            cacheParams.memCacheSize = DEFAULT_MEM_CACHE_SIZE;
            cache = new ImageCache<String>(cacheParams, new AvatarMemCache(), new AvatarDiskCache(
                    false));
        }

        return cache;
    }

    @Override
    protected Resources initResources() {
        return ChemiApplication.getContext().getResources();
    }

    @Override
    protected Executor initExecutor() {

        return AvatarThreadPool.getExecutor();
    }

    @Override
    protected Bitmap loadBitmap(String key) {

        return downloadAvatar(key, mIsLarge);
    }

    private Bitmap downloadAvatar(String key, boolean isLarge) {
        Bitmap bitmap = null;

        // The URL comes from the account settings, not from key; a null or empty URL returns null
        // and caches nothing.
        String url = UserSettings.getAccountAvaterUrl();
        Log.i("chen", "downloadAvater:  getAvater: " + url);

        if (TextHandleUtils.isEmpty(url)) {
            return null;
        }
        try {
            // A failed download is printed and leaves bitmap null, so nothing is cached and null
            // is returned.
            bitmap = ImageFetcher.download(url);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // 是大图 压缩bitmap
        if (mIsLarge && bitmap != null) {
            // Only the large worker rescales, to 480 by 480, and converts to RGB_565.
            bitmap = ImageUtil.convert(ImageUtil.scaleBitmap(bitmap, DEFAULT_LARGE_SIZE,
                    DEFAULT_LARGE_SIZE), Bitmap.Config.RGB_565);
        }

        if (bitmap != null) {

            // 存储在Cache中
            AvatarManager.addLargeAvatarToCache(UserSettings.getAccountKey(), bitmap);
            Bitmap smallbitmap = ThumbnailUtils.extractThumbnail(bitmap, DEFAULT_SMALL_SIZE, DEFAULT_SMALL_SIZE);
            AvatarManager.addSmallAvatarToCache(UserSettings.getAccountKey(), smallbitmap);
        }
        return bitmap;
    }

}
