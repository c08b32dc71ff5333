package com.ad.vendor;

/**
 * Makes the session for a session code of SdkAdCalculator.
 */
public interface SessionFactory<T> {
    T createSession(int type);
}
