/*
 * Base class for a disk-backed bitmap store keyed by K. Subclasses supply the storage operations,
 * and the public get wraps getBitmap with a null-key check.
 */
package com.bm.quickwashquickstop.graphics.cache;

import android.graphics.Bitmap;

/**
 * 磁盘上的位图缓存，子类决定文件怎么存取。
 */
public abstract class AbstractDiskCache<K> {

    /**
     * 读取 key 对应的位图，没有时为 null
     */
    public Bitmap get(K key) {
        // A null key short-circuits to null, so subclasses' getBitmap never receives null through
        // this path.
        return key == null ? null : getBitmap(key);
    }

    public abstract void add(K key, Bitmap bitmap);

    public abstract Bitmap getBitmap(K key);

    public abstract boolean contains(K key);

    public abstract void remove(K key);

    public abstract void clear();
}
