/*
 * Builds the reflective lookups shared by the vendor Destruct classes. getFieldByPath walks a
 * chain of names through maps and object fields, and inflateKeyWithValue copies a result into a
 * property map only when it is a non-empty String. The shared Gson instance parses the JSON
 * strings that vendor objects hold.
 */
package com.ad.destruct;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DestructUtils {
    /**
     * Used by the vendor implementations to parse JSON strings into Object trees or into typed
     * classes.
     */
    public static final Gson sGson = new GsonBuilder().setPrettyPrinting().create();

    public DestructUtils() {
        throw new AssertionError("This class can not be instantiated!");
    }

    /**
     * Follows the field path from the given position; a Map is looked up by key,
     * any other object by a declared field of its class or a superclass.
     */
    @Nullable
    public static Object getFieldByPath(@Nullable Object adObj, int position, @NonNull String... fields) {
        // A null start object or a position past the end of the path yields null.
        if (position >= fields.length || adObj == null) {
            return null;
        }
        // Any failure, including a missing field, a failed access or a map whose key type doesn't
        // match, is swallowed and gives null.
        try {
            Object retObj = null;
            if (adObj instanceof Map) {
                retObj = ((Map) adObj).get(fields[position]);
            } else {
                Field field = null;
                Class retObjClass = adObj.getClass();
                // getDeclaredField sees only the fields of one class, so a miss throws and the
                // loop moves to the superclass; the search stops before Object.
                while (retObjClass != Object.class && retObjClass != null) {
                    try {
                        field = retObjClass.getDeclaredField(fields[position]);
                        break;
                    } catch (Throwable throwable) {
                        retObjClass = retObjClass.getSuperclass();
                    }
                }
                if (null != field) {
                    field.setAccessible(true);
                    retObj = field.get(adObj);
                }
            }
            int nextPosition = position + 1;
            // At the last segment the value is returned as is, even null. For fields ("a","c"),
            // position 0 reads "a", recurses with position 1 to read "c", and then nextPosition
            // equals 2 and the value is returned.
            if (nextPosition == fields.length) {
                return retObj;
            } else if (retObj != null) {
                return getFieldByPath(retObj, nextPosition, fields);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    @Nullable
    public static Object getDefinedField(Object adObj, @NonNull String... fields) {
        return getFieldByPath(adObj, 0, fields);
    }

    public static boolean inflateKeyWithValue(HashMap<String, String> propertyMap, String destKey, Object srcField) {
        // A non-empty String overwrites any existing value for destKey; anything else leaves the
        // map unchanged and returns false.
        if (srcField instanceof String && !TextUtils.isEmpty((String) srcField)) {
            propertyMap.put(destKey, (String) srcField);
            return true;
        }
        return false;
    }

}
