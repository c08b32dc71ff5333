/*
 * Remembers, per URL, a true or false flag in a disk-backed CacheManager. The manager is built
 * once by the static initializer when the class loads. isCached() reads the flag, and the two mark
 * methods write it. An empty or null URL is ignored.
 */
package com.base.statistic.stats_own;

import android.text.TextUtils;

import com.base.common.arch.cache.CacheManager;

public class HttpCacheUtil {

    public static CacheManager<Boolean> cache;

    static {
        CacheManager.Builder builder = new CacheManager.Builder("HttpCacheUtil");
        // 200 * 1024 * 1024 = 209,715,200 bytes.
        builder.setMaxDiskCacheSize(200 * 1024 * 1024); // 最大缓存200M
        cache = builder.build();
    }

    public static boolean isCached(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        Boolean cached = cache.load(url);
        // A missing entry (null) and a stored false both count as not cached.
        return cached != null && cached;
    }

    public static void markCached(String url) {
        if (TextUtils.isEmpty(url))
            return;
        cache.save(url, true);
    }

    public static void markNotCached(String url) {
        if (TextUtils.isEmpty(url))
            return;
        cache.save(url, false);
    }
}
