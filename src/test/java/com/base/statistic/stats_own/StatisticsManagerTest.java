package com.base.statistic.stats_own;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertTrue;

import com.ad.StandInServerRule;
import com.base.common.arch.cache.CacheManager;
import com.base.statistic.stats_core.StatsCore;
import com.base.statistic.stats_own.bean.AdSdkInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The base library's tracker path: the app's start has set the device values, and each ad macro
 * gets its own value.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    @Before
    public void setUp() {
        // A new cache replaces whatever an earlier test stored, so a send id such as "s1" starts
        // unseen.
        HttpCacheUtil.cache = new CacheManager.Builder("HttpCacheUtil").build();
    }

    @Test
    public void trackerGetsTheDeviceValuesAndEachAdMacroItsOwnValue() throws Exception {
        AdSdkInfo info = new AdSdkInfo();
        info.title = "T";
        info.url = "http://l/p";
        info.download = true;
        // Each macro gets its own value: __DPI__ becomes digits, ___TITLE___ the title,
        // ___ISDOWNLOAD___ the download flag, and ___LDP___ the URL-encoded url.
        String url = ads.server.baseUrl() + "track/s?dpi=__DPI__&t=___TITLE___&dl=___ISDOWNLOAD___&ldp=___LDP___";
        assertTrue(StatisticsManager.getInstance().sendAsyncHttpGetRequest(url, false, "s1", info));
        await(() -> !ads.server.received.isEmpty());
        String sent = ads.server.received.get(0);
        assertTrue(sent, sent.matches("/track/s\\?dpi=\\d+&t=T&dl=true&ldp=http%3A%2F%2Fl%2Fp"));
        // A second send with the same id "s1" returns false.
        assertTrue(!StatisticsManager.getInstance().sendAsyncHttpGetRequest(url, false, "s1", info));
    }

    @Test
    public void trackerAnswerIsClosedSoItsConnectionIsPooledAgain() throws Exception {
        ads.answer("track_a", "{}");
        // A new instance has its own httpClient pool, so one idle connection can only come from
        // this request after its response was closed.
        StatisticsManager manager = new StatisticsManager();
        assertTrue(manager.sendAsyncHttpGetRequest(ads.server.baseUrl() + "track/a", false, "a1", null));
        await(() -> manager.httpClient.connectionPool().idleConnectionCount() == 1);
    }

    @Test
    public void pushArrivalPushClickAndAdStateAreReportedWithTheirType() throws Exception {
        AbstractStatistic.STATS_URL = ads.server.baseUrl();
        StatsCore.pushArray(null, "web", null);
        StatsCore.pushClick(null, "web", null);
        StatsCore.adStateEvent(null, "splash", "home");
        await(() -> ads.server.received.size() == 3);
        String sent = ads.server.received.toString();
        // Each of the three events carries its own type parameter.
        assertTrue(sent, sent.contains("type=pusharr") && sent.contains("type=pushclick") && sent.contains("type=adstate"));
    }
}
