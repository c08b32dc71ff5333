package com.base.common.arch.util;

/**
 * The arch layer's name for com.base.common.tools.system.TelephoneUtil.
 */
public class TelephoneUtil extends com.base.common.tools.system.TelephoneUtil {
}
