package com.ad.boring;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.ad.StandInServerRule;
import com.ad.install.StartAppService;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.model.bean.ad.boring.PlayPercentage;
import com.ad.server.StandInAdServer;
import com.base.common.arch.GsonUtil;
import com.base.common.arch.cache.CacheManager;
import com.base.statistic.stats_own.AbstractStatistic;
import com.base.statistic.stats_own.HttpCacheUtil;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.obrotix.web.WebAdActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * What a tap on (or the sight of) an ad does, for ads as the stand-in ad server describes them:
 * landing page, deeplink, app download and install, and the trackers each sends once.
 */
@RunWith(RobolectricTestRunner.class)
public class BoringAdDataUtilTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    private StandInAdServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = ads.server;
        AbstractStatistic.STATS_URL = server.baseUrl();
        // the dedupe cache lives in this test's app folder
        HttpCacheUtil.cache = new CacheManager.Builder("HttpCacheUtil").build();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AdData ad(String json) {
        return GsonUtil.gson().fromJson(json.replace("SERVER/", server.baseUrl()), AdData.class);
    }

    /** Waits for the given number of hits on the path, then a little more to see no more come. */
    private void awaitHits(String path, int count) throws Exception {
        await(() -> server.hits.containsKey(path));
        Thread.sleep(300);
        assertEquals(count, (int) server.hits.get(path));
    }

    @Test
    public void webAdOpensItsLandingPageSendsClickTrackersOnceThePageEventAndOnCloseTheDuration() throws Exception {
        AdData ad = ad("{\"adId\":\"web1\",\"type\":\"api\",\"adStyle\":\"1\",\"adTitle\":\"Stand-in web ad\","
                + "\"clickUrl\":\"SERVER/landing\",\"clickTrackers\":[\"SERVER/track/click\"]}");
        BoringAdDataUtil.onClick(activity, ad);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Stand-in web ad", WebAdActivity.sAdDataWrapper.adTitle);
        ActivityController<WebAdActivity> controller = Robolectric.buildActivity(WebAdActivity.class, started).setup();
        WebAdActivity page = controller.get();
        WebView webView = page.findViewById(com.advertisement.core.R.id.web_view);
        assertEquals(server.baseUrl() + "landing", webView.getUrl());
        webView.getWebViewClient().onPageFinished(webView, webView.getUrl());
        webView.getWebViewClient().onPageFinished(webView, webView.getUrl());
        awaitHits("/track/click", 1);

        await(() -> server.hits.containsKey("/stats/report"));
        String event = server.received.toString();
        assertTrue(event, event.matches(".*/stats/report\\?[^,]*type=page[^,]*") && event.contains("pType=adweb")
                && event.contains("packName=com.ralrobex.huancunmiaoqing") && event.contains("appVersion=3.7.5"));

        // closing the page sends its duration, with none of the page event's keys
        controller.pause();
        await(() -> server.received.toString().contains("type=duration"));
        for (String uri : server.received) {
            assertTrue(uri, !uri.contains("type=duration") || !uri.contains("pType=adweb"));
        }
    }

    @Test
    public void deeplinkAdOpensItsInstalledAppElseTheLandingPage() throws Exception {
        String json = "{\"adId\":\"deep1\",\"type\":\"api\",\"adStyle\":\"1\",\"clickUrl\":\"SERVER/landing\","
                + "\"appInfo\":{\"deeplink\":\"standinapp://open\",\"dpul\":[\"SERVER/track/deeplink\"]}}";
        shadowOf(app).checkActivities(true);
        BoringAdDataUtil.onClick(activity, ad(json));
        assertEquals(WebAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ComponentName target = new ComponentName("com.standin.adapp", "com.standin.adapp.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("standinapp");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        BoringAdDataUtil.onClick(activity, ad(json.replace("deep1", "deep2")));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("standinapp://open"), opened.getData());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        awaitHits("/track/deeplink", 1);
    }

    @Test
    public void downloadAdDownloadsTheApkStartsTheInstallerAndReportsTheInstall() throws Exception {
        Files.copy(new File("stubs/com/ad/server/ads/app.apk").toPath(), new File(ads.getRoot(), "app.apk").toPath());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(OkDownloadProvider.class); // the system makes it at the app's start
        // as on a device, the public Download folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        AdData ad = ad("{\"adId\":\"apk1\",\"type\":\"api\",\"adStyle\":\"3\",\"clickUrl\":\"SERVER/app.apk\","
                + "\"appInfo\":{\"dsul\":[\"SERVER/track/start\"],\"dful\":[\"SERVER/track/done\"],\"sful\":[\"SERVER/track/installed\"]}}");
        BoringAdDataUtil.onClick(activity, ad);

        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        assertNotNull(((NotificationManager) app.getSystemService(NotificationManager.class)).getNotificationChannel("download"));
        awaitHits("/track/start", 1);
        awaitHits("/track/done", 1);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.standin.adapp")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!HttpCacheUtil.isCached("installfinish0apk1"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.adapp")));
        shadowOf(Looper.getMainLooper()).idle();
        awaitHits("/track/installed", 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(StartAppService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.standin.adapp", service.getStringExtra(StartAppService.EXTRA_PACKAGE));

        // an ad with no app info has no trackers to send, and its app is started once installed too
        BoringAdDataUtil.onClick(activity, ad("{\"adId\":\"apk2\",\"type\":\"api\",\"adStyle\":\"3\",\"clickUrl\":\"SERVER/app.apk?2\"}"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.standin.adapp")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.standin.adapp", shadowOf(app).getNextStartedService().getStringExtra(StartAppService.EXTRA_PACKAGE));
    }

    @Test
    public void impressionSendsEachTrackerOnceWithItsMacrosFilled() throws Exception {
        String json = "{\"adId\":\"imp1\",\"type\":\"api\",\"adStyle\":\"3\",\"adSdkInfo\":{\"title\":\"T\",\"url\":\"http://l/p\"},"
                + "\"impressionTrackers\":[\"SERVER/track/a?ts=___TIMESTAMP___&t=___TITLE___&dl=___ISDOWNLOAD___&ldp=___LDP___\",\"SERVER/track/b\"]}";
        BoringAdDataUtil.onExpose(activity, ad(json), "", true);
        BoringAdDataUtil.onExpose(activity, ad(json), "", true);
        awaitHits("/track/a", 1);
        awaitHits("/track/b", 1);
        String sent = null;
        for (String uri : server.received) {
            sent = uri.startsWith("/track/a") ? uri : sent;
        }
        assertTrue(sent, sent.matches("/track/a\\?ts=\\d{13}&t=T&dl=true&ldp=http%3A%2F%2Fl%2Fp"));
    }

    @Test
    public void videoCompleteSendsEveryCheckpointNotYetSent() throws Exception {
        AdData ad = ad("{\"adId\":\"vid1\",\"incVideo\":{\"playTrackers\":{\"playPercentage\":["
                + "{\"checkpoint\":0.25,\"trackers\":[\"SERVER/track/p25a\",\"SERVER/track/p25b\"]},"
                + "{\"checkpoint\":0.5,\"trackers\":[\"SERVER/track/p50\"]},"
                + "{\"checkpoint\":0.75,\"trackers\":[\"SERVER/track/p75\"],\"hasSendUrl\":true},"
                + "{\"checkpoint\":1.0,\"trackers\":[\"SERVER/track/p100\"]}]}}}");
        BoringAdDataUtil.onPlayTrackersCompleteExpose(ad);

        for (String path : new String[]{"/track/p25a", "/track/p25b", "/track/p50", "/track/p100"}) {
            awaitHits(path, 1);
        }
        assertTrue(!server.hits.containsKey("/track/p75"));
        List<Boolean> sent = new ArrayList<>();
        for (PlayPercentage checkpoint : ad.getIncVideo().getPlayTrackers().getPlayPercentage()) {
            sent.add(checkpoint.hasSendUrl);
        }
        assertEquals("[true, true, true, true]", sent.toString());
    }
}
