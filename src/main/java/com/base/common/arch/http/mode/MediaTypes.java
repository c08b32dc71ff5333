/*
 * JSON media type with an explicit UTF-8 charset for request bodies.
 */
package com.base.common.arch.http.mode;

import okhttp3.MediaType;

public class MediaTypes {

    public static final MediaType APPLICATION_JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
}
