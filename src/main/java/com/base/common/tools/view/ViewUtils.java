/*
 * Looks up a view by id inside an Activity, a parent View or a Dialog. When the lookup returns
 * null, it fails at once with a RuntimeException naming the id and the container's class.
 */
package com.base.common.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;

public class ViewUtils{

  /**
   * The constructor always throws, so the class is used only through its static methods.
   */
  public ViewUtils(){
    throw new AssertionError("This class can not be instantiated!");
  }

  /**
   * The cast to T is unchecked. Asking for the wrong view type does not fail here; the
   * ClassCastException appears where the caller assigns the result.
   */
  @NonNull public static <T extends View> T requireViewNotNull(@NonNull Activity activity, @IdRes int resId){
    View view = activity.findViewById(resId);
    if(view == null){
      throw new RuntimeException("view is not find ," + "this id is [" + resId + "]" +", activity "+ activity.getClass().getSimpleName());
    }
    //noinspection unchecked
    return (T) view;
  }

  @NonNull public static <T extends View> T requireViewNotNull(@NonNull View parentView, @IdRes int resId){
    View view = parentView.findViewById(resId);
    if(view == null){
      throw new RuntimeException("view is not find ," + "this id is [" + resId + "]" +", parent view is "+ parentView.getClass().getSimpleName());
    }
    //noinspection unchecked
    return (T) view;
  }

  @NonNull public static <T extends View> T requireViewNotNull(@NonNull Dialog dialog, @IdRes int resId){
    View view = dialog.findViewById(resId);
    if(view == null){
      throw new RuntimeException("view is not find ," + "this id is [" + resId + "]" +", dialog is "+ dialog.getClass().getSimpleName());
    }
    //noinspection unchecked
    return (T) view;
  }

}
