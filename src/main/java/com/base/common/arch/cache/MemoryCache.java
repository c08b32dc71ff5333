package com.base.common.arch.cache;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

/**
 * 内存缓存辅助类
 */
public class MemoryCache implements ICache {
    public static final String TAG = "MemoryCache";
    public static MemoryCache instance;

    public LruCache<String, Object> lruCache;

    public static MemoryCache getInstance() {
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }

    public MemoryCache() {
        // Without a sizeOf override, LruCache counts each entry as 1, so this is an entry limit: a
        // 256 MB heap gives 268435456 / 8 = 33554432.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;
        lruCache = new LruCache<String, Object>(cacheSize);
    }

    @Override
    public void clear() {
        lruCache.evictAll();
    }

    @Override
    public boolean contains(String key) {
        // LruCache.get also marks the key most recently used, so checking moves it away from
        // eviction.
        return lruCache.get(key) != null;
    }

    public synchronized <T> T get(String key, Class<T> type) {
        try {
            // Unchecked cast; type is never consulted, so a wrong type surfaces only where the
            // caller uses it.
            T t = (T) lruCache.get(key);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        return null;
    }

    @Override
    public Object get(String key) {
        return lruCache.get(key);
    }

    @Override
    public synchronized void put(String key, Object value) {
        // Null or empty keys are dropped silently.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (lruCache.get(key) != null) {
            lruCache.remove(key);
        }
        lruCache.put(key, value);
    }

    @Override
    public void remove(String key) {
        if (lruCache.get(key) != null) {
            lruCache.remove(key);
        }
    }
}
