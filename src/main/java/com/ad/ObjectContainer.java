package com.ad;

/**
 * Lets a listener made before an object read it once it exists.
 */
public class ObjectContainer<T> {
    public T obj;
}
