package com.base.common.arch.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TypedDiskCache<T> extends BaseCache<T> {
    public DiskLruCache diskCache;
    public IDiskConverter converter;

    public TypedDiskCache(File diskDir, int appVersion, long maxSize) {
        this(new SerializableDiskConverter(), diskDir, appVersion, maxSize);
    }

    public TypedDiskCache(IDiskConverter converter, File diskDir, int appVersion, long maxSize) {
        this.converter = converter;
        try {
            // One value per entry, at index 0. If open fails, diskCache stays null and every
            // method returns its empty result.
            diskCache = DiskLruCache.open(diskDir, appVersion, 1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean doClear() {
        if (diskCache == null) {
            return false;
        }
        try {
            diskCache.delete();
            // True only when delete throws no IOException.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean doContainsKey(String key) {
        if (diskCache == null) {
            return false;
        }
        try {
            return diskCache.get(key) != null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isExpired(String key, long maxAgeSeconds) {
        if (diskCache == null) {
            return true;
        }
        // Zero or negative means entries never expire.
        if (maxAgeSeconds <= 0) {
            return false;
        }
        // Age comes from the modification time of the index 0 file, key + ".0"; a missing file
        // counts as expired.
        File file = new File(diskCache.getDirectory(), key + ".0");
        if (!file.exists()) {
            return true;
        }
        long diff = System.currentTimeMillis() - file.lastModified();
        // Seconds to milliseconds: a maxAgeSeconds of 60 expires after 60000 ms.
        return diff > maxAgeSeconds * 1000L;
    }

    @Override
    public T doLoad(String key) {
        if (diskCache == null) {
            return null;
        }
        T data = null;
        try {
            // Reading goes through an Editor, and commit() or abort() ends that edit; a null
            // editor is a miss.
            DiskLruCache.Editor editor = diskCache.edit(key);
            if (editor == null) {
                return null;
            }
            InputStream inputStream = editor.newInputStream(0);
            if (inputStream != null) {
                // The edit ends and the stream closes even when the converter throws.
                try {
                    data = (T) converter.load(inputStream);
                } finally {
                    inputStream.close();
                    editor.commit();
                }
            } else {
                // A miss opened a new, empty entry; abort drops it, or no later edit could save key.
                editor.abort();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean doRemove(String key) {
        if (diskCache == null) {
            return false;
        }
        try {
            return diskCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean doSave(String key, T value) {
        if (diskCache == null) {
            return false;
        }
        boolean success = false;
        try {
            DiskLruCache.Editor editor = diskCache.edit(key);
            if (editor == null) {
                return false;
            }
            OutputStream outputStream = editor.newOutputStream(0);
            if (outputStream != null) {
                // Only a value the converter wrote is committed; a failed or thrown write is
                // aborted, so no partial entry stays and the key can be saved again.
                try {
                    success = converter.writer(outputStream, value);
                } finally {
                    outputStream.close();
                    if (success) {
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}
