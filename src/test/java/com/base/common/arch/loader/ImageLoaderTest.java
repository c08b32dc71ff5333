/*
 * Tests ImageLoader's bitmap helpers under Robolectric's native graphics mode, so pixels are
 * really drawn and can be read back.
 */
package com.base.common.arch.loader;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void colourWithoutSizeBecomesOnePixel() {
        // A ColorDrawable has no intrinsic size, so the helper must still produce a bitmap. Its
        // pixel (0,0) carries the drawable's colour.
        Bitmap bitmap = ImageLoader.drawableToBitmap(new ColorDrawable(Color.RED));
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }

    @Test
    public void wideBitmapGetsACircleInsideItsHeight() {
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        Bitmap circle = ImageLoader.toCircleBitmap(wide);
        // On the 200x100 red input, the centre of the output is red while a point two pixels below
        // the top edge is fully transparent.
        assertEquals(Color.RED, circle.getPixel(100, 50));
        assertEquals(0, Color.alpha(circle.getPixel(100, 2)));
    }
}
