package com.base.common.tools.system;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    public static ToastWrapper makeText(Context context, CharSequence text, int duration) {
        return new ToastWrapper(Toast.makeText(context, text, duration));
    }

    public static void toast(Context context, String text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static class ToastWrapper {
        public final Toast toast;

        public ToastWrapper(Toast toast) {
            this.toast = toast;
        }

        public void show() {
            toast.show();
        }
    }
}
