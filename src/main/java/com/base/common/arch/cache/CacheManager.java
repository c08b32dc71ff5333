package com.base.common.arch.cache;

import com.base.common.arch.ArchSourceManager;
import com.base.common.arch.GsonUtil;
import com.base.common.tools.cipher.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * A named disk cache of values, one JSON file per key in the app's cache folder. Saving past the
 * size limit empties the cache first.
 */
public class CacheManager<T> {

    public final String name;
    public final long maxDiskCacheSize;
    public final Type type;

    private CacheManager(Builder builder, Type type) {
        name = builder.name;
        maxDiskCacheSize = builder.maxDiskCacheSize;
        this.type = type;
    }

    public File dir() {
        File dir = new File(ArchSourceManager.getsApplication().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    public File file(String key) {
        return new File(dir(), MD5.getMessageDigest(key.getBytes()));
    }

    public synchronized T load(String key) {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return GsonUtil.gson().fromJson(reader, type);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean save(String key, T value) {
        File dir = dir();
        long size = 0;
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            size += f.length();
        }
        if (size > maxDiskCacheSize && files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8")) {
            GsonUtil.gson().toJson(value, writer);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static class Builder {
        public final String name;
        public long maxDiskCacheSize = Long.MAX_VALUE;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setMaxDiskCacheSize(long size) {
            maxDiskCacheSize = size;
            return this;
        }

        /**
         * Values are read back as JSON gives them: booleans, strings, numbers (as Double), lists
         * and maps.
         */
        public <T> CacheManager<T> build() {
            return new CacheManager<>(this, Object.class);
        }
    }
}
