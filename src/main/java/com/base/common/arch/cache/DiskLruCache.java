package com.base.common.arch.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The disk store of TypedDiskCache: com.jakewharton.disklrucache.DiskLruCache under the names the
 * cache uses. Keys must match [a-z0-9_-]{1,120}.
 */
public class DiskLruCache {

    public final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion,
                valueCount, maxSize));
    }

    /**
     * Non-null when key has a readable entry. The snapshot comes back closed: callers only test it.
     */
    public com.jakewharton.disklrucache.DiskLruCache.Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot != null) {
            snapshot.close();
        }
        return snapshot;
    }

    /**
     * Null while another edit of key is open.
     */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    public void delete() throws IOException {
        cache.delete();
    }

    public File getDirectory() {
        return cache.getDirectory();
    }

    public static class Editor {
        public final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /**
         * Null while the entry has no committed value.
         */
        public InputStream newInputStream(int index) throws IOException {
            return editor.newInputStream(index);
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
