/*
 * Turns an invalid ad detail record into a JSON file for inspection. run reflects over
 * detailInfo.ad into nested maps stored in detailInfo.map, serializes the whole detailInfo with
 * pretty-printed Gson and writes it to the app cache directory. collectFieldValues walks declared
 * fields recursively: simple values become map entries, lists become lists of maps, maps are
 * copied with string keys, and other objects become nested maps. An identity set shared across the
 * whole walk stops repeat visits. Write failures are swallowed.
 */
package com.ad.vendor.info;

import android.app.Application;

import com.ad.BoAdManager;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dumps the fields of an invalid ad detail info as JSON into the cache directory.
 */
public class AdInfoQueryTask implements Runnable {
    public static final String TAG = AdInfoQueryTask.class.getName();

    /**
     * The record supplies the ad object, the file prefix and the validity check; run also stores
     * the collected field map into its map field.
     */
    public final AdDetailInfo detailInfo;

    public AdInfoQueryTask(AdDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public void run() {
        // Valid records produce no file and leave map untouched.
        if (detailInfo.isInvalidInfo()) {
            detailInfo.map = new HashMap<>();
            // The new set records objects already visited, by identity, so shared or cyclic
            // references are written once and the recursion ends.
            collectFieldValues(detailInfo.map, detailInfo.ad, Collections.newSetFromMap(new IdentityHashMap<>()));

            // Serializes the whole record, including the map just filled, so run must fill map
            // before this step.
            String jsonStr = new GsonBuilder().setPrettyPrinting().create().toJson(detailInfo);

            File dir = BoAdManager.getApplication().getCacheDir();
            // With prefix "gdt" at 14:07:09 on March 5 the name is "gdt-03-05-14-07-09.json"; two
            // runs in the same second with the same prefix write the same file, and the later one
            // replaces its content.
            File file = new File(dir, detailInfo.prefix + "-" + new SimpleDateFormat("MM-dd-HH-mm-ss").format(new Date()) + ".json");
            try {
                // If the file already exists this returns false, and the FileWriter below
                // overwrites it anyway.
                file.createNewFile();
                try (FileWriter fw = new FileWriter(file)) {
                    fw.write(jsonStr);
                    fw.flush();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Fills recipient with the declared fields of obj's runtime class, not of its superclasses,
     * keyed by field name, adding each recursed-into object to saved.
     */
    public final void collectFieldValues(HashMap<String, Object> recipient, Object obj, Set<Object> saved) {
        if (obj == null) {
            return;
        }

        try {
            Class objClass = obj.getClass();
            if (objClass == null) {
                return;
            }

            Field[] fields = objClass.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (final Field field : fields) {
                    // Enum constant fields are skipped, which matters when the object being walked
                    // is itself an enum.
                    if (field == null || field.isEnumConstant()) {
                        continue;
                    }

                    field.setAccessible(true);

                    Class fieldClass = field.getType();
                    String qualifiedGenericName = fieldClass.getName();
                    Object fieldObj = field.get(obj);
                    // saved holds only objects recursed into, so equal simple values are all kept.
                    if (saved.contains(fieldObj) || fieldObj == null) {
                        continue;
                    }

                    // Application instances are skipped so the walk never descends into the app
                    // object.
                    if (fieldObj instanceof Application) {
                        continue;
                    }

                    String simpleName = fieldClass.getSimpleName();
                    // The filter uses the field's declared type, so fields declared as types in
                    // these packages are dropped entirely, even when they hold other values.
                    if (qualifiedGenericName.startsWith("com.ad")
                            || qualifiedGenericName.startsWith("com.android")
                            || qualifiedGenericName.startsWith("android")) {
                        continue;
                    }

                    // simple values are stored directly and not recursed into
                    try {
                        // Dispatch is by declared type name: an int field holding 42 is stored as
                        // "42", Booleans stay Boolean, and a field declared as Object holding a
                        // String falls through to recursion.
                        switch (simpleName) {
                            case "String": {
                                recipient.put(field.getName(), (String) fieldObj);
                                continue;
                            }
                            case "int":
                            case "Integer": {
                                recipient.put(field.getName(), String.valueOf(fieldObj));
                                continue;
                            }
                            case "long":
                            case "Long": {
                                recipient.put(field.getName(), String.valueOf(fieldObj));
                                continue;
                            }
                            case "boolean":
                            case "Boolean": {
                                recipient.put(field.getName(), (Boolean) fieldObj);
                                continue;
                            }
                            case "double":
                            case "Double": {
                                recipient.put(field.getName(), String.valueOf((double) fieldObj));
                                continue;
                            }
                            case "float":
                            case "Float": {
                                recipient.put(field.getName(), String.valueOf((float) fieldObj));
                                continue;
                            }

                        }
                    } catch (Throwable e) {
                        if (BoAdManager.getGlobalConfig().isDebuggable) {
                            e.printStackTrace();
                        }
                    }

                    // The object is marked before recursing into it, so a reference cycle back to
                    // it is skipped rather than looping.
                    saved.add(fieldObj);

                    // recurse into lists, maps and other object types; arrays are skipped
                    try {
                        // Array fields, primitive arrays included, are left out of the output.
                        if (!fieldClass.isArray()) {
                            if (fieldObj instanceof List) {
                                final List listFieldObj = (List) fieldObj;
                                final List tempList = new ArrayList();
                                // Each list element becomes its own map, even simple values,
                                // because the type switch applies only to fields and not to
                                // elements.
                                for (final Object object : listFieldObj) {
                                    final HashMap<String, Object> subObj = new HashMap<>();
                                    tempList.add(subObj);
                                    collectFieldValues(subObj, object, saved);
                                }
                                recipient.put(field.getName(), tempList);
                            } else if (fieldObj instanceof Map) {
                                Map mapFieldObj = (Map) fieldObj;
                                final Map tempMap = new HashMap();
                                for (final Object object : mapFieldObj.keySet()) {
                                    // Keys are turned into strings and values are copied as they
                                    // are, without recursion, so Gson serializes them directly.
                                    tempMap.put(object.toString(), mapFieldObj.get(object));
                                }
                                recipient.put(field.getName(), tempMap);
                            } else {
                                final HashMap<String, Object> subObj = new HashMap<>();
                                recipient.put(field.getName(), subObj);
                                collectFieldValues(subObj, fieldObj, saved);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
