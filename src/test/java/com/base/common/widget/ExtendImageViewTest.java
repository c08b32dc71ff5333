/*
 * Checks that an ExtendImageView shows a local drawable again after it is detached from its parent
 * and re-attached.
 */
package com.base.common.widget;

import static com.ad.StandInServerRule.await;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.base.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendImageViewTest {

    @Test
    public void localImageShowsAgainAfterReattach() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ExtendImageView view = new ExtendImageView(activity);
        root.addView(view);
        // The image is loaded while the view is attached, then the view is removed and added back.
        // The test passes once await sees a BitmapDrawable on the view.
        view.loadLocalImage(R.drawable.icon_setting);
        root.removeView(view);
        root.addView(view);
        await(() -> view.getDrawable() instanceof BitmapDrawable);
    }
}
