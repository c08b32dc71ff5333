package com.base.common.tools.io.stream;

import java.io.InputStream;

/**
 * An input stream that is always at its end: what ByteArrayOutputStream hands out when it holds no
 * bytes.
 */
public class ClosedInputStream extends InputStream {

    @Override
    public int read() {
        return -1;
    }
}
