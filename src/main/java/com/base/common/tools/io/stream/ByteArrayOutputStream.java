package com.base.common.tools.io.stream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 字节数组输出流
 * <b>特点：</b>由多个缓冲区组成，扩容时无需复制已写入的数据，降低数据拷贝的开销；
 */
public class ByteArrayOutputStream extends OutputStream {

    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * 字节缓冲区集合
     */
    public final List<byte[]> buffers = new ArrayList<byte[]>();

    /**
     * 当前缓冲区索引
     */
    public int currentBufferIndex;

    /**
     * 当前缓冲区之前所有缓冲区的总长度
     */
    public int previousBuffersLength;

    /**
     * 当前数据长度
     */
    public int count;

    /**
     * 当前缓冲区内容
     */
    public byte[] currentBuffer;

    /**
     * 流转换为缓存流
     */
    public static InputStream toBufferedInputStream(InputStream input) throws IOException {
        // Reads the input to end of stream and holds it all in memory; the input is not closed
        // here.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(input);
        return output.toInputStream();
    }

    /**
     * 切换到下一个缓冲区，没有可复用的缓冲区时创建新缓冲区
     * @param newcount 需要容纳的数据总长度
     */
    public final void needNewBuffer(int newcount) {
        // A later buffer exists only after reset(), so old buffers are reused in order before any
        // new one is allocated. A reused buffer may be smaller than the pending write needs; the
        // write loops then call this again.
        if (currentBufferIndex < buffers.size() - 1) {
            previousBuffersLength += currentBuffer.length;

            currentBufferIndex++;
            currentBuffer = buffers.get(currentBufferIndex);
        } else {
            int newBufferSize;
            if (currentBuffer == null) {
                newBufferSize = newcount;
                previousBuffersLength = 0;
            } else {
                // Grows by at least doubling. Example: current 1024, previous 0, newcount 5000
                // gives max(2048, 5000) = 5000.
                newBufferSize = Math.max(currentBuffer.length << 1, newcount - previousBuffersLength);
                // This must run after the size is computed, because the size uses the length of
                // the buffers before the current one.
                previousBuffersLength += currentBuffer.length;
            }

            currentBufferIndex++;
            currentBuffer = new byte[newBufferSize];
            buffers.add(currentBuffer);
        }
    }

    /**
     * 创建默认大小（1024）的流
     */
    public ByteArrayOutputStream() {
        this(1024);
    }

    /**
     * 创建指定大小的字节数组输出流
     *
     * @param size 输出流的大小
     */
    public ByteArrayOutputStream(int size) {
        if(size < 0) {
            throw new IllegalArgumentException("Negative initial size: " + size);
        }
        // Fields are written under the same monitor the synchronized methods use. A size of 0
        // gives a zero-length first buffer, which write(int) replaces on the first byte.
        synchronized (this) {
            needNewBuffer(size);
        }
    }

    /**
     * 重置数据流
     */
    public synchronized void reset() {
        // Buffers are kept, not cleared, for reuse. Old bytes stay in place, but count limits
        // every read of them.
        count = 0;
        previousBuffersLength = 0;
        currentBufferIndex = 0;
        currentBuffer = buffers.get(currentBufferIndex);
    }

    /**
     * 返回数据当前长度（item数）
     *
     * @return 当前数据长度
     */
    public synchronized int size() {
        return count;
    }

    /**
     * 将当前数据流转换为字节数组
     *
     * @return 字节数组
     */
    public synchronized byte[] toByteArray() {
        int remaining = count;
        if (remaining == 0) {
            // Every empty result shares this one zero-length array.
            return EMPTY_BYTES;
        }
        byte[] newbuf = new byte[remaining];
        int pos = 0;
        for (byte[] buf : buffers) {
            // Buffers past count may be longer than the data or hold stale bytes from before a
            // reset, so each copy stops at the remaining count.
            int c = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, newbuf, pos, c);
            pos += c;
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
        return newbuf;
    }

    /**
     * 将字节数组输出流转换为新的字符串
     *
     * @return 返回字节数组输出流的新字符串实例
     */
    @Override
    public String toString() {
        // Uses the platform default charset.
        return new String(toByteArray());
    }

    /**
     * 以指定字符编码将该字节数组输出流转换成新的字符串
     *
     * @param enc 字符编码
     * @return 新创建的字符串对象
     * @throws java.io.UnsupportedEncodingException
     *             the named charset is not supported.
     */
    public String toString(String enc) throws UnsupportedEncodingException {
        return new String(toByteArray(), enc);
    }

    /**
     * 将指字buffer数据内容连接到此字节数组流
     *
     * @param buffer 源字节数组
     * @param offset buffer开始索引
     * @param len    需要连接的长度
     */
    @Override
    public void write(byte[] buffer, int offset, int len) {
                  /* Force null pointer exception if {@code buffer == null}. */
        if(offset < 0 || offset > buffer.length || len < 0 || offset + len > buffer.length || offset + len < 0) {
            // The offset + len < 0 test catches int overflow of the sum.
            throw new IndexOutOfBoundsException();
        }
        if(len == 0) {
            return;
        }
        synchronized (this) {
            int newcount = count + len;
            int remaining = len;
            // Write position inside the current buffer. It equals its length when the buffer is
            // full, making the first copylen 0.
            int inBufferPos = count - previousBuffersLength;
            while (remaining > 0) {
                int copylen = Math.min(remaining, currentBuffer.length
                        - inBufferPos);
                        /* Copy a part into the current buffer */
                System.arraycopy(buffer, offset + len - remaining, currentBuffer,
                        inBufferPos, copylen);
                remaining -= copylen;
                inBufferPos += copylen;
                // A new buffer is requested only while bytes remain, so a write that exactly fills
                // a buffer leaves it full for the next write.
                if (remaining > 0) {
                    /*
                     * The current buffer is filled, we need a new buffer to
                     * continue
                     */
                    needNewBuffer(newcount);
                    inBufferPos = 0;
                }
            }
            // count is updated only after all bytes are copied.
            count = newcount;
        }
    }

    @Override
    public synchronized void write(int oneByte) {
        int inBufferPos = count - previousBuffersLength;
        // The buffer is full, so switch before storing. Only the low 8 bits of oneByte are kept.
        if (inBufferPos == currentBuffer.length) {
            needNewBuffer(count + 1);
            inBufferPos = 0;
        }
        currentBuffer[inBufferPos] = (byte) oneByte;
        count++;
    }

    /**
     * 关闭此流不做任何操作，关闭后仍可继续使用；
     */
    @Override
    public void close() throws IOException {
        // Do nothing
    }

    /**
     * 将字节数组输出流内容写入流
     *
     * @param out 输出流
     * @throws java.io.IOException
     *              if writing to {@code out} fails.
     */
    public synchronized void writeTo(OutputStream out) throws IOException {
        int remaining = count;
        for (byte[] buf : buffers) {
            int c = Math.min(buf.length, remaining);
            out.write(buf, 0, c);
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }
    }

    /**
     * 在不复制数据的情况下获得当前字节数组输出流的InputStream
     *
     * @return The contents of this {@code ByteArrayOutputStream} as a
     *         SequenceInputStream of ByteArrayInputStream instances.
     */
    public final InputStream toInputStream() {
        // Not synchronized. The streams wrap the live buffers without copying, so a reset followed
        // by writes changes what an unread stream returns.
        int remaining = count;
        if (remaining == 0) {
            return new ClosedInputStream();
        }
        List<ByteArrayInputStream> list = new ArrayList<ByteArrayInputStream>(
                buffers.size());
        for (byte[] buf : buffers) {
            int c = Math.min(buf.length, remaining);
            list.add(new ByteArrayInputStream(buf, 0, c));
            remaining -= c;
            if (remaining == 0) {
                break;
            }
        }

        return new SequenceInputStream(Collections.enumeration(list));
    }

    /**
     * Write some bytes from the specified input stream to this ByteArrayOutputStream
     *
     * @param in  InputStream to read the data from
     * @return the length of bytes written
     * @throws IOException if reading from {@code in} fails.
     */
    public synchronized int write(InputStream in) throws IOException {
        int inBufferPos = count - previousBuffersLength;
        int totalRead = 0;
        int read = in.read(currentBuffer, inBufferPos, currentBuffer.length
                - inBufferPos);
        while (read != -1) {
            totalRead += read;
            inBufferPos += read;
            count += read;
            if (inBufferPos == currentBuffer.length) {
                // Asks for one byte past the total, so the next buffer is usually double and a
                // zero-length one is followed by one of 1. Example: 1024 with previous 0 gives
                // max(2048, 1025) = 2048.
                needNewBuffer(count + 1);
                inBufferPos = 0;
            }
            // Reads straight into the buffers with no intermediate array, until the source returns
            // -1.
            read = in.read(currentBuffer, inBufferPos,
                    currentBuffer.length - inBufferPos);
        }
        // Bytes read by this call only, not the total size.
        return totalRead;
    }

}
