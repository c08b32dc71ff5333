/*
 * Holds reward-video state for the TM task vendor: a loader, a context, stats params and a
 * rewardVideo string that gates playback. loadSdkAd acts only for the four reward-video request
 * types and derives a numeric position id and a pull-number limit from the request extras.
 * playRewardVideo returns early while rewardVideo is empty, and clearRewardVideo resets it, so
 * play calls do nothing until the field is set again.
 */
package com.ad.vendor.tm;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ad.SDKAdLoader;
import com.ad.model.bean.ad.boring.Tips;
import com.ad.common.RequestType;
import com.advertisement.core.R;
import com.base.config.multiapps.params.StatsParams;

public class TMTaskAdSdkImpl {
    @SuppressWarnings("unused")
    public static final String TAG = "SDKAdLoader_TMTask";
    public SDKAdLoader sdkAdLoader;
    public String rewardVideo;
    public StatsParams statsParams;
    public Context context;


    public TMTaskAdSdkImpl(Context context, SDKAdLoader sdkAdLoader) {
        this.context = context;
        this.sdkAdLoader = sdkAdLoader;
    }

    public void loadSdkAd(final SDKAdLoader.SdkAdRequestWrapper wrapper) {
        final RequestType requestType = wrapper.requestType;
        if (requestType == RequestType.REWARD_VIDEO || requestType == RequestType.POP_REWARD_VIDEO_UNLOCK || requestType == RequestType.POP_REWARD_VIDEO_BACKGROUND || requestType == RequestType.POP_REWARD_VIDEO_FORGROUND) {
            // jccid starts at 0 and maxPullNumber at 500. Each is overwritten only when the extras
            // supply a usable value.
            int jccid = 0;
            int maxPullNumber = 500;
            if (wrapper.sdkAdRequestExtras != null
                    && !TextUtils.isEmpty(wrapper.sdkAdRequestExtras.adPositionId)) {
                // A non-numeric id such as "abc" makes parseInt throw; the stack trace is printed
                // and jccid stays 0.
                try {
                    jccid = Integer.parseInt(wrapper.sdkAdRequestExtras.adPositionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
                if (wrapper.sdkAdRequestExtras.boringData.getMaxPullTimes() > 0) {
                    int maxPullTimes = wrapper.sdkAdRequestExtras.boringData.getMaxPullTimes();
                }
                // Only a positive limit replaces the default. A boringData value of 0 or -1 leaves
                // maxPullNumber at 500, while 20 sets it to 20.
                if (wrapper.sdkAdRequestExtras.boringData.getMaxPullNumber() > 0) {
                    maxPullNumber = wrapper.sdkAdRequestExtras.boringData.getMaxPullNumber();
                }
            }

        }
    }


    public void playRewardVideo(final FragmentActivity activity, SDKAdLoader.SdkAdRequestWrapper wrapper) {
        // TextUtils.isEmpty treats both null and "" as empty, so playback is skipped after
        // clearRewardVideo.
        if (TextUtils.isEmpty(rewardVideo)) {
            return;
        }

        String type = "";
        Tips tips = null;
        // type and tips stay "" and null when the wrapper, its extras or boringData is missing, so
        // the case-insensitive "task" check below then fails.
        if (wrapper != null && wrapper.sdkAdRequestExtras != null && wrapper.sdkAdRequestExtras.boringData != null) {
            type = wrapper.sdkAdRequestExtras.boringData.getType();
            tips = wrapper.sdkAdRequestExtras.boringData.getTips();
        }
        if ("task".equalsIgnoreCase(type)) {
        }
    }


    public void clearRewardVideo() {
        this.rewardVideo = null;
    }


    public int getParentViewHeight(int width, RequestType requestType) {
        // Ignores width and requestType and returns the gdt_up_banner_height dimension in pixels;
        // context must be non-null here.
        return context.getResources().getDimensionPixelSize(R.dimen.gdt_up_banner_height);
    }

    public void setStatsParams(StatsParams statsParams) {
        this.statsParams = statsParams;
    }

}
