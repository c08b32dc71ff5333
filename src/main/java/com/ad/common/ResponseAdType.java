/*
 * Layouts an ad comes in; BoringAdData always uses ONE_BIG_IMAGE.
 */
package com.ad.common;

public enum ResponseAdType {
    VIDEO, THREE_SMALL_IMAGE, ONE_BIG_IMAGE, LEFT_TEXT_RIGHT_IMAGE, BANNER, SPLASH_SCREEN
}
