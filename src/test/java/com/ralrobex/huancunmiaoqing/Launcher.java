package com.ralrobex.huancunmiaoqing;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.base.common.arch.http.HttpRequestManager;
import com.base.config.multiapps.Config;
import com.ralrobex.cleanmodule.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a launcher would and prints what it shows. Not one of the
 * tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("app name: " + Config.appSimpleName + ", version " + Constant.version + ", channel " + Constant.channel);
        System.out.println("API base URL: " + HttpRequestManager.CONFIG().getBaseUrl()
                + ", interceptors: " + HttpRequestManager.getClient().interceptors());
    }
}
