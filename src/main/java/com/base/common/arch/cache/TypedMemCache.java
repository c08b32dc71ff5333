/*
 * Backs BaseCache with a plain LruCache whose size is a count of entries, since each entry counts
 * as one. Nothing expires.
 */
package com.base.common.arch.cache;

import android.os.Build;
import android.util.LruCache;

/**
 * 通用内存缓存
 */
public class TypedMemCache<T> extends BaseCache<T> {
    public LruCache<String, T> lruCache;

    public TypedMemCache(int size) {
        lruCache = new LruCache<>(size);
    }

    @Override
    public boolean doClear() {
        // trimToSize exists only from API 17; on older versions the entries stay, yet true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lruCache.trimToSize(0);
        }
        return true;
    }

    @Override
    public boolean doContainsKey(String key) {
        // get also marks the key as most recently used.
        return lruCache.get(key) != null;
    }

    @Override
    public boolean isExpired(String key, long maxAgeSeconds) {
        return false;
    }

    @Override
    public T doLoad(String key) {
        return lruCache.get(key);
    }

    @Override
    public boolean doRemove(String key) {
        // True only when an entry for key was present.
        return lruCache.remove(key) != null;
    }

    @Override
    public boolean doSave(String key, T value) {
        // put returns the previous value, null for a new key; either way the value is now held.
        lruCache.put(key, value);
        return true;
    }
}
