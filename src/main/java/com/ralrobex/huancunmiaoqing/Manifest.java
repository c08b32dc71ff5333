/*
 * Holds two custom permission name strings, each prefixed with this app's package name.
 */
package com.ralrobex.huancunmiaoqing;

/**
 * 权限声明
 */

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.ralrobex.huancunmiaoqing.openadsdk.permission.TT_PANGOLIN";
        public static final String KW_SDK_BROADCAST = "com.ralrobex.huancunmiaoqing.permission.KW_SDK_BROADCAST";
    }
}
