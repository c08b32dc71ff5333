package com.qq.e.comm.pi;
/* Stand-in for the Tencent GDT ads SDK (com.qq.e, not served): an ad service, so it shows no real ad. */

public interface AdData {
    String getTitle();

    String getDesc();
}
