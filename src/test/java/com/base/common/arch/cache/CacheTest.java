package com.base.common.arch.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void namedCacheSavesATrackerUrlAfterMissingIt() {
        // HttpCacheUtil's use: look the URL up, then mark it sent.
        CacheManager<Boolean> cache = new CacheManager.Builder("CacheTest").setMaxDiskCacheSize(1024 * 1024).build();
        String url = "http://track.example/c?id=7&ts=___TIMESTAMP___";
        assertNull(cache.load(url));
        assertTrue(cache.save(url, true));
        assertEquals(Boolean.TRUE, cache.load(url));
    }

    @Test
    public void diskEntryOlderThanItsTimeInSecondsIsDropped() throws Exception {
        TypedDiskCache<String> cache = new TypedDiskCache<>(folder.newFolder(), 1, 1024 * 1024);
        assertTrue(cache.save("key", "value"));
        new File(cache.diskCache.getDirectory(), "key.0").setLastModified(System.currentTimeMillis() - 61_000);
        assertEquals("value", cache.load("key", 0));
        assertEquals("value", cache.load("key", 120));
        assertNull(cache.load("key", 60));
        assertFalse(cache.containsKey("key"));
    }
}
