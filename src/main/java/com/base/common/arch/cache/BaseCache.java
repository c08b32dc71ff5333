package com.base.common.arch.cache;

/**
 * Base of the typed caches: the public calls run the do* steps one at a time.
 */
public abstract class BaseCache<T> {

    /**
     * The value under key, or null; an entry older than existTime (0 or less: never too old) is
     * removed and reads as null.
     */
    public synchronized T load(String key, long existTime) {
        if (isExpired(key, existTime)) {
            doRemove(key);
            return null;
        }
        return doLoad(key);
    }

    public synchronized boolean save(String key, T value) {
        return doSave(key, value);
    }

    public synchronized boolean containsKey(String key) {
        return doContainsKey(key);
    }

    public synchronized boolean remove(String key) {
        return doRemove(key);
    }

    public synchronized boolean clear() {
        return doClear();
    }

    public abstract boolean doClear();

    public abstract boolean doContainsKey(String key);

    public abstract boolean isExpired(String key, long time);

    public abstract T doLoad(String key);

    public abstract boolean doRemove(String key);

    public abstract boolean doSave(String key, T value);
}
