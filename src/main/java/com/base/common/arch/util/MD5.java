package com.base.common.arch.util;

public class MD5 {

    /**
     * The MD5 digest as 32 lower-case hex digits, usable as a file name or cache key.
     */
    public static String getMessageDigest(byte[] buffer) {
        return com.base.common.tools.cipher.MD5.getMessageDigest(buffer);
    }
}
