/*
 * Boots the app as a launcher would and prints its state instead of asserting: application class
 * and package, app name, version, channel and HTTP setup, then the visible text of the launch
 * screen and of the privacy dialog when it shows. The recursive print helper walks a view tree and
 * skips any view that is not VISIBLE together with its subtree. With the launcher.agree system
 * property set, agreeAndShowSplash clicks agree, polls until the splash ad appears and the launch
 * screen routes on, and prints both.
 */
package com.ralrobex.huancunmiaoqing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.network.Urls;
import com.base.common.arch.http.HttpRequestManager;
import com.base.config.multiapps.Config;
import com.ralrobex.cleanmodule.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric as a launcher would (its Application, then the launcher
 * activity) and prints what it shows. Not one of the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            // Returning here also skips every child of an invisible or gone group, matching what
            // would be on screen.
            return;
        }
        // Only non-empty text views print, each on its own line with the same indent, so nesting
        // depth does not show in the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    @Test
    public void launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("app name: " + Config.appSimpleName + ", version " + Constant.version + ", channel " + Constant.channel);
        // Prints the configured base URL and the interceptor list of the shared HTTP client.
        System.out.println("API base URL: " + HttpRequestManager.CONFIG().getBaseUrl()
                + ", interceptors: " + HttpRequestManager.getClient().interceptors());

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Idling the main looper lets the privacy dialog fragment be added and shown before the
        // tree is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("PrivacyPrivilegesDialog");
        // The instanceof check also rejects a null lookup, so a launch without the dialog just
        // prints the screen.
        if (dialog instanceof DialogFragment && ((DialogFragment) dialog).getDialog().isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
            print(((DialogFragment) dialog).getDialog().getWindow().getDecorView(), "  ");
            // Boolean.getBoolean reads a JVM system property, so agreeing happens only when the
            // run passes launcher.agree=true.
            if (Boolean.getBoolean("launcher.agree")) {
                agreeAndShowSplash(activity, (DialogFragment) dialog);
            }
        }
    }

    /**
     * With -Dlauncher.agree=true: agrees, then prints the splash ad that the ad server's answer
     * shows in fl_container and the page the app goes on to.
     */
    private static void agreeAndShowSplash(LaunchActivity activity, DialogFragment dialog) throws InterruptedException {
        System.out.println("agreed; ad server: " + Urls.BORING_AD_REQUEST_URL.baseUrl);
        dialog.getDialog().findViewById(com.ralrobex.cleanmodule.R.id.tv_agree).performClick();
        View container = activity.findViewById(com.ralrobex.cleanmodule.R.id.fl_container);
        boolean shown = false;
        // Up to 200 rounds of 250 ms looper time plus 25 ms real sleep, ending early once the
        // launch screen finishes; shown makes the ad print only the first round its skip layout is
        // visible.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
            View skip = container.findViewById(com.advertisement.core.R.id.skip_layout);
            if (!shown && skip != null && skip.getVisibility() == View.VISIBLE) {
                shown = true;
                System.out.println("splash ad in fl_container:");
                print(container, "  ");
            }
        }
        // The first activity start the launch screen recorded, or nothing if polling ran out
        // before it routed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("then: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }
}
