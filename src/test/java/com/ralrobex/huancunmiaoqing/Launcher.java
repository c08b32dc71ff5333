package com.ralrobex.huancunmiaoqing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.common.arch.http.HttpRequestManager;
import com.base.config.multiapps.Config;
import com.ralrobex.cleanmodule.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher would (its Application, then the launcher
 * activity) and prints what it shows. Not one of the tests: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("app name: " + Config.appSimpleName + ", version " + Constant.version + ", channel " + Constant.channel);
        System.out.println("API base URL: " + HttpRequestManager.CONFIG().getBaseUrl()
                + ", interceptors: " + HttpRequestManager.getClient().interceptors());

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("PrivacyPrivilegesDialog");
        if (dialog instanceof DialogFragment && ((DialogFragment) dialog).getDialog().isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
            print(((DialogFragment) dialog).getDialog().getWindow().getDecorView(), "  ");
        }
    }
}
