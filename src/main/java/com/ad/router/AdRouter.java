/*
 * Starts the activities an ad opens: a view intent for the ad's mini program link, or the reward
 * video page with the ad carried as JSON along with its stats, request id and play index. Both
 * methods are static and keep no state of their own.
 */
package com.ad.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.ad.model.bean.ad.boring.AdData;
import com.base.common.arch.GsonUtil;
import com.base.config.multiapps.params.StatsParams;
import com.obrotix.reward.RewardVideoActivity;

/**
 * Opens the pages an ad leads to.
 */
public class AdRouter {

    /**
     * Opens the ad's mini program link with the app that takes it; nothing happens when none
     * does.
     */
    public static void jumpWeChatMini(Context context, int type, AdData adData) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.getMiniProgram()));
            // The context may be an application context, and starting an activity from outside an
            // activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void openRewardVideoActivity(FragmentActivity activity, AdData adData, StatsParams statsParams, String externalRequestId, int playIndex) {
        Intent intent = new Intent(activity, RewardVideoActivity.class);
        // The ad travels as a Gson JSON string, so the reward page receives it as a string and not
        // as an object.
        intent.putExtra(RewardVideoActivity.EXTRA_AD_DATA, GsonUtil.gson().toJson(adData));
        intent.putExtra(RewardVideoActivity.EXTRA_STATS_PARAMS, statsParams);
        intent.putExtra(RewardVideoActivity.EXTRA_EXTERNAL_REQUEST_ID, externalRequestId);
        intent.putExtra(RewardVideoActivity.EXTRA_PLAY_INDEX, playIndex);
        activity.startActivity(intent);
    }
}
