package com.ad.model.bean.ad;

/**
 * What a caller adds to an ad request.
 */
public class BoringRequestExtras {
    public String adType;
    public DebugExtras debugExtras;
    public String longitude;
    public String latitude;
    public String action;
    public int popCount;
    public int popState;
    public String requestId;
    public String requestToken;
    /** Below 0 means unset. */
    public int width = -1;
    public int height;
    public int bannerInterval;
    public String externalRequestId;
    public Object statsExtras;
}
