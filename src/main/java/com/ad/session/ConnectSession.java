package com.ad.session;

/**
 * A session that asks for its ad when connected.
 */
public interface ConnectSession {
    void connect();
}
