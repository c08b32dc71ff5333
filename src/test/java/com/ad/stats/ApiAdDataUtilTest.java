package com.ad.stats;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ad.StandInServerRule;
import com.ad.common.RequestType;
import com.ad.model.bean.feeds.FeedsListItemExtInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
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
        // The stand-in server, on the JDK's HTTP server, turns away the raw braces of the touch
        // JSON that a Baidu click carries, so the click goes to a plain socket.
        try (ServerSocket clickServer = new ServerSocket(0)) {
            FeedsListItemExtInfo info = new FeedsListItemExtInfo();
            info.source = "百度";
            info.exp = Collections.singletonList(ads.server.baseUrl() + "track/feed-exposure");
            info.click = Collections.singletonList("http://localhost:" + clickServer.getLocalPort() + "/track/feed-click?id=1");
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0);
            MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 11, 21, 0);

            ApiAdDataUtil.expose(info, "feed-position", RequestType.FEEDS_BIG, null);
            ApiAdDataUtil.click(info, null, RuntimeEnvironment.getApplication(), down, up, null, "feed-position");
            await(() -> ads.server.hits.containsKey("/track/feed-exposure"));
            clickServer.setSoTimeout(5000);
            try (Socket click = clickServer.accept()) {
                String request = new BufferedReader(new InputStreamReader(click.getInputStream(), StandardCharsets.UTF_8)).readLine();
                assertEquals("GET /track/feed-click?id=1&tc={%22touch_x%22:%2210%22,%22touch_y%22:%2220%22,"
                        + "%22release_x%22:%2211%22,%22release_y%22:%2221%22} HTTP/1.1", request);
            }

            // An ad with no info has nothing to report.
            ApiAdDataUtil.click(null, null, RuntimeEnvironment.getApplication(), down, up, null, "feed-position");
        }
    }
}
