/*
 * Checks that app start has already registered the application and one vendor implementation for
 * each of four vendors with BoAdManager. The test makes no setup call of its own, because the
 * Robolectric runner creates and starts the application before the test runs.
 */
package com.velnovik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ad.BoAdManager;
import com.ad.common.AdSdkVendor;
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
        // The app's start must have handed BoAdManager the same Application object Robolectric
        // created. The lookups below then map each AdSdkVendor key to its own implementation
        // class.
        assertEquals(RuntimeEnvironment.getApplication(), BoAdManager.getApplication());
        assertTrue(BoAdManager.getAdVendor(AdSdkVendor.BORING_API) instanceof BoringAdVendorImpl);
        assertTrue(BoAdManager.getAdVendor(AdSdkVendor.GDT) instanceof GdtAdVendorConfigImpl);
        assertTrue(BoAdManager.getAdVendor(AdSdkVendor.KUAISHOU) instanceof KsAdVendorImpl);
        assertTrue(BoAdManager.getAdVendor(AdSdkVendor.TOUTIAO) instanceof TTAdVendorImpl);
    }
}
