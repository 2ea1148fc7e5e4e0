/*
 * Static entry point over two lazily created AvatarWorker instances. The small worker has a memory
 * and a disk cache; the large worker has a disk cache only. The display methods skip empty keys
 * and pass to the worker's loadImage, with round options by default. The add, contains, get and
 * clear methods reach the worker caches directly, and getLargeAvatar falls back to a download on
 * the calling thread.
 */
package com.bm.quickwashquickstop.avater;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.ui.ViewHelper;
import com.bm.quickwashquickstop.utils.CacheStat;
import com.bm.quickwashquickstop.graphics.ImageOptions;

public class AvatarManager {

    private static ImageOptions sRoundOptions;
    private static ImageOptions sSquareOptions;
    private static AvatarWorker sSmallAvatarWorker;
    private static AvatarWorker sLargeAvatarWorker;

    public static void displaySmall(String key, ImageView v) {
        displaySmall(key, v, getRoundOptions());
    }

    public static void displaySmall(String key, ImageView v, ImageOptions options) {
        // A null or empty key returns without touching the view, so whatever image it already
        // shows stays.
        if (key == null || TextUtils.isEmpty(key)) {
            return;
        }
        getSmallAvatarWorker().loadImage(key, v, options);
    }

    public static void displayLarge(String key, ImageView v) {
        displayLarge(key, v, getRoundOptions());
    }

    public static void displayLarge(String key, ImageView v, ImageOptions options) {
        if (key == null || TextUtils.isEmpty(key)) {
            return;
        }

        getLargeAvatarWorker().loadImage(key, v, options);
    }

    public static void addSmallAvatarToCache(String key, Bitmap bitmap) {

        // Small avatars go to memory and disk; large ones go to disk only, because the large
        // worker's cache is built with no memory cache.
        getSmallAvatarWorker().getCache().getMemCache().add(key, bitmap);
        getSmallAvatarWorker().getCache().getDiskCache().add(key, bitmap);
    }

    public static void addLargeAvatarToCache(String key, Bitmap bitmap) {

        getLargeAvatarWorker().getCache().getDiskCache().add(key, bitmap);
    }

    public static boolean containSmallAvatar(String key) {

        return getSmallAvatarWorker().getCache().getDiskCache().contains(key);
    }

    public static boolean containLargeAvatar(String key) {

        return getLargeAvatarWorker().getCache().getDiskCache().contains(key);
    }

    public static BitmapDrawable getSmallAvatarFromLocal(String key) {
        // Checks memory first, then disk; a disk hit is returned but not copied into memory.
        Bitmap bitmap = getSmallAvatarWorker().getCache().getMemCache().get(key);
        if (bitmap == null) {
            bitmap = getSmallAvatarWorker().getCache().getDiskCache().get(key);
        }

        return bitmap != null ? new BitmapDrawable(ChemiApplication.getContext().getResources(),
                bitmap) : null;
    }

    public static BitmapDrawable getLargeAvatar(String key) {
        Bitmap bitmap = getLargeAvatarWorker().getCache().getDiskCache().get(key);

        if (bitmap == null) {
            // loadBitmap downloads on the caller's thread. For the large worker it also caches
            // large and small copies under the account key, and the next line stores another copy
            // under key.
            bitmap = getLargeAvatarWorker().loadBitmap(key);
            if (bitmap != null) {
                getLargeAvatarWorker().getCache().getDiskCache().add(key, bitmap);
            }
        }

        return bitmap != null ? new BitmapDrawable(ChemiApplication.getContext().getResources(),
                bitmap) : null;
    }

    public static void clearMemCache() {
        getSmallAvatarWorker().getCache().getMemCache().clear();
    }

    /**
     * Built on first use: a fully rounded image with the default avatar icon shown while loading
     * and on failure.
     */
    public static ImageOptions getRoundOptions() {
        if (sRoundOptions == null) {
            ImageOptions.Builder oBuilder = new ImageOptions.Builder();
            oBuilder.isRounded(true);
            oBuilder.RoundedType(ImageOptions.RoundedType.Full);
            oBuilder.showImageOnLoading(R.drawable.profile_avater_default_icon);
            oBuilder.showImageOnFail(R.drawable.profile_avater_default_icon);
            sRoundOptions = oBuilder.build();
        }
        return sRoundOptions;
    }

    /**
     * Corners rounded by 3 dp converted to pixels, with no loading or failure placeholder.
     */
    public static ImageOptions getSquareOptions() {
        if (sSquareOptions == null) {
            ImageOptions.Builder opBuilder = new ImageOptions.Builder();
            opBuilder.isRounded(true);
            opBuilder.RoundedRadius(ViewHelper.dp2px(ChemiApplication.getContext(), 3.0F));
            opBuilder.RoundedType(ImageOptions.RoundedType.Corner);
            sSquareOptions = opBuilder.build();
        }
        return sSquareOptions;
    }

    public static void clearCache() {
        getSmallAvatarWorker().getCache().getMemCache().clear();
        // Both disk clears delete the same shared avatar directory; the large worker has no memory
        // cache to clear.
        getSmallAvatarWorker().getCache().getDiskCache().clear();

        getLargeAvatarWorker().getCache().getDiskCache().clear();
    }

    /**
     * Removes one key from every store: small memory, small disk file and large disk file.
     */
    public static void clearCache(String key) {
        getSmallAvatarWorker().getCache().getMemCache().remove(key);
        getSmallAvatarWorker().getCache().getDiskCache().remove(key);

        getLargeAvatarWorker().getCache().getDiskCache().remove(key);
    }

    /**
     * Reads the field directly, so the result is null until some small-avatar call has created the
     * worker.
     */
    public static CacheStat getStat() {

        return sSmallAvatarWorker;
    }

    /**
     * Created on first use and then reused for the life of the process.
     */
    private static AvatarWorker getSmallAvatarWorker() {
        if (sSmallAvatarWorker == null) {
            sSmallAvatarWorker = new AvatarWorker(false);
        }
        return sSmallAvatarWorker;
    }

    private static AvatarWorker getLargeAvatarWorker() {
        if (sLargeAvatarWorker == null) {
            sLargeAvatarWorker = new AvatarWorker(true);
        }
        return sLargeAvatarWorker;
    }
}
