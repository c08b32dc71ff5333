/*
 * A DialogFragment whose dialog is a plain AlertDialog with a fixed load-failure message and an OK
 * button; the null click listener means OK only closes it.
 */
package com.ad.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.ad.SDKAdLoader;

/**
 * Tells that no reward video could be loaded.
 */
public class RewardVideoLoadErrorDialog extends DialogFragment {

    public SDKAdLoader sdkAdLoader;

    public void setSdkAdLoader(SDKAdLoader sdkAdLoader) {
        this.sdkAdLoader = sdkAdLoader;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder takes getActivity(), so this must run while the fragment is attached to an
        // activity.
        return new AlertDialog.Builder(getActivity())
                .setMessage("视频加载失败，请稍后再试")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
