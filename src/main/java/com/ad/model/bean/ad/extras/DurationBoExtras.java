package com.ad.model.bean.ad.extras;

/**
 * Stats extras of a request whose view time is reported; pType names the page.
 */
public class DurationBoExtras {
    public String pType;
}
