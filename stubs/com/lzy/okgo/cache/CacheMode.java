/*
 * Stand-in for OkGo's CacheMode: how responses are cached. The app asks for none.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
