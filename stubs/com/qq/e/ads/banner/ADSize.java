package com.qq.e.ads.banner;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

public enum ADSize {
    BANNER
}
