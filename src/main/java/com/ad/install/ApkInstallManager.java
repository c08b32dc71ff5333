/*
 * Keeps one shared list of install-state listeners and passes each reported package change to all
 * of them. Callers get the single instance through getInstance and register a listener. They later
 * remove it either directly or by the package name it watches. Adding takes effect at once, but
 * both removal paths post the removal to the main-thread handler with a 1000 ms delay, so a
 * listener keeps receiving notifications until that runnable runs.
 */
package com.ad.install;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ApkInstallManager {

    /**
     * Duplicates and nulls are accepted, and a listener added twice is called twice per
     * notification.
     */
    public List<AppInstallStateListener> listeners = new ArrayList<>();
    public static ApkInstallManager sInstance = new ApkInstallManager();

    public Handler handler = new Handler(Looper.getMainLooper());

    public static ApkInstallManager getInstance() {
        return sInstance;
    }

    public void notifyAppInstallStateChange(String pkg, boolean finish) {
        // Listeners run synchronously, in registration order, on the caller's thread; null entries
        // are skipped.
        for (AppInstallStateListener l : listeners) {
            if (l != null) {
                l.onInstallStateChange(pkg, finish);
            }
        }
    }

    public void registerAppInstallStateChange(AppInstallStateListener l) {
        listeners.add(l);
    }

    /**
     * Only listeners whose watchPackageName is non-empty and equal to pkg are queued for removal,
     * and each match gets its own delayed runnable.
     */
    public void unregisterAppInstallListener(String pkg) {
        for (final AppInstallStateListener l : listeners) {
            if (l != null) {
                String packageName = l.watchPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    if (TextUtils.equals(pkg, packageName)) {
                        // removal is delayed so the list is not modified while it is being iterated
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listeners.remove(l);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a listener registered twice is still
     * registered once after this runs.
     */
    public void unregisterAppInstallStateChange(final AppInstallStateListener l) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(l);
                }
            }, 1000);
        }
    }

    public interface AppInstallStateListener {
        void onInstallStateChange(String pkg, boolean finish);

        String watchPackageName();
    }
}
