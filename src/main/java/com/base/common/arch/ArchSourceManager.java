/*
 * Keeps the Application and a Callback in static fields for process-wide access. init stores both
 * and then runs callback.doInit at once, so a null callback throws there; the getters return null
 * before the first init.
 */
package com.base.common.arch;

import android.app.Application;

/**
 * UE内部库初始化
 */

public class ArchSourceManager {

    public static Application application;

    public static Callback callback;

    /**
     * 初始化方法
     */
    public static void init(Application application, Callback callback) {
        ArchSourceManager.application = application;
        ArchSourceManager.callback = callback;
        callback.doInit();
    }

    public static Callback getCallback() {
        return callback;
    }

    public static Application getApplication() {
        return application;
    }


    public interface Callback {


        void doInit();
    }


}
