/*
 * Empty marker interface that declares no methods.
 */
package com.ad.session;

public interface AdViewContainer {
}
