package com.ad.server;
/*
 * Part of the stand-ins for the vendor ad SDKs (GDT com.qq.e, Pangle com.bytedance.sdk.openadsdk),
 * ad services that show no real ad: the window their interstitial and reward video ads show in, a
 * plain "AD" view with a close button. A reward video "plays" for a fixed time, then completes.
 */

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInAdWindow {

    public interface Listener {
        void onShow();

        void onClick();

        void onComplete();

        void onClose();
    }

    final Dialog dialog;
    final Handler handler = new Handler(Looper.getMainLooper());

    /** The plain "AD" view of the vendor stand-ins, in the vendor's colour. */
    public static TextView adView(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        return view;
    }

    /** playMillis is how long a video plays before it completes; 0 for an ad with no video. */
    public StandInAdWindow(Activity activity, int color, final long playMillis, final Listener listener) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView ad = adView(activity, color);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        root.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(close);
        dialog.setContentView(root);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                listener.onShow();
                if (playMillis > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    }, playMillis);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacksAndMessages(null);
                listener.onClose();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
