package com.base.statistic.stats_own;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ad.server.StandInAdServer;
import com.base.common.arch.cache.CacheManager;
import com.base.statistic.stats_own.bean.AdSdkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The base library's tracker path: the app's start has set the device values, and each ad macro
 * gets its own value.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInAdServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInAdServer(0, folder.getRoot()).start();
        HttpCacheUtil.cache = new CacheManager.Builder("HttpCacheUtil").build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void trackerGetsTheDeviceValuesAndEachAdMacroItsOwnValue() throws Exception {
        AdSdkInfo info = new AdSdkInfo();
        info.title = "T";
        info.url = "http://l/p";
        info.download = true;
        String url = server.baseUrl() + "track/s?dpi=__DPI__&t=___TITLE___&dl=___ISDOWNLOAD___&ldp=___LDP___";
        assertTrue(StatisticsManager.getInstance().sendAyncHttpGetRequest(url, false, "s1", info));
        for (int i = 0; i < 200 && server.received.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sent = server.received.get(0);
        assertTrue(sent, sent.matches("/track/s\\?dpi=\\d+&t=T&dl=true&ldp=http%3A%2F%2Fl%2Fp"));
        assertTrue(!StatisticsManager.getInstance().sendAyncHttpGetRequest(url, false, "s1", info));
    }
}
