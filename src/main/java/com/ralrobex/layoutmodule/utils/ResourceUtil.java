/*
 * Picks single entries from resource arrays held by App's resources. getRandomIntFromArray draws a
 * new random index on each call. The other two methods use the shared RandomConstant values,
 * clamped into range.
 */
package com.ralrobex.layoutmodule.utils;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;

import com.ralrobex.cleanmodule.App;

import java.util.Random;

public class ResourceUtil {

    public static int getRandomIntFromArray(int id) {
        int[] colors = App.getInstance().getResources().getIntArray(id);
        Random random = new Random();
        // nextInt(length) yields 0..length-1; an empty array makes nextInt(0) throw
        // IllegalArgumentException.
        return colors[random.nextInt(colors.length)];
    }

    /**
     * The static field is reassigned on every call and recycled in the finally block, so it must
     * not be read after a call returns.
     */
    public static TypedArray typedArray;

    public static int getRandomResourceIdFromArray(int id) {
        try {
            int index = RandomConstant.RANDOM_NUM;
            typedArray = App.getInstance().getResources().obtainTypedArray(id);
            // Clamps the index to 0..8; for example, RANDOM_NUM 12 reads index 8. Any icon array
            // used here needs at least nine entries for the upper bound.
            if (RandomConstant.RANDOM_NUM > 8) {
                index = 8;
            } else if (RandomConstant.RANDOM_NUM < 0) {
                index = 0;
            }

            // The return value is computed before the finally block recycles the TypedArray, so
            // the id survives the recycle.
            return typedArray.getResourceId(index, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @SuppressLint("LongLogTag")
    public static String getRandomStringFromArray(int id) {
        int index = RandomConstant.RANDOM_NUM_STRING;
        String[] arrays = App.getInstance().getResources().getStringArray(id);
        // Clamps the index to the last element; for example, RANDOM_NUM_STRING 5 on a 3-entry
        // array reads index 2. An empty array throws either way.
        if (RandomConstant.RANDOM_NUM_STRING > arrays.length - 1) {
            index = arrays.length - 1;
        } else if (RandomConstant.RANDOM_NUM_STRING <= 0) {
            index = 0;
        }
        return arrays[index];
    }
}
