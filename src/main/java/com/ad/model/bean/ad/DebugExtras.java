/*
 * Debug options a request carries: url, position, DSP filters.
 */
package com.ad.model.bean.ad;

public class DebugExtras {
    public boolean isDebugUrl;
    public String posId;
    public String posToken;
    public boolean isIncludeDsp;
    public boolean isExcludeDsp;
}
