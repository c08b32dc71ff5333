package com.ad.session;

/**
 * A session whose ad is shown only when render is called.
 */
public interface DelaySession {
    void render();

    boolean isRenderable();
}
