/*
 * Logs each key and value of a destruct's property map.
 */
package com.ad.destruct;

import com.ad.BoAdManager;
import com.base.clog.Logger;

import java.util.Map;

/**
 * Logs what a destruct read, in debuggable builds.
 */
public class DestructPrinter {
    public static void print(String vendor, Map<String, String> propertyMap) {
        // Logs only when the global config is debuggable and the map is present.
        if (!BoAdManager.getGlobalConfig().isDebuggable || propertyMap == null) {
            return;
        }
        for (Map.Entry<String, String> entry : propertyMap.entrySet()) {
            // Writes one debug line per entry, as "vendor key = value", under DestructManager's
            // tag.
            Logger.d(DestructManager.TAG, vendor + " " + entry.getKey() + " = " + entry.getValue());
        }
    }
}
