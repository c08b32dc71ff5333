/*
 * Helpers for LottieAnimationView: one sets a flag on the view by reflection, and the other
 * downloads a composition from a URL and hands it over on the view's thread.
 */
package com.base.common.tools.view;

import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class LottieUtils {

  public LottieUtils(){
    throw new AssertionError("This class can not be instantiated!");
  }

  public static void autoPlay(LottieAnimationView animationView){
    try {
      // Sets the view's declared field j to true. If the field is absent or cannot take the value,
      // the exception is printed and the view is left unchanged.
      Field field = LottieAnimationView.class.getDeclaredField("j");
      field.setAccessible(true);
      field.set(animationView, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void setAnimFromUrl(final LottieAnimationView animationView, final String url,
      final LottieListener<LottieComposition> listener) {
    // The download can outlive the view, so only a weak reference is kept. If the view is gone by
    // the time the result arrives, the result is dropped.
    final WeakReference<LottieAnimationView> viewRef = new WeakReference<>(animationView);
    LottieCompositionFactory.fromUrl(animationView.getContext(), url)
        .addListener(new LottieListener<LottieComposition>() {
          @Override
          public void onResult(final LottieComposition result) {
            final LottieAnimationView view = viewRef.get();
            if (view != null) {
              // post runs the block on the view's UI thread. A non-null listener receives the
              // composition, and then nothing is set or played.
              view.post(new Runnable() {
                @Override
                public void run() {
                  if (listener != null) {
                    listener.onResult(result);
                  } else {
                    view.setComposition(result);
                    view.playAnimation();
                  }
                }
              });
            }
          }
        })
        .addFailureListener(new LottieListener<Throwable>() {
          @Override
          public void onResult(Throwable result) {
            // A failed download is only logged, together with the URL.
            Log.e("Lottie Error", " url is " + url + " \n", result);
          }
        });
  }
}
