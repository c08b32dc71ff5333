/*
 * Builds two-color linear GradientDrawable backgrounds from color strings. Callers give the
 * direction as an Orientation ordinal, and getOrientation maps it back to the enum. The shorter
 * overloads fill in a top-to-bottom direction and square corners, then pass everything to the
 * four-argument builder.
 */
package com.base.common.tools.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

  public static GradientDrawable getBackgroundDrawable(String colorStart, String colorEnd) {
    return getBackgroundDrawable(GradientDrawable.Orientation.TOP_BOTTOM.ordinal(), colorStart, colorEnd);
  }

  /**
   * Compares the index against each Orientation ordinal in turn. An index that matches none of
   * them, such as -1 or 8, falls back to TOP_BOTTOM.
   */
  public static GradientDrawable.Orientation getOrientation(int index) {
    GradientDrawable.Orientation drawOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    if (index == GradientDrawable.Orientation.TOP_BOTTOM.ordinal()) {
      drawOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    } else if (index == GradientDrawable.Orientation.TR_BL.ordinal()) {
      drawOrientation = GradientDrawable.Orientation.TR_BL;
    } else if (index == GradientDrawable.Orientation.RIGHT_LEFT.ordinal()) {
      drawOrientation = GradientDrawable.Orientation.RIGHT_LEFT;
    } else if (index == GradientDrawable.Orientation.BR_TL.ordinal()) {
      drawOrientation = GradientDrawable.Orientation.BR_TL;
    } else if (index == GradientDrawable.Orientation.BOTTOM_TOP.ordinal()) {
      drawOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
    } else if (index == GradientDrawable.Orientation.BL_TR.ordinal()) {
      drawOrientation = GradientDrawable.Orientation.BL_TR;
    } else if (index == GradientDrawable.Orientation.LEFT_RIGHT.ordinal()) {
      drawOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
    } else if (index == GradientDrawable.Orientation.TL_BR.ordinal()) {
      drawOrientation = GradientDrawable.Orientation.TL_BR;
    }
    return drawOrientation;
  }

  public static GradientDrawable getBackgroundDrawable(int orientation, String colorStart, String colorEnd) {
    // The eight zeros are x and y radii for the four corners, so every corner is square.
    return getBackgroundDrawable(orientation, colorStart, colorEnd, new float[]{0, 0, 0, 0, 0, 0, 0, 0});
  }

  public static GradientDrawable getBackgroundDrawable(int orientation, String colorStart, String colorEnd, float[] radii) {
    GradientDrawable.Orientation orientationDrawable = getOrientation(orientation);
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
    // color fails here. The start color sits at the edge where the orientation begins.
    GradientDrawable drawable = new GradientDrawable(orientationDrawable, new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});
    drawable.setCornerRadii(radii);
    return drawable;
  }
}
