package com.base.common.arch;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters that requests to the app's own servers carry (publishid, appVersion, packName).
 */
public class RequestParamsManager {

    public static Map<String, String> commonParams = new HashMap<>();

    /**
     * Keeps the entries that have a value.
     */
    public static void checkInitParams(Map<String, String> params) {
        Map<String, String> checked = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                checked.put(entry.getKey(), entry.getValue());
            }
        }
        commonParams = checked;
    }
}
