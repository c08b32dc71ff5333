/*
 * Tests PermissionUtil's checks and FloatWindowManager's ways of asking for the overlay
 * permission, on a plain ROM, on vivo and on MIUI. The OpsByNumber shadow routes checkOp to
 * checkOpNoThrow, so modes set through setOp reach the helpers. plainRom resets each test to a
 * non-MIUI device made by "Google"; tests switch manufacturer or miuiCache themselves. Grants come
 * from Robolectric shadows: the overlay through ShadowSettings, app ops through setOp, and runtime
 * permissions through the application shadow.
 */
package com.base.common.tools.rom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.base.common.tools.rom.utils.RomUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PermissionUtilTest.OpsByNumber.class)
public class PermissionUtilTest {

    /**
     * Robolectric answers the app-op modes it was given through checkOpNoThrow only; the helpers ask
     * checkOp by op number.
     */
    @Implements(AppOpsManager.class)
    public static class OpsByNumber extends ShadowAppOpsManager {
        @Implementation
        protected int checkOp(int op, int uid, String packageName) {
            // This answers with the mode stored through setMode for that op, uid and package.
            return checkOpNoThrow(op, uid, packageName);
        }
    }

    private Application app;

    @Before
    public void plainRom() {
        app = RuntimeEnvironment.getApplication();
        // Setting miuiCache directly fixes the MIUI answer, so no detection runs; false means a
        // plain ROM.
        RomUtils.miuiCache = false;
        // "Google" is used as a manufacturer other than the vivo case that one test sets itself.
        ShadowBuild.setManufacturer("Google");
    }

    private void setOp(int op, int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is stored for this process's uid and the app's package, under the numeric op.
        shadowOf(ops).setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void overlayMissingIsAskedForThenSettingsOpenOnThisApp() {
        ShadowSettings.setCanDrawOverlays(false);
        // With overlays refused by Settings, the plain-ROM check reports no permission.
        assertFalse(PermissionUtil.hasFloatWindowPermission(app));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // answers collects every value the callback reports; after the confirm click it must hold
        // exactly one true.
        FloatWindowManager.getInstance().applyPermission(activity, answers::add);
        AlertDialog dialog = FloatWindowManager.getInstance().dialog;
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work posted by the click runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[true]", answers.toString());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // Settings opens on this app through a "package:" URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PermissionUtil.hasFloatWindowPermission(app));
    }

    @Test
    public void vivoAsksItsOwnOverlayOpAndOpensItsOwnPage() {
        ShadowBuild.setManufacturer("vivo");
        // On vivo, an overlay grant from Settings is not enough: the result follows the
        // SYSTEM_ALERT_WINDOW app op, false while it is ignored and true once it is allowed.
        ShadowSettings.setCanDrawOverlays(true);
        setOp(AppOpsManager.OP_SYSTEM_ALERT_WINDOW, AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionUtil.hasFloatWindowPermission(app));
        setOp(AppOpsManager.OP_SYSTEM_ALERT_WINDOW, AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtil.hasFloatWindowPermission(app));

        FloatWindowManager.getInstance().applyPermissionDirect(app);
        // vivo gets its own permission page action, started from the application context passed
        // in.
        assertEquals("permission.intent.action.softPermissionDetail",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void miuiNeedsTheAppOpBesideTheRuntimeGrant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        setOp(AppOpsManager.OP_READ_SMS, AppOpsManager.MODE_IGNORED);
        // Off MIUI, the runtime grant alone passes even with the op ignored.
        assertTrue(PermissionUtil.hasReadSmsPermission(app));
        assertTrue(PermissionUtil.hasShowWhenLockedPermission(app));

        RomUtils.miuiCache = true;
        // On MIUI, both the runtime grant and an allowed op are needed: dropping either one makes
        // the check fail.
        assertFalse(PermissionUtil.hasReadSmsPermission(app));
        setOp(AppOpsManager.OP_READ_SMS, AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtil.hasReadSmsPermission(app));
        shadowOf(app).denyPermissions(Manifest.permission.READ_SMS);
        assertFalse(PermissionUtil.hasReadSmsPermission(app));
    }
}
