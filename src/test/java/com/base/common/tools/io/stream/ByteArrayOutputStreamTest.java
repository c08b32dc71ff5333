/*
 * Checks that ByteArrayOutputStream copies a whole input stream when it starts with zero capacity.
 */
package com.base.common.tools.io.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class ByteArrayOutputStreamTest {

    /**
     * The 5-second timeout turns a read loop that never finishes into a test failure instead of a
     * hang.
     */
    @Test(timeout = 5000)
    public void streamStartedEmptyReadsAWholeInput() throws Exception {
        byte[] data = "some bytes to hold".getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream(0);
        // write returns the number of bytes it copied, here the length of the UTF-8 data.
        assertEquals(data.length, out.write(new ByteArrayInputStream(data)));
        assertArrayEquals(data, out.toByteArray());
    }
}
