/*
 * Every test uses the "native" position served in setUp as a gdt TEMPLATE answer, so a shown ad is
 * a single NativeExpressADView inside the view with id ad_native_ad_content_view. Delay, wrapper
 * and interaction sessions load on connect but show only after render. Container sessions and
 * plain NativeSessions show the ad as it arrives. PreloadNativeSession loads with no parent,
 * judges validity by sdkExpireTime, and renders into a layout given later. The shared request only
 * collects wrappers, so tests can wait for loading.
 */
package com.ad.session.express;

import static com.ad.StandInServerRule.await;
import static com.ad.StandInServerRule.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.SDKAdLoader;
import com.ad.StandInServerRule;
import com.ad.config.AdSdkViewInterface;
import com.ad.vendor.gdt.GDTExpressADViewWrapper;
import com.ad.view.NativeContainerAdView;
import com.ad.view.NativeFeedAdView;
import com.ad.view.NativeInteractionAdView;
import com.advertisement.core.R;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The native sessions ask the ad server, load the vendor ad it names (here GDT's template ad) and
 * show it in the caller's layout: at once, or when the caller renders.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeSessionsTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    private FragmentActivity activity;
    private FrameLayout layout;
    private final List<SDKAdLoader.SdkAdRequestWrapper> loaded = new ArrayList<>();
    private final SimpleNativeAdRequest request = new SimpleNativeAdRequest() {
        @Override
        public void onAdLoaded(AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
            loaded.add(wrapper);
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
        // Served before each test; tests that need other positions serve them in addition.
        ads.serve("native", "{\"adId\":\"n1\",\"adPositionId\":\"gdt-tpl\",\"type\":\"sdk\",\"source\":\"gdt\",\"sdkStyle\":\"TEMPLATE\"}");
    }

    /**
     * True only when the render view has exactly one child and that child is the template ad view;
     * the cast assumes the render view is a ViewGroup.
     */
    private static boolean showsTheAd(View renderView) {
        return ((ViewGroup) renderView).getChildCount() == 1 && ((ViewGroup) renderView).getChildAt(0) instanceof NativeExpressADView;
    }

    @Test
    public void delaySessionShowsTheLoadedAdOnRender() throws Exception {
        NativeDelaySession session = new NativeDelaySession.Builder().activity(activity).parent(layout)
                .extras(extras("native")).request(request).build();
        session.connect();
        await(() -> !loaded.isEmpty());
        View renderView = layout.findViewById(R.id.ad_native_ad_content_view);
        // After loading, the render view is already in the layout but still empty.
        assertFalse(showsTheAd(renderView));

        session.render();
        // Render shows the loaded ad synchronously, so no wait is needed.
        assertTrue(showsTheAd(renderView));
    }

    @Test
    public void containerSessionShowsTheAdAtOnceWithTheInfoItsDestructRead() throws Exception {
        new NativeContainerSession.Builder().activity(activity).parent(layout).extras(extras("native")).request(request)
                .build().connect();
        await(() -> !loaded.isEmpty());
        View renderView = layout.findViewById(R.id.ad_native_ad_content_view);
        assertTrue(renderView instanceof NativeContainerAdView);
        assertTrue(showsTheAd(renderView));
        // GdtDestructImpl read the bound data of the GDT ad: its title becomes the app name.
        assertEquals("GDT stand-in", loaded.get(0).sdkAdRequestExtras.boringData.getAdSdkInfo().getTitle());
    }

    @Test
    public void wrapperSessionRendersInTheCallersAdContainer() throws Exception {
        NativeAdContainer container = new NativeAdContainer(activity);
        // The ad must be rendered inside this caller-owned container, so it is looked up there
        // rather than in the layout.
        layout.addView(container);
        NativeWrapperSession session = new NativeWrapperSession.Builder().nativeAdContainer(container).activity(activity)
                .parent(layout).extras(extras("native")).request(request).build();
        session.connect();
        await(() -> !loaded.isEmpty());
        session.render();
        assertTrue(showsTheAd(container.findViewById(R.id.ad_native_ad_content_view)));
    }

    @Test
    public void interactionSessionShowsTheAdInAnInteractionView() throws Exception {
        NativeInteractionSession session = new NativeInteractionSession.Builder().activity(activity).parent(layout)
                .extras(extras("native")).request(request).build();
        session.connect();
        await(() -> !loaded.isEmpty());
        session.render();
        View renderView = layout.findViewById(R.id.ad_native_ad_content_view);
        assertTrue(renderView instanceof NativeInteractionAdView);
        assertTrue(showsTheAd(renderView));
    }

    @Test
    public void preloadedAdRendersLaterAndStaysValidUntilItExpires() throws Exception {
        // The fresh answer expires 3,600,000 ms (one hour) after now; the stale one expired 1,000
        // ms ago.
        ads.serve("fresh", "{\"adId\":\"p1\",\"adPositionId\":\"gdt-tpl\",\"type\":\"sdk\",\"source\":\"gdt\",\"sdkStyle\":\"TEMPLATE\","
                + "\"sdkExpireTime\":" + (System.currentTimeMillis() + 3600_000) + "}");
        ads.serve("stale", "{\"adId\":\"p2\",\"adPositionId\":\"gdt-tpl\",\"type\":\"sdk\",\"source\":\"gdt\",\"sdkStyle\":\"TEMPLATE\","
                + "\"sdkExpireTime\":" + (System.currentTimeMillis() - 1000) + "}");
        PreloadNativeSession fresh = new PreloadNativeSession.Builder().activity(activity).extras(extras("fresh")).build();
        PreloadNativeSession stale = new PreloadNativeSession.Builder().activity(activity).extras(extras("stale")).build();
        // Preload sessions have no parent or request in their builders, so the listener is set
        // before preload.
        fresh.setNewRequestListener(request);
        stale.setNewRequestListener(request);
        fresh.preload();
        stale.preload();
        // Both ads load even though one has expired; expiry only shows in isValid.
        await(() -> loaded.size() == 2);
        assertTrue(fresh.isValid());
        assertFalse(stale.isValid());

        // The layout is supplied only now, after loading.
        fresh.render(activity, layout);
        NativeFeedAdView renderView = layout.findViewById(R.id.ad_native_ad_content_view);
        assertTrue(showsTheAd(renderView));
        fresh.destroy();
        // Destroying the session reaches the view it rendered into.
        assertTrue(renderView.destroyed);
    }

    @Test
    public void sessionFindsTheActivityBehindNestedWrappers() throws Exception {
        // The builder is given no activity, so the session must reach the activity behind both
        // context wrappers to show the ad.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(new ContextWrapper(activity), 0));
        layout.addView(parent);
        new NativeSession.Builder().parent(parent).extras(extras("native")).request(request).build().connect();
        await(() -> !loaded.isEmpty());
        assertTrue(showsTheAd(parent.findViewById(R.id.ad_native_ad_content_view)));
    }

    @Test
    public void destroyReleasesTemplateAdsRenderedOnArrival() throws Exception {
        final List<AdSdkViewInterface> released = new ArrayList<>();
        // The template view is replaced as each ad arrives, so every later destroy call is
        // counted.
        NativeAdRequest recording = new SimpleNativeAdRequest() {
            @Override
            public void onAdLoaded(final AdSdkViewInterface adView, SDKAdLoader.SdkAdRequestWrapper wrapper) {
                // From here on the ad's template view records its release.
                ((GDTExpressADViewWrapper) adView).expressView = new NativeExpressADView(activity) {
                    @Override
                    public void destroy() {
                        released.add(adView);
                    }
                };
                loaded.add(wrapper);
            }
        };
        FrameLayout other = new FrameLayout(activity);
        // A plain NativeSession shows the ad in layout as soon as it arrives.
        new NativeSession.Builder().parent(layout).extras(extras("native")).request(recording).build().connect();
        NativeInteractionSession session = new NativeInteractionSession.Builder().activity(activity).parent(other)
                .extras(extras("native")).request(recording).build();
        // Render is called before connect, so this session too must show its ad as it arrives.
        session.render();
        session.connect();
        await(() -> loaded.size() == 2);
        ((NativeRenderView) layout.findViewById(R.id.ad_native_ad_content_view)).destroy();
        ((NativeRenderView) other.findViewById(R.id.ad_native_ad_content_view)).destroy();
        // One release per render view destroyed, so each arrived ad was released exactly once.
        assertEquals(2, released.size());
    }
}
