/*
 * A FeedsItemAdBean is bound to list rows through requestAndRenderAd. The first bind asks the
 * "feeds" position and shows a template ad. Binding again while requestTime is under a minute old
 * moves the same item view to the new row without a request. Once requestTime is over a minute
 * old, the next bind asks the server again. The server's requestedPositions list counts the
 * requests.
 */
package com.ad.session.feeds;

import static com.ad.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ad.StandInServerRule;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.model.bean.feeds.FeedsItemAdBean;
import com.ad.view.NativeFeedItemAdView;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A feed slot's ad: the first bind asks the server and shows the ad; binding the slot again
 * within a minute moves the same ad view into the new row, after a minute it asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeFeedsSessionTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    @Test
    public void slotReusesItsAdForAMinuteThenRefreshes() throws Exception {
        ads.serve("feeds", "{\"adId\":\"f1\",\"adPositionId\":\"gdt-tpl\",\"type\":\"sdk\",\"source\":\"gdt\",\"sdkStyle\":\"TEMPLATE\"}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout list = new LinearLayout(activity);
        activity.setContentView(list);
        FrameLayout row = new FrameLayout(activity);
        FrameLayout otherRow = new FrameLayout(activity);
        list.addView(row);
        list.addView(otherRow);
        final int[] loads = {0};
        // The subclass points the slot at the served position and counts loads; it still calls
        // super so the bean's own load handling runs.
        FeedsItemAdBean slot = new FeedsItemAdBean() {
            @Override
            public BoringRequestExtras createBoringExtras() {
                return StandInServerRule.extras("feeds");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loads[0]++;
            }
        };

        slot.requestAndRenderAd(row);
        await(() -> loads[0] == 1);
        NativeFeedItemAdView item = row.findViewById(com.advertisement.core.R.id.ad_native_ad_content_view);
        assertTrue(item.getChildAt(0) instanceof NativeExpressADView);

        slot.requestAndRenderAd(otherRow);
        // The same item view, not a copy, becomes the other row's first child.
        assertSame(item, otherRow.getChildAt(0));
        // Still one server request: the second bind reused the ad.
        assertEquals(1, ads.server.requestedPositions.size());

        // Moving the request time back 61,000 ms makes the last request 61 seconds old, past the
        // one-minute reuse window.
        slot.requestTime -= 61_000;
        slot.requestAndRenderAd(row);
        await(() -> loads[0] == 2);
        assertEquals(2, ads.server.requestedPositions.size());
    }
}
