/*
 * Plays a Lottie animation read from a JSON file on disk, with its bitmap assets decoded from a
 * separate image directory. The image delegate is installed on the view before the composition is
 * parsed, so it is in place when the animation asks for images. LottieCompositionFactory parses
 * the stream with a null cache key. The result listener then sets the composition and starts
 * playback.
 */
package com.ralrobex.cleanmodule.lottie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class LottieUtils {
    public static final String TAG = LottieUtils.class.getSimpleName();

    public static void loadAnimation(final LottieAnimationView view, final File imageDir, File animationFile) {
        FileInputStream fileInputStream = null;
        // A missing file, or one that cannot be opened, leaves fileInputStream null; the method
        // then logs and returns without touching the view.
        if (animationFile.exists()) {
            try {
                fileInputStream = new FileInputStream(animationFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (fileInputStream == null) {
            Log.e(TAG, "动画资源不存在");
            return;
        }

        view.useHardwareAcceleration(true);
        // With a null or missing imageDir no delegate is installed here.
        if (null != imageDir && imageDir.exists()) {
            final String imageDirPath = imageDir.getAbsolutePath();
            view.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset asset) {
                    Bitmap ret_bitmap = null;
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inScaled = true;
                    // Each asset is found by joining the directory with the asset's file name,
                    // e.g. /x/imgs plus img_0.png gives /x/imgs/img_0.png; a file that cannot be
                    // decoded yields a null bitmap.
                    String path = imageDirPath + File.separator + asset.getFileName();
                    try {
                        ret_bitmap = BitmapFactory.decodeFile(path, opts);
                    } catch (Exception e) {
                        ret_bitmap = null;
                        e.printStackTrace();
                    }
                    return ret_bitmap;
                }
            });
        }

        if (fileInputStream != null) {
            // Only a result listener is attached, so nothing here reacts to a parse failure.
            LottieCompositionFactory.fromJsonInputStream(fileInputStream, null)
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            view.setComposition(composition);
                            view.playAnimation();
                        }
                    });
        }
    }
}
