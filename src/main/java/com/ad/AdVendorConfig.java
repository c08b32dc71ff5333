package com.ad;

import com.ad.common.RequestType;

/**
 * The ids a vendor was configured with.
 */
public interface AdVendorConfig {
    String getAppId();

    String getPositionId(RequestType type);

    String getPositionToken(RequestType type);
}
