/*
 * Drives the launch screen under Robolectric through its consent dialogs, the splash ad, the
 * permission guide and the permission rules page, checking which activity each step starts and
 * what consent is stored. Small helpers start LaunchActivity and drain the main looper, find a
 * dialog fragment only while its dialog is showing, click inside a dialog, fire a clickable span
 * in a TextView and read the next recorded activity start. Consent is kept in preferences, so
 * within one test a second launch sees the earlier choice, while each test method starts from a
 * fresh Robolectric application.
 */
package com.ralrobex.huancunmiaoqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.cleanmodule.Constant;
import com.ralrobex.cleanmodule.PermissionDescription;
import com.ralrobex.cleanmodule.R;
import com.ralrobex.cleanmodule.model.Params;
import com.ralrobex.cleanmodule.view.settings.WebActivity;
import com.ralrobex.notificationmodule.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * Preferences key under which the launch flow stores consent; tests read it with a false
     * default, so a missing key counts as not agreed.
     */
    private static final String CONSENT = "user_agree_private_privileges";

    private static LaunchActivity launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // setup() has already run create, start and resume; idling the main looper then runs
        // posted work such as showing the dialog fragment, so callers can look the dialog up at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when one exists but its dialog is
        // gone or hidden, so assertNull also covers a dismissed dialog.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        // Idling after the click lets the dismissal, the next dialog or the finish that the click
        // posts run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the first ClickableSpan covering the single character at offset and calls onClick
     * directly, because Robolectric does not route touches to spans; an offset outside every span
     * throws ArrayIndexOutOfBoundsException.
     */
    private static void clickSpan(TextView textView, int offset) {
        ((Spanned) textView.getText()).getSpans(offset, offset + 1, ClickableSpan.class)[0].onClick(textView);
    }

    private static Intent nextStarted(Activity activity) {
        // Pops the oldest recorded activity start, so successive calls see successive starts and
        // null once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The splash ad job routes once the ad server has answered, on the network's threads. */
    private static void afterSplash(Activity activity) throws InterruptedException {
        // Stops when the activity finishes or after 200 rounds; each round advances looper time by
        // 500 ms to fire delayed posts and sleeps 25 ms of real time so network threads can
        // answer, giving about 5 s of real time and 100 s of looper time in all.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
    }

    @Test
    public void newUserConsentsThenSeesGuideOnceThenHome() throws InterruptedException {
        LaunchActivity activity = launch();
        DialogFragment privacy = dialog(activity, "PrivacyPrivilegesDialog");
        assertNotNull(privacy);
        // The privacy dialog must not be cancelable, so back or an outside touch cannot skip the
        // choice.
        assertFalse(privacy.isCancelable());

        TextView content = privacy.getDialog().findViewById(R.id.tv_content);
        // Offset 88 lands on the user agreement link; the intent it starts carries a Params extra
        // with the title and URL that WebActivity then shows.
        clickSpan(content, 88);
        Intent web = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        Params params = web.getParcelableExtra(Constant.EXTRA_PAGE_PARAMS);
        assertEquals("用户协议", params.getTitle());
        assertEquals(Constant.USER_PROTOCOL, params.getUrl());
        assertTrue(params.getUrl().contains("?atype=clean"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        // WebActivity appends version, channel, package name and app type as query parameters,
        // joined with & because the agreement URL already carries a query.
        assertEquals(Constant.USER_PROTOCOL + "&appVersion=3.7.5&chanId=-1&packName=com.ralrobex.huancunmiaoqing&appType=phonecachecleaner",
                shadowOf(page.webView).getLastLoadedUrl());
        // Offset 102 lands on the second link, which opens PermissionDescription rather than a web
        // page.
        clickSpan(content, 102);
        assertEquals(PermissionDescription.class.getName(), nextStarted(activity).getComponent().getClassName());

        click(privacy, R.id.tv_agree);
        assertTrue(PrefsUtils.getBoolean(activity, CONSENT, false));
        // Consent is already stored at this point; once the splash job routes, a first run goes to
        // the permission guide and finishes the launch screen.
        afterSplash(activity);
        assertEquals(PermissionRequestActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        PermissionRequestActivity guide = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        // Declining to open permissions on the guide moves on to CleanWasteActivity and closes the
        // guide.
        guide.findViewById(R.id.tv_not_open).performClick();
        assertEquals(CleanWasteActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // This launch keeps the consent stored above, so no privacy dialog shows and the splash
        // routes straight to CleanWasteActivity instead of the guide.
        LaunchActivity again = launch();
        assertNull(dialog(again, "PrivacyPrivilegesDialog"));
        afterSplash(again);
        assertEquals(CleanWasteActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void refusingTwiceClosesTheAppAndAsksAgainNextTime() {
        LaunchActivity activity = launch();
        // Refusing in the first dialog opens a second dialog, also not cancelable, under its own
        // tag.
        click(dialog(activity, "PrivacyPrivilegesDialog"), R.id.tv_not_use);
        DialogFragment reconfirm = dialog(activity, "privacyReconfirmDialog");
        assertNotNull(reconfirm);
        assertFalse(reconfirm.isCancelable());

        // Offset 3 in the reconfirm text hits a span that opens the privacy policy page.
        clickSpan((TextView) reconfirm.getDialog().findViewById(R.id.privacy_reconfirm_desc), 3);
        Params params = nextStarted(activity).getParcelableExtra(Constant.EXTRA_PAGE_PARAMS);
        assertEquals(Constant.PRIVATE_POLICY, params.getUrl());

        // Refusing again finishes the activity without storing consent, so the next launch shows
        // the privacy dialog again.
        click(reconfirm, R.id.tv_not_use);
        assertTrue(activity.isFinishing());
        assertFalse(PrefsUtils.getBoolean(activity, CONSENT, false));
        assertNotNull(dialog(launch(), "PrivacyPrivilegesDialog"));
    }

    @Test
    public void agreeingOnReconfirmStoresConsentWhereTheSplashReadsIt() {
        LaunchActivity activity = launch();
        click(dialog(activity, "PrivacyPrivilegesDialog"), R.id.tv_not_use);
        // Agreeing here keeps the launch screen open; the relaunch showing no privacy dialog
        // proves the consent was written under the key the launch screen reads.
        click(dialog(activity, "privacyReconfirmDialog"), R.id.tv_agree);
        assertFalse(activity.isFinishing());

        LaunchActivity relaunched = launch();
        assertNull(dialog(relaunched, "PrivacyPrivilegesDialog"));
    }

    @Test
    public void permissionRulesShowAppNameAndTheSettingsLinkOnlyWhenAsked() {
        String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        PermissionDescription plain = Robolectric.buildActivity(PermissionDescription.class).setup().get();
        assertTrue(((TextView) plain.findViewById(R.id.tv_permission_rule_content)).getText().toString().contains(appName));
        // Without an extra the rules page names the app and keeps the settings link INVISIBLE, so
        // it still takes layout space.
        assertEquals(View.INVISIBLE, plain.findViewById(R.id.tv_permission_manage).getVisibility());

        // TYPE_PERMISSION set to 1 makes the link visible; clicking it opens the system
        // app-details settings for this package.
        Intent rule = new Intent(RuntimeEnvironment.getApplication(), PermissionDescription.class).putExtra(Constant.TYPE_PERMISSION, 1);
        PermissionDescription withLink = Robolectric.buildActivity(PermissionDescription.class, rule).setup().get();
        View link = withLink.findViewById(R.id.tv_permission_manage);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent settings = nextStarted(withLink);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + withLink.getPackageName(), settings.getDataString());
    }
}
