/*
 * Covers the cache layers. CacheManager saves a URL that a lookup missed. TypedDiskCache drops an
 * entry older than the age in seconds passed to load. A converter that fails on load does not
 * block later saves. TypedMemCache reports a new key as saved, and MemoryCache weighs bitmaps by
 * their byte size.
 */
package com.base.common.arch.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void namedCacheSavesATrackerUrlAfterMissingIt() {
        // HttpCacheUtil's use: look the URL up, then mark it sent.
        CacheManager<Boolean> cache = new CacheManager.Builder("CacheTest").setMaxDiskCacheSize(1024 * 1024).build();
        // The placeholder stays in the key: the URL is stored exactly as given.
        String url = "http://track.example/c?id=7&ts=___TIMESTAMP___";
        assertNull(cache.load(url));
        assertTrue(cache.save(url, true));
        assertEquals(Boolean.TRUE, cache.load(url));
    }

    @Test
    public void diskEntryOlderThanItsTimeInSecondsIsDropped() throws Exception {
        TypedDiskCache<String> cache = new TypedDiskCache<>(folder.newFolder(), 1, 1024 * 1024);
        assertTrue(cache.save("key", "value"));
        // Backdates the entry's file under the disk cache's directory to 61 seconds ago.
        new File(cache.diskCache.getDirectory(), "key.0").setLastModified(System.currentTimeMillis() - 61_000);
        // Traced with the entry 61 s old: a limit of 0 keeps it, 120 keeps it since 61 < 120, and
        // 60 drops it since 61 > 60, removing the key as well.
        assertEquals("value", cache.load("key", 0));
        assertEquals("value", cache.load("key", 120));
        assertNull(cache.load("key", 60));
        assertFalse(cache.containsKey("key"));
    }

    @Test
    public void diskEntryWhoseConverterThrowsOnLoadCanStillBeSaved() throws Exception {
        SerializableDiskConverter plain = new SerializableDiskConverter();
        // load always throws while writer delegates to the plain converter, so saving works but
        // reading fails.
        TypedDiskCache<String> cache = new TypedDiskCache<>(new IDiskConverter() {
            public Object load(InputStream source) {
                throw new IllegalStateException("not this format");
            }

            public boolean writer(OutputStream sink, Object data) {
                return plain.writer(sink, data);
            }
        }, folder.newFolder(), 1, 1024 * 1024);
        assertTrue(cache.save("key", "old"));
        // The test accepts load either throwing or not; what matters is that saving the same key
        // afterwards still succeeds.
        try {
            cache.load("key", 0);
        } catch (IllegalStateException expected) {
        }
        assertTrue(cache.save("key", "new"));
    }

    @Test
    public void memoryCachesReportANewKeySavedAndCountBitmapsByTheirBytes() {
        // Saving a key the cache did not hold reports true.
        assertTrue(new TypedMemCache<String>(2).save("a", "1"));

        MemoryCache cache = new MemoryCache();
        // Each 40×40 ARGB_8888 bitmap takes 40 × 40 × 4 = 6,400 bytes; two make 12,800, over
        // 10,000, so the older entry "a" is evicted and "b" stays.
        cache.lruCache.resize(10_000);
        cache.put("a", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        cache.put("b", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        assertNull(cache.get("a"));
        assertNotNull(cache.get("b"));
    }
}
