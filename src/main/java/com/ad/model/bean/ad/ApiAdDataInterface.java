/*
 * Exposes an ad's coin count and its coin token.
 */
package com.ad.model.bean.ad;

public interface ApiAdDataInterface {
    String getCoinToken();

    int getCoin();
}
