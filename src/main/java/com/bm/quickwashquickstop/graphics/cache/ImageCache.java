/*
 * Bundles an optional memory level and an optional disk level chosen by ImageCacheParams.
 * ImageWorker reads the two levels through the getters and skips whichever is null.
 */
package com.bm.quickwashquickstop.graphics.cache;

/**
 * 两级图片缓存：内存（一级）和磁盘（二级），按参数启用。未启用的一级为 null。
 */
public class ImageCache<K> {

    public static class ImageCacheParams {
        public boolean memCacheEnabled;
        public boolean diskCacheEnabled;
        /**
         * 内存缓存容量，单位 KB
         */
        public int memCacheSize;
    }

    private final MemLruCache<K> mMemCache;
    private final AbstractDiskCache<K> mDiskCache;

    public ImageCache(ImageCacheParams params, MemLruCache<K> memCache, AbstractDiskCache<K> diskCache) {
        // A disabled level is stored as null even when an instance was passed, so callers must
        // check each getter for null.
        mMemCache = params.memCacheEnabled ? memCache : null;
        mDiskCache = params.diskCacheEnabled ? diskCache : null;
        // A memCacheSize of 0 or less keeps the cache's existing capacity, for example
        // MemLruCache's default of 4096 KB.
        if (mMemCache != null && params.memCacheSize > 0) {
            mMemCache.resize(params.memCacheSize);
        }
    }

    public MemLruCache<K> getMemCache() {
        return mMemCache;
    }

    public AbstractDiskCache<K> getDiskCache() {
        return mDiskCache;
    }
}
