/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry reachable here serves: the cache mode,
 * of which the app uses only NO_CACHE.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
