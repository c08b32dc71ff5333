package com.privacy.param;

/**
 * The kind of app whose privacy statement is asked for.
 */
public enum AType {
    AT_CLEAN("clean");

    public final String value;

    AType(String value) {
        this.value = value;
    }
}
