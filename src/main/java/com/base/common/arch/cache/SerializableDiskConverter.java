/*
 * Implements IDiskConverter with Java object streams: load reads one object and writer writes one.
 * Each logs any failure and reports it as null or false.
 */
package com.base.common.arch.cache;

import android.util.Log;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Stores values with Java serialization, so they must be Serializable.
 */
public class SerializableDiskConverter implements IDiskConverter {

    @Override
    public Object load(InputStream source) {
        try {
            // Any failure, such as a class missing or changed since the entry was written, yields
            // null.
            return new ObjectInputStream(source).readObject();
        } catch (Exception e) {
            Log.e("SerializableDiskConverter", "cannot read", e);
            return null;
        }
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        try {
            // The sink is not closed here; flush pushes the buffered bytes out so the caller can
            // commit the entry.
            ObjectOutputStream out = new ObjectOutputStream(sink);
            out.writeObject(data);
            out.flush();
            return true;
        } catch (Exception e) {
            Log.e("SerializableDiskConverter", "cannot write", e);
            return false;
        }
    }
}
