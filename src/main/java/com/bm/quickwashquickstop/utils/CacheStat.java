package com.bm.quickwashquickstop.utils;

/**
 * Hit rate = (getCache1Hits() + getCache2Hits()) / getAllRequests(), e.g. 60+20 of 100 = 80%.
 * Guard zero requests.
 */
public interface CacheStat {
    /**
     * 缓存命中统计：一级缓存命中
     * @return 命中次数
     */
    long getCache1Hits();

    /**
     * 缓存命中统计：二级缓存命中
     * @return 命中次数
     */
    long getCache2Hits();

    /**
     * 缓存命中统计：总请求
     * @return 总请求数
     */
    long getAllRequests();

    /**
     * 键的个数，不分一级或二级
     * @return 键的总个数
     */
    long getTotalKeys();

    /**
     * 被移除的个数。如一级缓存到二级缓存，二级缓存到数据库(或其它)。
     */
    long getEvictionCount();

    /**
     * 最大缓存。单位：字节
     * @return 字节数
     */
    long getMaxSize();

    /**
     * 被使用的缓存大小 单位：字节
     * @return 字节数
     */
    long getUsedSize();

    /**
     * 预热时长。单位：毫秒
     * @return 毫秒数
     */
    long getPreloads();
}
