/*
 * Tests click-status reporting in two ways. A banner session whose served answer carries a
 * clickStatusUrl posts to that URL once its vendor ad loads, and stores the answer's data.value on
 * the ad's boring data. A ClickStatusRequest built by hand fills the URL's title placeholders from
 * what ClickStatusManager recorded, posts the query as a form body and hands the answer to its
 * listener. StandInServerRule serves position answers by key and records each posted body under
 * its path.
 */
package com.ad.click;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.ad.SDKAdLoader;
import com.ad.StandInServerRule;
import com.ad.bean.StatusBody;
import com.ad.common.RequestType;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.AdSdkInfo;
import com.ad.model.bean.ad.boring.AdData;
import com.ad.session.banner.BannerSession;
import com.ad.session.express.SimpleNativeAdRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * When a vendor ad shows, its click status is posted to the URL the ad server named, with the
 * URL's placeholders filled in, and the answer is written onto the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickStatusRequestTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    @Test
    public void shownVendorAdTakesTheClickStatusTheServerAnswers() throws Exception {
        // The query of this URL, id=s1, is what the server must record as the posted body under
        // /click/status, not as part of the path.
        ads.serve("down-banner", "{\"adId\":\"s1\",\"adPositionId\":\"tt-banner\",\"type\":\"sdk\",\"source\":\"toutiao\","
                + "\"clickStatusUrl\":\"SERVER/click/status?id=s1\"}");
        // The value "2" under data.value is what the loaded ad's clickStatus must become.
        ads.answer("click_status", "{\"data\":{\"value\":\"2\"}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<SDKAdLoader.SdkAdRequestWrapper> loaded = new ArrayList<>();
        new BannerSession.Builder().parent(new FrameLayout(activity)).requestType(RequestType.DETAIL_DOWN_BANNER)
                .extras(StandInServerRule.extras("down-banner")).request(new SimpleNativeAdRequest() {
                    @Override
                    public void onAdLoaded(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
                        loaded.add(wrapper);
                    }
                }).build().connect();
        // The wait ends only when both the load callback has run and the status has been written
        // onto the wrapper's boring data.
        await(() -> !loaded.isEmpty() && "2".equals(loaded.get(0).sdkAdRequestExtras.boringData.clickStatus));
        assertEquals("id=s1", ads.server.posted.get("/click/status"));
    }

    @Test
    public void placeholdersTakeTheAdAndTheTitlesSeenAndClicked() throws Exception {
        // Two titles are recorded as seen, in this order, and the second is also recorded as
        // clicked, all under the click type "pop".
        AdSdkInfo seen = new AdSdkInfo();
        seen.setTitle("Seen");
        AdSdkInfo clicked = new AdSdkInfo();
        clicked.setTitle("Clicked");
        ClickStatusManager.savePopAdInViewInfo("pop", seen);
        ClickStatusManager.savePopAdInViewInfo("pop", clicked);
        ClickStatusManager.savePopAdClickInfo("pop", clicked);
        AdData adData = new AdData();
        // Traced: ___TITLE___ takes the given AdSdkInfo's title, Clicked; ___TITLEINVIEW___ takes
        // the seen titles joined as Seen,Clicked, which URL-encodes to Seen%2CClicked and then, as
        // a form value, to Seen%252CClicked; ___TITLECLICK___ takes Clicked; k=x passes unchanged.
        adData.clickStatusUrl = ads.server.baseUrl() + "click/status?t=___TITLE___&v=___TITLEINVIEW___&c=___TITLECLICK___&k=x";
        // No click_status answer is set up here, so this forced value is what both the AdData and
        // the AdSdkInfo end up holding.
        adData.forceC = "1";
        final List<StatusBody> answers = new ArrayList<>();
        new ClickStatusRequest.Builder().clickType("pop").adData(adData).adSdkInfo(clicked)
                .listener(answers::add).build().request();

        // The listener runs once per request, so a single entry means the request has finished.
        await(() -> answers.size() == 1);
        // The title lists go URL-encoded into the form, which encodes them once more.
        assertEquals("t=Clicked&v=Seen%252CClicked&c=Clicked&k=x", ads.server.posted.get("/click/status"));
        // The server said nothing: the ad's forced status stands.
        assertEquals("1", adData.clickStatus);
        assertEquals("1", clicked.getClickStatus());
    }

    @Test
    public void urlWithoutAQueryIsPostedWhole() throws Exception {
        ads.answer("click_status", "{\"data\":{\"value\":\"2\"}}");
        AdData adData = new AdData();
        // With no '?' there is no query to split off, yet the answer still reaches the AdData.
        adData.clickStatusUrl = ads.server.baseUrl() + "click/status";
        new ClickStatusRequest.Builder().clickType("pop").adData(adData).build().request();
        await(() -> "2".equals(adData.clickStatus));
    }
}
