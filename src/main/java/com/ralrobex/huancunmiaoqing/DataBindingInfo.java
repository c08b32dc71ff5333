/*
 * Empty class that carries the BindingBuildInfo annotation for the data binding build.
 */
package com.ralrobex.huancunmiaoqing;

import android.databinding.BindingBuildInfo;

/**
 * Databinding的信息
 */

@BindingBuildInfo
public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
