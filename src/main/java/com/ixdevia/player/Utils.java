/*
 * Passes the bytes to the shared MD5 helper and returns its digest string.
 */
package com.ixdevia.player;

import com.base.common.tools.cipher.MD5;

public class Utils {
    public static String getMd5(byte[] bytes) {
        return MD5.getMessageDigest(bytes);
    }
}
