package com.ad.session;

/**
 * A session that loads its ad ahead of showing it.
 */
public interface PreloadSession<T> {
    void preload();

    boolean isValid();

    void destroy();

    void setNewRequestListener(T listener);
}
