package com.base.common.arch.cache;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a cached value into the bytes of its disk entry and back.
 */
public interface IDiskConverter {
    /**
     * The value read from source, or null when it cannot be read.
     */
    Object load(InputStream source);

    /**
     * Whether data was written to sink.
     */
    boolean writer(OutputStream sink, Object data);
}
