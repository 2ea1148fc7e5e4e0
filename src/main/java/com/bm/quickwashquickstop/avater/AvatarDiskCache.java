/*
 * Stores avatar bitmaps as JPEG files in the avatar cache directory, one file per key. The
 * constructor flag picks the large or small file name for every per-key operation. add writes at
 * quality 100, getBitmap decodes with a lazily created options object, contains checks that the
 * file exists, and remove deletes one file. clear deletes the whole directory, so it wipes both
 * sizes whatever the flag.
 */
package com.bm.quickwashquickstop.avater;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bm.quickwashquickstop.common.ui.BitmapGenerator;
import com.bm.quickwashquickstop.common.ui.StorageUtil;
import com.bm.quickwashquickstop.graphics.cache.AbstractDiskCache;

import java.io.File;

public class AvatarDiskCache extends AbstractDiskCache<String> {

    private static final String LARGE_AVATAR_SUFFIX = ".jpg";
    /**
     * The small suffix ends in the large one, so key "abc" maps to abc.jpg and abc_s.jpg side by
     * side in the same directory.
     */
    private static final String SMALL_AVATAR_SUFFIX = "_s.jpg";

    private final Object mLock = new Object();

    private boolean mIsLarge;
    private BitmapFactory.Options mAvatarOpts;

    public static String getSmallAvatarPath(String key) {
        return StorageManager.getAvatarDiskCacheDir() + "/" + key + SMALL_AVATAR_SUFFIX;
    }

    public static String getLargeAvatarPath(String key) {
        return StorageManager.getAvatarDiskCacheDir() + "/" + key + LARGE_AVATAR_SUFFIX;
    }

    public AvatarDiskCache(boolean isLarge) {
        mIsLarge = isLarge;
    }

    @Override
    public void add(String key, Bitmap bitmap) {
        // A null bitmap writes nothing, so a later contains for that key still reports only what
        // was already on disk.
        if (bitmap == null) {
            return;
        }

        StorageUtil.saveImage(bitmap, mIsLarge ? getLargeAvatarPath(key) : getSmallAvatarPath(key),
                Bitmap.CompressFormat.JPEG, 100, true);
    }

    @Override
    public Bitmap getBitmap(String key) {
        initOptionsIfNeed();
        Bitmap bitmap = null;

        if (mIsLarge) {
            bitmap = BitmapGenerator.decodeFile(getLargeAvatarPath(key), mAvatarOpts);
        } else {
            bitmap = BitmapGenerator.decodeFile(getSmallAvatarPath(key), mAvatarOpts);
        }
        return bitmap;
    }

    @Override
    public boolean contains(String key) {
        if (mIsLarge) {
            return new File(getLargeAvatarPath(key)).exists();
        } else {
            return new File(getSmallAvatarPath(key)).exists();
        }
    }

    @Override
    public void remove(String key) {
        StorageUtil.deleteFile(mIsLarge ? getLargeAvatarPath(key) : getSmallAvatarPath(key));
    }

    @Override
    public void clear() {
        // Removes the directory shared by the large and small instances, not just this instance's
        // files.
        StorageUtil.deleteDir(StorageManager.getAvatarDiskCacheDir());
    }

    /**
     * The options are created once under mLock; the outer check skips locking after the first
     * call, and the inner check stops two racing callers from each creating one.
     */
    private void initOptionsIfNeed() {
        if (mAvatarOpts == null) {
            synchronized (mLock) {
                if (mAvatarOpts == null) {
                    mAvatarOpts = new BitmapFactory.Options();
                }
            }
        }
    }

}
