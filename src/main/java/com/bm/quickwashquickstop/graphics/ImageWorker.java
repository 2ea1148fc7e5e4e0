/*
 * Loads bitmaps by key into ImageViews through a two-level cache. loadImage checks the memory
 * cache on the calling thread. On a miss it shows the loading image, records the view's latest
 * key, and runs a task on the executor that tries the disk cache, then the subclass's loadBitmap,
 * and fills both caches. The result is posted to the main looper and shown only if the view is
 * still waiting for that key. init must run before loadImage because it creates the cache and the
 * executor, and the counters feed the CacheStat statistics.
 */
package com.bm.quickwashquickstop.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import com.bm.quickwashquickstop.common.ui.RoundedDrawable;
import com.bm.quickwashquickstop.graphics.cache.AbstractDiskCache;
import com.bm.quickwashquickstop.graphics.cache.ImageCache;
import com.bm.quickwashquickstop.graphics.cache.MemLruCache;
import com.bm.quickwashquickstop.utils.CacheStat;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * 图片加载：先查内存缓存，再在后台线程查磁盘缓存，都没有时由子类 loadBitmap 取得并放进两级缓存，
 * 最后回到主线程显示（按 ImageOptions 裁圆或圆角）。同一个 ImageView 只显示最后一次请求的图片。
 * 子类在构造时调用 init。
 */
public abstract class ImageWorker<K> implements CacheStat {

    /**
     * Posts results back to the main looper, because the ImageView is only touched there.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each view to the key it most recently asked for. A new request overwrites the entry, so
     * an older load that finishes later finds a different key and is dropped. Weak keys stop this
     * map from keeping views alive.
     */
    private final Map<ImageView, K> mPendingViews = new WeakHashMap<>();
    private ImageCache<K> mCache;
    private Executor mExecutor;

    /**
     * Memory-cache hits, incremented in loadImage.
     */
    private long mCache1Hits;
    /**
     * Disk-cache hits, incremented on the main thread when the result arrives.
     */
    private long mCache2Hits;
    private long mRequests;
    /**
     * Milliseconds that init spent creating the cache and the executor.
     */
    private long mPreloads;

    /**
     * Must be called before loadImage or any statistics getter. Otherwise mCache and mExecutor are
     * null and those calls throw.
     */
    protected void init() {
        long start = SystemClock.uptimeMillis();
        mCache = initCache();
        mExecutor = initExecutor();
        mPreloads = SystemClock.uptimeMillis() - start;
    }

    public ImageCache<K> getCache() {
        return mCache;
    }

    protected abstract ImageCache<K> initCache();

    protected abstract Resources initResources();

    protected abstract Executor initExecutor();

    /**
     * 缓存里没有时取得图片（如下载），在后台线程调用
     */
    protected abstract Bitmap loadBitmap(K key);

    public void loadImage(final K key, final ImageView view, final ImageOptions options) {
        // Counted before any lookup, so memory hits, disk hits and misses all add to the total.
        mRequests++;
        final MemLruCache<K> memCache = mCache.getMemCache();
        Bitmap bitmap = memCache != null ? memCache.get(key) : null;
        if (bitmap != null) {
            mCache1Hits++;
            // Clears any earlier pending key for this view. A background load still in flight then
            // sees no match and cannot overwrite the bitmap shown here.
            mPendingViews.remove(view);
            show(view, bitmap, options);
            return;
        }
        if (options != null && options.imageOnLoading != 0) {
            view.setImageResource(options.imageOnLoading);
        }
        // Recorded before the task starts, so the check on the main thread always finds this entry
        // unless a newer request replaced it.
        mPendingViews.put(view, key);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AbstractDiskCache<K> diskCache = mCache.getDiskCache();
                Bitmap result = diskCache != null ? diskCache.get(key) : null;
                // Captured before loadBitmap can replace result, so only real disk hits are
                // counted as level-two hits.
                final boolean fromDisk = result != null;
                if (result == null) {
                    result = loadBitmap(key);
                    // Only freshly loaded bitmaps are written to disk. A bitmap read from disk is
                    // not written back.
                    if (result != null && diskCache != null) {
                        diskCache.add(key, result);
                    }
                }
                // Both disk hits and fresh loads go into memory, so the next request for this key
                // returns on the calling thread.
                if (result != null && memCache != null) {
                    memCache.add(key, result);
                }
                final Bitmap loaded = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Counted even when the view has moved on to another key and the bitmap is
                        // then discarded.
                        if (fromDisk) {
                            mCache2Hits++;
                        }
                        // Suppose a view asks for A and then for B, and A's task finishes last. It
                        // finds B here and returns without touching the view. key must be
                        // non-null, since equals is called on it.
                        if (!key.equals(mPendingViews.get(view))) {
                            return;
                        }
                        mPendingViews.remove(view);
                        // When neither the disk nor loadBitmap produced a bitmap, the failure
                        // image is shown if set. Otherwise the loading image stays.
                        if (loaded != null) {
                            show(view, loaded, options);
                        } else if (options != null && options.imageOnFail != 0) {
                            view.setImageResource(options.imageOnFail);
                        }
                    }
                });
            }
        });
    }

    /**
     * RoundedType.Full becomes oval = true. Corner becomes oval = false with roundedRadius as the
     * corner radius.
     */
    private void show(ImageView view, Bitmap bitmap, ImageOptions options) {
        if (options != null && options.isRounded) {
            boolean oval = options.roundedType == ImageOptions.RoundedType.Full;
            view.setImageDrawable(new RoundedDrawable(bitmap, oval, options.roundedRadius));
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public long getCache1Hits() {
        return mCache1Hits;
    }

    @Override
    public long getCache2Hits() {
        return mCache2Hits;
    }

    @Override
    public long getAllRequests() {
        return mRequests;
    }

    @Override
    public long getTotalKeys() {
        MemLruCache<K> memCache = mCache.getMemCache();
        // Counts the entries in a snapshot copy of the memory cache, or 0 when the memory level is
        // disabled.
        return memCache != null ? memCache.snapshot().size() : 0;
    }

    @Override
    public long getEvictionCount() {
        MemLruCache<K> memCache = mCache.getMemCache();
        return memCache != null ? memCache.evictionCount() : 0;
    }

    @Override
    public long getMaxSize() {
        MemLruCache<K> memCache = mCache.getMemCache();
        // MemLruCache measures sizes in KB, so multiplying by 1024 gives bytes. For example, the
        // default 4096 becomes 4194304.
        return memCache != null ? memCache.maxSize() * 1024L : 0;
    }

    @Override
    public long getUsedSize() {
        MemLruCache<K> memCache = mCache.getMemCache();
        return memCache != null ? memCache.size() * 1024L : 0;
    }

    @Override
    public long getPreloads() {
        return mPreloads;
    }
}
