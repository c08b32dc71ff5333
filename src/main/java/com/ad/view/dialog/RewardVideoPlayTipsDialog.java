/*
 * Shows a network picture as a dialog ahead of a reward video: show keeps the url in the fragment
 * arguments and the dismiss listener in a field, then adds the dialog under a fixed tag.
 * onCreateView loads the picture into an ImageView, a tap on it closes the dialog, and onDismiss
 * passes that close, or any other, on to the listener.
 */
package com.ad.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.common.arch.loader.ImageLoader;

/**
 * Shows the tip picture of a reward video ("apk" or "h5" kind) before it plays; a tap dismisses
 * it and the video goes on from the dismiss listener.
 */
public class RewardVideoPlayTipsDialog extends DialogFragment {

    public static final String EXTRA_URL = "url";

    public DialogInterface.OnDismissListener dismissListener;

    public static void show(FragmentActivity activity, String url, String source, String kind, DialogInterface.OnDismissListener listener) {
        RewardVideoPlayTipsDialog dialog = new RewardVideoPlayTipsDialog();
        Bundle args = new Bundle();
        // The url goes in the arguments so onCreateView can read it back even after the fragment
        // is recreated.
        args.putString(EXTRA_URL, url);
        dialog.setArguments(args);
        dialog.dismissListener = listener;
        dialog.show(activity.getSupportFragmentManager(), "rewardVideoPlayTipsDialog");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getContext());
        // Keeps the picture's aspect ratio when the view bounds are fitted to it.
        image.setAdjustViewBounds(true);
        ImageLoader.getInstance().loadNet(image, getArguments().getString(EXTRA_URL));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant does not throw when the tap lands after the activity has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
        return image;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
