package com.ad.vendor;

import android.support.v4.app.FragmentActivity;

import com.ad.SDKAdLoader;

/**
 * Loads and plays a reward video of the ad server's own.
 */
public interface VideoAdSession extends AdSession {
    void playVideo(FragmentActivity activity, int playIndex, SDKAdLoader.SdkAdRequestWrapper wrapper);
}
