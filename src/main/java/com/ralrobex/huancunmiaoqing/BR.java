/*
 * Holds the binding resource id constant _all, whose value is 0.
 */
package com.ralrobex.huancunmiaoqing;

/**
 * DataBinding中的id
 */

public class BR {
    public static final int _all = 0;
}
