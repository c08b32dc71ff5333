/*
 * Checks what the application's startup leaves behind in static state once Robolectric has created
 * the application. This covers the manifest's application class and its static instance, and the
 * config and constant values. It also covers the HTTP client's base URL and host-replacing
 * interceptor, the image loader, and the animation files in the app's private assets folder.
 */
package com.ralrobex.huancunmiaoqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.base.common.arch.RequestParamsManager;
import com.base.common.arch.http.HttpRequestManager;
import com.base.common.arch.loader.ImageLoader;
import com.base.config.multiapps.Config;
import com.misarex.replacehost.ReplaceUrlInterceptor;
import com.ralrobex.cleanmodule.App;
import com.ralrobex.cleanmodule.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import okhttp3.Interceptor;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startFillsConfigAndSetsUpHttpImagesAndAssets() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class named in the manifest, which must be CustomApp
        // and must register itself as App's instance.
        assertTrue(app instanceof CustomApp);
        assertEquals(app, App.getInstance());

        assertEquals("com.ralrobex.huancunmiaoqing", Config.appPackage);
        assertEquals("3.7.5", Constant.version);
        assertEquals("-1", Constant.channel);
        assertEquals("phonecachecleaner", Constant.appType);
        assertEquals("-1", RequestParamsManager.commonParams.get("publishid"));
        assertTrue(Constant.PRIVATE_POLICY, Constant.PRIVATE_POLICY.endsWith(
                "/privacy/phonecachecleaner?atype=clean&stype=shelf&permissions=storage,deviceinfo,clipboard,applist"));

        assertEquals("http://192.168.1.105/", HttpRequestManager.CONFIG().getBaseUrl());
        boolean replaceHost = false;
        for (Interceptor interceptor : HttpRequestManager.getClient().interceptors()) {
            // Becomes true if any interceptor on the shared client is a ReplaceUrlInterceptor.
            replaceHost |= interceptor instanceof ReplaceUrlInterceptor;
        }
        assertTrue(replaceHost);
        assertNotNull(ImageLoader.getInstance());

        // Once startup ends, the animation json and its same-named folder must exist under
        // animlottie in the app's private assets directory.
        File animations = new File(app.getDir("assets", Context.MODE_PRIVATE), "animlottie");
        assertTrue(new File(animations, "waste_clean.json").isFile());
        assertTrue(new File(animations, "waste_clean").isDirectory());
    }
}
