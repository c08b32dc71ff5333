/*
 * loadData calls the listener before it returns, on the calling thread, with one made-up ad
 * whatever count is asked, whereas the real SDK fetches ads from its service and answers later;
 * both video setters ignore their values.
 */
package com.qq.e.ads.nativ;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * Gives one plain self-render ad for any position: an image-less ad titled "AD" with the position,
 * whose bound views report a tap as a click.
 */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(AdError.noAd());
        } else {
            listener.onADLoaded(Collections.<NativeUnifiedADData>singletonList(new StandInData("AD " + posId)));
        }
    }

    static final class StandInData implements NativeUnifiedADData {
        final String title;
        NativeADEventListener eventListener;

        StandInData(String title) {
            this.title = title;
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        /**
         * No video is bound here, so a media view stays empty.
         */
        @Override
        public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
        }

        @Override
        public void destroy() {
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public List<String> getImgList() {
            return Collections.emptyList();
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public void resume() {
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onADClicked();
                        }
                    }
                });
            }
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }
    }
}
