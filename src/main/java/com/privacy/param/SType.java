package com.privacy.param;

/**
 * Where the app is distributed.
 */
public enum SType {
    ST_SHELF("shelf");

    public final String value;

    SType(String value) {
        this.value = value;
    }
}
