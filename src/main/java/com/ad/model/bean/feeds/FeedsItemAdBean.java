/*
 * Holds one feed slot's native ad session and decides, each time the slot is bound to a parent
 * view, whether to start a fresh request or re-render the existing session. requestAndRenderAd
 * rebuilds the session whenever isNotValidFeedsAd reports no session or a request over a minute
 * old, wiring the request's load and dislike callbacks back to onAdLoaded and onDislikeClicked.
 * Subclasses supply the request extras through createBoringExtras.
 */
package com.ad.model.bean.feeds;

import android.view.View;
import android.view.ViewGroup;

import com.ad.SDKAdLoader;
import com.ad.common.RequestType;
import com.ad.config.AdSdkDataInterface;
import com.ad.config.AdSdkViewInterface;
import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.session.express.SimpleNativeAdRequest;
import com.ad.session.feeds.NativeFeedsSession;

public abstract class FeedsItemAdBean {

    /**
     * When true the parent is set to GONE on every bind, but the request or render logic below
     * still runs.
     */
    public boolean hidden;
    public NativeFeedsSession session;
    public long lastLoadTime = 0;
    /**
     * Set just before a new session is built; the one-minute staleness check counts from here, not
     * from lastLoadTime.
     */
    public long requestTime = 0;

    public abstract BoringRequestExtras createBoringExtras();

    // a request older than one minute is considered stale
    public boolean isNotValidFeedsAd() {
        return session == null || System.currentTimeMillis() - requestTime > 60 * 1_000 ;
    }

    public void onAdLoaded() {
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Hides the current session, if any, and always reports the dislike as handled to the session
     * callback.
     */
    public boolean onDislikeClicked(boolean refreshAd) {
        if (session != null) {
            session.hide();
        }
        return true;
    }

    public void requestAndRenderAd(final ViewGroup parent) {
        parent.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // Example: with requestTime still 0 the elapsed time is far above 60000 ms, so the first
        // bind always requests.
        if (isNotValidFeedsAd()) {
            requestTime = System.currentTimeMillis();
            // The old session is destroyed before the field is overwritten, because after
            // reassignment it can no longer be reached from here.
            if (session != null) {
                session.destroy();
            }
            NativeFeedsSession.Builder builder = new NativeFeedsSession.Builder()
                    .requestType(RequestType.SYSTEM_CLEAN_BANNER)
                    .parent(parent);
            BoringRequestExtras extras = createBoringExtras();
            // A negative width from the subclass means use the parent's measured width, which is 0
            // if the parent has not been measured yet.
            if (extras.width < 0) {
                extras.width = parent.getMeasuredWidth();
            }
            session = builder.extras(extras).request(new SimpleNativeAdRequest() {
                @Override
                public void onAdLoaded(AdSdkDataInterface adSdkDataInterface) {
                    super.onAdLoaded(adSdkDataInterface);
                    FeedsItemAdBean.this.onAdLoaded();
                }

                @Override
                public void onAdLoaded(AdSdkViewInterface adSdkViewInterface, SDKAdLoader.SdkAdRequestWrapper wrapper) {
                    super.onAdLoaded(adSdkViewInterface, wrapper);
                    FeedsItemAdBean.this.onAdLoaded();
                }

                @Override
                public boolean onDisLikeClicked(boolean refreshAd) {
                    return FeedsItemAdBean.this.onDislikeClicked(refreshAd);
                }
            }).build();
            // The request only starts on connect, after build has assigned the session field.
            session.connect();
        } else if(session != null){
            // Inside the one-minute window the existing session is re-rendered into this parent
            // instead of being requested again.
            session.render(parent);
        }
    }
}
