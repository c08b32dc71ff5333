/*
 * AdInfoQueryTask is run directly on the test thread with an AdDetailInfo built from an object, a
 * name and an invalid flag. Only an invalid ad is written to the cache folder as a .json file
 * whose name starts with its given name. The task also fills the info's map with one entry per
 * field of the object.
 */
package com.ad.vendor.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ad.model.bean.feeds.FeedsListItemExtInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeMap;

/**
 * An ad marked invalid is dumped, field by field, as JSON into the cache folder; a valid one is
 * not.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInfoQueryTaskTest {

    @Test
    public void invalidAdIsDumpedToTheCacheFolder() throws Exception {
        FeedsListItemExtInfo ad = new FeedsListItemExtInfo();
        ad.adid = "a1";
        ad.source = "gdt";
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        new AdInfoQueryTask(new AdDetailInfo(ad, "valid", false)).run();
        // Both tasks share one ad and differ only in name and flag, so the single dump can only
        // come from the invalid one.
        new AdInfoQueryTask(new AdDetailInfo(ad, "invalid", true)).run();

        File[] dumps = cache.listFiles((dir, name) -> name.endsWith(".json"));
        assertEquals(1, dumps.length);
        assertTrue(dumps[0].getName().startsWith("invalid-"));
        String json = new String(Files.readAllBytes(dumps[0].toPath()), StandardCharsets.UTF_8);
        // Fields are written as "name": "value", with a space after each colon.
        assertTrue(json.contains("\"adid\": \"a1\"") && json.contains("\"source\": \"gdt\""));
    }

    /**
     * One boxed Integer field and two int fields holding the same value, 0.
     */
    static class BoxedAd {
        Integer count = 5;
        int first = 0;
        int second = 0;
    }

    @Test
    public void boxedNumbersAndEqualValuesAreDumpedAsTheirValues() {
        AdDetailInfo info = new AdDetailInfo(new BoxedAd(), "boxed", true);
        new AdInfoQueryTask(info).run();
        // A TreeMap sorts the keys so the string is stable; the boxed 5 appears as 5, and both
        // zeros are kept even though their values are equal.
        assertEquals("{count=5, first=0, second=0}", new TreeMap<>(info.map).toString());
    }
}
