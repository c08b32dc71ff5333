/*
 * Banner session type whose only constructor is protected and passes null to BaseTT as the SDK
 * implementation.
 */
package com.ad.vendor.tt;

import com.ad.SDKAdLoader;
import com.ad.vendor.SdkAdSession;

public class TtBannerSession extends BaseTT implements SdkAdSession {

	@Override
	public void loadAd(SDKAdLoader.SdkAdRequestWrapper wrapper, String vendorId, String adUnitId) {

	}

	protected TtBannerSession() {
		super(null);
	}
}
