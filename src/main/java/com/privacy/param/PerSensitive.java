package com.privacy.param;

/**
 * Sensitive permissions that the privacy statement has to declare.
 */
public enum PerSensitive {
    STORAGE("storage"),
    DEVICEINFO("deviceinfo"),
    CLIPBOARD("clipboard"),
    APPLICATION_LIST("applist");

    public final String value;

    PerSensitive(String value) {
        this.value = value;
    }
}
