/*
 * Writer that appends every written character to a StringBuilder: a new one, one with a given
 * capacity, or one the caller supplies. toString returns the text gathered so far. Nothing is
 * buffered, so flush and close do nothing, and writes still work after close.
 */
package com.ralrobex.cleanmodule.presenter.utils;

import java.io.Serializable;
import java.io.Writer;

/**
 * This class implements a {@link Writer} which stores the output in a {@link StringBuilder}.
 * <p>
 * This implementation is not thread safe.
 * </p>
 */
public class StringBuilderWriter extends Writer implements Serializable {
    /**
     * The builder is public and may be shared with the caller, so outside changes show up in
     * toString.
     */
    public final StringBuilder builder;

    public StringBuilderWriter() {
        builder = new StringBuilder();
    }

    public StringBuilder getBuilder() {
        return builder;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    @Override
    public void write(final String value) {
        // A null string is ignored instead of throwing.
        if (value != null) {
            builder.append(value);
        }
    }

    @Override
    public void write(final char[] value, final int offset, final int length) {
        if (value != null) {
            // The range is not checked here, so StringBuilder throws if offset and length fall
            // outside the array.
            builder.append(value, offset, length);
        }
    }

    public StringBuilderWriter(final int capacity) {
        builder = new StringBuilder(capacity);
    }

    @Override
    public Writer append(final char value) {
        builder.append(value);
        return this;
    }

    public StringBuilderWriter(final StringBuilder builder) {
        // A null argument falls back to a fresh builder, so builder is never null.
        this.builder = (builder != null ? builder : new StringBuilder());
    }

    @Override
    public Writer append(final CharSequence value) {
        // Unlike write, a null value is passed to StringBuilder, which appends the text "null".
        builder.append(value);
        return this;
    }

    @Override
    public Writer append(final CharSequence value, final int start, final int end) {
        // end is exclusive, so append("abcdef", 1, 3) adds "bc".
        builder.append(value, start, end);
        return this;
    }

    @Override
    public void close() {
        // no action required
    }

    @Override
    public void flush() {
        // no action required
    }
}
