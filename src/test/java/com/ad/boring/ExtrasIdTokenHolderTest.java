package com.ad.boring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ad.common.RequestType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A position's id and token come from the config kept for its ad type, else from the ad server
 * vendor's position of the request type.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasIdTokenHolderTest {

    @Test
    public void keptConfigWinsOverTheVendorsPosition() {
        ExtrasBoConfig kept = new ExtrasBoConfig.Builder().id(7).type(3).requestId("kept-id").requestToken("kept-token").build();
        ExtrasIdTokenHolder.put(kept);
        ExtrasIdTokenHolder.put(new ExtrasBoConfig.Builder().type(3).requestId("no-id").requestToken("t").build());

        assertSame(kept, ExtrasIdTokenHolder.requireNotNull(3, RequestType.COIN_DIALOG));
        assertSame(kept, ExtrasIdTokenHolder.getWithType(3));
        ExtrasBoConfig fallback = ExtrasIdTokenHolder.requireNotNull(8, RequestType.COIN_DIALOG);
        assertEquals("YOUR_AD_ID_05", fallback.requestId);
        assertEquals("YOUR_AD_TOKEN_05", fallback.requestToken);
    }
}
