package com.ad.destruct;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Vendor ids of the destructs: 0 TouTiao, 1 GDT, 2 KuaiShou, 3 Baidu.
 */
@IntDef({0, 1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface SdkVendorInt {
}
