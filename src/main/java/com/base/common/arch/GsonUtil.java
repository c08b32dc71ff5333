/*
 * Creates one shared Gson lazily with double-checked locking on Gson.class; the public field stays
 * null until gson() is first called.
 */
package com.base.common.arch;

import com.google.gson.Gson;

public class GsonUtil {
    public static Gson gson;

    public static Gson gson() {
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
