package com.ss.android.socialbase.downloader.network;

/**
 * The network quality levels k reports, from its speed bands.
 */
public enum l {
    POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN
}
