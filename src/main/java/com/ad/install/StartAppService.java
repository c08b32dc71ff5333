/*
 * Starts an app by package name from a background IntentService.
 */
package com.ad.install;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.base.common.tools.system.PackageUtil;

/**
 * Starts an app that an ad had installed.
 */
public class StartAppService extends IntentService {

    public static final String EXTRA_PACKAGE = "package";

    public StartAppService() {
        super("StartAppService");
    }

    /**
     * Puts the package name in the intent's extra.
     */
    public static void startAppByPackageName(Context context, String packageName) {
        context.startService(new Intent(context, StartAppService.class).putExtra(EXTRA_PACKAGE, packageName));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system may pass a null intent when it restarts the service; that case is skipped.
        if (intent != null) {
            // onHandleIntent runs on the IntentService's worker thread, one intent at a time.
            PackageUtil.startAppByPackageName(this, intent.getStringExtra(EXTRA_PACKAGE));
        }
    }
}
