package com.base.common.tools.system;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtil {

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public static boolean validActivity(Activity activity) {
        return com.base.common.tools.ActivityUtil.validActivity(activity);
    }

    public static boolean invalidActivity(Activity activity) {
        return !validActivity(activity);
    }

    /**
     * A context is valid unless it is, or wraps, an activity that is no longer valid.
     */
    public static boolean validContext(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            return validActivity((Activity) context);
        }
        return context != null;
    }
}
