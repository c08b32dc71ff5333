package com.base.common.arch.cache;

import com.base.common.arch.ArchSourceManager;
import com.base.common.arch.util.MD5;

import java.io.File;

/**
 * A named disk cache in the app's cache folder. Any string is a key: it is stored under its MD5.
 */
public class CacheManager<T> {

    public final TypedDiskCache<T> diskCache;

    public CacheManager(Builder builder) {
        File dir = new File(ArchSourceManager.getApplication().getCacheDir(), builder.name);
        diskCache = new TypedDiskCache<>(dir, 1, builder.maxDiskCacheSize);
    }

    /**
     * The saved value, or null; entries do not expire.
     */
    public T load(String key) {
        return diskCache.load(MD5.getMessageDigest(key.getBytes()), 0);
    }

    public boolean save(String key, T value) {
        return diskCache.save(MD5.getMessageDigest(key.getBytes()), value);
    }

    public static class Builder {
        public final String name;
        public long maxDiskCacheSize = 50 * 1024 * 1024;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setMaxDiskCacheSize(long maxDiskCacheSize) {
            this.maxDiskCacheSize = maxDiskCacheSize;
            return this;
        }

        public CacheManager build() {
            return new CacheManager(this);
        }
    }
}
