/*
 * Memory LRU cache of avatar bitmaps keyed by string.
 */
package com.bm.quickwashquickstop.avater;

import com.bm.quickwashquickstop.graphics.cache.MemLruCache;

public class AvatarMemCache extends MemLruCache<String> {

}
