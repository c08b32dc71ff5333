package com.velnovik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ad.BoAdManager;
import com.ad.common.AdSdkVendor;
import com.ad.common.RequestType;
import com.qq.e.comm.managers.GDTADManager;
import com.velnovik.ad.vendor.BoringAdVendorImpl;
import com.velnovik.ad.vendor.GdtAdVendorConfigImpl;
import com.velnovik.ad.vendor.KsAdVendorImpl;
import com.velnovik.ad.vendor.TTAdVendorImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start hands CustomApp's four vendor configs to AdRegister through AdInvoker.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRegisterTest {

    @Test
    public void appStartRegistersAndStartsTheFourVendors() {
        assertEquals(RuntimeEnvironment.getApplication(), BoAdManager.getApplication());
        assertTrue(BoAdManager.getAdVendor(AdSdkVendor.BORING_API) instanceof BoringAdVendorImpl);
        assertTrue(BoAdManager.getAdVendor(AdSdkVendor.GDT) instanceof GdtAdVendorConfigImpl);
        assertTrue(BoAdManager.getAdVendor(AdSdkVendor.KUAISHOU) instanceof KsAdVendorImpl);
        assertTrue(BoAdManager.getAdVendor(AdSdkVendor.TOUTIAO) instanceof TTAdVendorImpl);

        assertEquals("YOUR_BORING_APP_ID", BoAdManager.getAdVendor(AdSdkVendor.BORING_API).getAppId());
        assertEquals("YOUR_AD_ID_01", BoAdManager.getAdVendor(AdSdkVendor.BORING_API).getPositionId(RequestType.SPLASH_SCREEN));
        assertEquals("YOUR_AD_TOKEN_17", BoAdManager.getAdVendor(AdSdkVendor.BORING_API).getPositionToken(RequestType.INTERACTION_EXPRESS));
        assertEquals("YOUR_KS_APP_ID", BoAdManager.getAdVendor(AdSdkVendor.KUAISHOU).getAppId());
        assertEquals("YOUR_TT_APP_ID", BoAdManager.getAdVendor(AdSdkVendor.TOUTIAO).getAppId());
        // The GDT vendor's init handed its app id to the SDK.
        assertEquals("YOUR_GDT_APP_ID", GDTADManager.getInstance().getAppId());
    }
}
