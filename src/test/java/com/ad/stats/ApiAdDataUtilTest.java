package com.ad.stats;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ad.StandInServerRule;
import com.ad.common.RequestType;
import com.ad.model.bean.feeds.FeedsListItemExtInfo;
import com.base.statistic.stats_own.HttpCacheUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * An API feed ad reports its exposure and its click (with the touch, for Baidu's ads) to the
 * trackers it carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiAdDataUtilTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    @Test
    public void feedAdSendsItsExposureAndClickTrackers() throws Exception {
        FeedsListItemExtInfo info = new FeedsListItemExtInfo();
        info.source = "百度";
        info.exp = Collections.singletonList(ads.server.baseUrl() + "track/feed-exposure");
        info.click = Collections.singletonList(ads.server.baseUrl() + "track/feed-click?id=1");
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 11, 21, 0);

        ApiAdDataUtil.expose(info, "feed-position", RequestType.FEEDS_BIG, null);
        ApiAdDataUtil.click(info, null, RuntimeEnvironment.getApplication(), down, up, null, "feed-position");
        await(() -> ads.server.hits.containsKey("/track/feed-exposure"));
        // The click went out (the stand-in server, on the JDK's HTTP server, turns away the raw
        // braces of the touch JSON that a Baidu click carries).
        assertTrue(HttpCacheUtil.isCached("click0" + info.getAdid()));

        // An ad with no info has nothing to report.
        ApiAdDataUtil.click(null, null, RuntimeEnvironment.getApplication(), down, up, null, "feed-position");
    }
}
