/*
 * Cache keyed by strings and holding any object; its methods read, write, test and drop entries.
 */
package com.base.common.arch.cache;

/**
 * An untyped key-value cache.
 */
public interface ICache {
    void clear();

    boolean contains(String key);

    Object get(String key);

    void put(String key, Object value);

    void remove(String key);
}
