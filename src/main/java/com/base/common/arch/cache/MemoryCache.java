/*
 * Holds string-keyed values in memory, evicting the least recently used ones once their summed
 * size passes an eighth of the heap. getInstance lazily builds one shared instance, though the
 * public constructor allows others. put and the typed get lock on the instance; the other methods
 * rely on LruCache's own locking.
 */
package com.base.common.arch.cache;

import android.graphics.Bitmap;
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
        // The limit is an eighth of the heap in bytes: a 256 MB heap gives 268435456 / 8 =
        // 33554432. A bitmap counts its bytes; any other value, whose size cannot be told, counts 1.
        long maxMemory = Runtime.getRuntime().maxMemory();
        int cacheSize = (int) (maxMemory / 8);
        lruCache = new LruCache<String, Object>(cacheSize) {
            @Override
            protected int sizeOf(String key, Object value) {
                return value instanceof Bitmap ? ((Bitmap) value).getByteCount() : 1;
            }
        };
    }

    @Override
    public void clear() {
        lruCache.evictAll();
    }

    @Override
    public boolean contains(String key) {
        // Reading counts as a use, so checking a key also makes it the most recently used.
        return lruCache.get(key) != null;
    }

    public synchronized <T> T get(String key, Class<T> type) {
        try {
            // The cast is unchecked and type is not used, so a wrong type is only noticed where
            // the caller uses the result.
            return (T) lruCache.get(key);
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
        // A null or empty key is ignored with no error.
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
