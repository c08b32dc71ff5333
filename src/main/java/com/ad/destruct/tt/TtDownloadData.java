package com.ad.destruct.tt;

/**
 * The app a TouTiao download ad names.
 */
public class TtDownloadData {
    public String app_name;
    public String package_name;
}
