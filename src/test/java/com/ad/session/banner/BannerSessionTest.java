/*
 * Each test serves one position answer and connects a BannerSession, or in one case calls
 * SDKAdLoader directly, then waits until the shared request has collected a result. View-style
 * banners end up as the only child of the ad_content view inside the layout. Data-style ones reach
 * onAdLoaded(AdSdkDataInterface) instead. One list records both callback kinds, so each test casts
 * the first entry to the kind it expects.
 */
package com.ad.session.banner;

import static com.ad.StandInServerRule.await;
import static com.ad.StandInServerRule.extras;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ad.SDKAdLoader;
import com.ad.StandInServerRule;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.ad.session.express.SimpleNativeAdRequest;
import com.advertisement.core.R;
import com.qq.e.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner asked of the ad server goes into the caller's layout through the vendor the answer
 * names; data-style banners (the server's web banner, TouTiao's screen banner) reach the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerSessionTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    private FrameLayout layout;
    /**
     * Holds AdSdkViewInterface or AdSdkDataInterface objects, in callback order.
     */
    private final List<Object> loaded = new ArrayList<>();
    private final SimpleNativeAdRequest request = new SimpleNativeAdRequest() {
        @Override
        public void onAdLoaded(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
            loaded.add(adView);
        }

        @Override
        public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
            loaded.add(adSdkDataInterface);
        }
    };

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        layout = new FrameLayout(activity);
        // Setting the layout as the activity's content gives the banner views a window to attach
        // to.
        activity.setContentView(layout);
    }

    private void connect(RequestType type, String posId) throws Exception {
        // The position key passed to extras must match one served with ads.serve, or the session
        // gets no answer.
        new BannerSession.Builder().parent(layout).requestType(type).extras(extras(posId)).request(request)
                .build().connect();
        await(() -> !loaded.isEmpty());
    }

    private View bannerInLayout() {
        ViewGroup content = layout.findViewById(R.id.ad_content);
        // Exactly one child is required, so a banner added twice fails here.
        assertEquals(1, content.getChildCount());
        return content.getChildAt(0);
    }

    @Test
    public void gdtBannerGoesIntoTheLayout() throws Exception {
        ads.serve("up-banner", "{\"adId\":\"b1\",\"adPositionId\":\"gdt-banner\",\"type\":\"sdk\",\"source\":\"gdt\"}");
        connect(RequestType.DETAIL_UP_BANNER, "up-banner");
        BannerView banner = (BannerView) bannerInLayout();
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void toutiaoBannerExpressGoesIntoTheLayout() throws Exception {
        ads.serve("down-banner", "{\"adId\":\"b2\",\"adPositionId\":\"tt-banner\",\"type\":\"sdk\",\"source\":\"toutiao\"}");
        connect(RequestType.DETAIL_DOWN_BANNER, "down-banner");
        // The view placed in the layout is the same object the session handed to the caller as its
        // display view.
        assertEquals(((AdSdkViewInterface) loaded.get(0)).getDisplayView(), bannerInLayout());
        assertEquals("AD", ((TextView) bannerInLayout()).getText().toString());
    }

    @Test
    public void toutiaoScreenBannerIsHandedToTheCaller() throws Exception {
        ads.serve("screen-banner", "{\"adId\":\"b3\",\"adPositionId\":\"tt-lock\",\"type\":\"sdk\",\"source\":\"toutiao\"}");
        connect(RequestType.SCREEN_BANNER, "screen-banner");
        AdSdkDataInterface ad = (AdSdkDataInterface) loaded.get(0);
        // The content names the served adPositionId, tt-lock.
        assertEquals("AD of tt-lock", ad.getContent());
    }

    @Test
    public void serverWebBannerIsHandedToTheCaller() throws Exception {
        ads.serve("web-banner", "{\"adId\":\"b4\",\"adPositionId\":\"web-banner\",\"type\":\"api\",\"adTitle\":\"Web banner\"}");
        SDKAdLoader.SdkAdRequestExtras extras = new SDKAdLoader.SdkAdRequestExtras();
        extras.adPositionId = "web-banner";
        extras.token = "token-web-banner";
        // Skips BannerSession: the BORING_API vendor with WEB_BANNER takes the position and token
        // straight from these extras, and the "api" answer's adTitle becomes the data's title.
        new SDKAdLoader(layout.getContext()).loadSdkAd(request, AdSdkVendor.BORING_API, RequestType.WEB_BANNER, extras);
        await(() -> !loaded.isEmpty());
        assertEquals("Web banner", ((AdSdkDataInterface) loaded.get(0)).getTitle());
    }
}
