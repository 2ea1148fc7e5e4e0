/*
 * An android.util.LruCache of bitmaps whose size and capacity are counted in kilobytes rather than
 * entries. It adds a null-tolerant add and a clear that evicts everything.
 */
package com.bm.quickwashquickstop.graphics.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存中的位图 LRU 缓存，容量以 KB 计，默认 4MB。
 */
public class MemLruCache<K> extends LruCache<K, Bitmap> {

    private static final int DEFAULT_SIZE_KB = 4 * 1024;

    public MemLruCache() {
        super(DEFAULT_SIZE_KB);
    }

    public void add(K key, Bitmap bitmap) {
        // Null keys and bitmaps are skipped, because LruCache.put throws on null.
        if (key != null && bitmap != null) {
            put(key, bitmap);
        }
    }

    public void clear() {
        evictAll();
    }

    @Override
    protected int sizeOf(K key, Bitmap value) {
        // A 100x100 bitmap at 4 bytes per pixel is 40000 bytes, which counts as 39 KB. Bitmaps
        // under 1024 bytes still count as 1, so each entry takes up some capacity.
        return Math.max(1, value.getByteCount() / 1024);
    }
}
