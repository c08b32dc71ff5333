package com.ad.vendor;

import android.support.v4.app.FragmentActivity;

import com.ad.SDKAdLoader;

/**
 * Loads and plays a reward video through an outside SDK.
 */
public interface SdkVideoAdSession extends SdkAdSession {
    void playVideo(FragmentActivity activity, int playIndex, SDKAdLoader.SdkAdRequestWrapper wrapper);
}
