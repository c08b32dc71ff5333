package com.ad.common;

/**
 * What a click on an ad opens; value is the server's adStyle.
 */
public enum AdStyle {
    WEB("1"), MINIPROGRAM("2"), DOWNLOAD("3");

    public final String value;

    AdStyle(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
