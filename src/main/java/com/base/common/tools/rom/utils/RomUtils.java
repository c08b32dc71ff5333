package com.base.common.tools.rom.utils;

/**
 * ROM checks for the routing and permission helpers; MIUI and EMUI are told apart by
 * com.base.common.arch.util.RomUtils.
 */
public class RomUtils extends com.base.common.arch.util.RomUtils {
}
