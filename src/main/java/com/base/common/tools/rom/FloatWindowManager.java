/*
 * Decides whether the app may draw overlay windows and, when it may not, asks the user in a
 * confirm dialog before sending them to the matching settings screen. Below Android 6.0 the check
 * and the request are routed by ROM family to the vendor helper classes. From 6.0 on they go
 * through the platform overlay setting, though Meizu and Vivo are still sent to their own helpers.
 * Each request method wraps the caller's OnConfirmResult, so the caller hears the user's choice
 * before any settings screen opens. One shared instance holds the single dialog field, so a new
 * prompt first dismisses one that is still showing.
 */
package com.base.common.tools.rom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;

import com.base.common.tools.rom.utils.HuaweiUtils;
import com.base.common.tools.rom.utils.MeizuUtils;
import com.base.common.tools.rom.utils.MiuiUtils;
import com.base.common.tools.rom.utils.OppoUtils;
import com.base.common.tools.rom.utils.QikuUtils;
import com.base.common.tools.rom.utils.RomUtils;
import com.base.common.tools.rom.utils.VivoUtils;
import com.base.commontools.R;

import java.lang.reflect.Field;

/**
 * 悬浮窗权限申请
 */

public class FloatWindowManager {

    public interface OnConfirmResult {
        /// 尽量在此函数里 如果用户同意了 进行悬浮窗的创建
        /// result true 用户同意 false 用户不同意
        void confirmResult(boolean result);
    }

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully built object.
     */
    public static volatile FloatWindowManager instance;

    /**
     * Creates the shared instance on first use. The second null check, inside the lock, stops two
     * threads that both saw null from each creating an instance.
     */
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * The last dialog shown by showPermissionDialog, kept so that a later prompt can dismiss it
     * first.
     */
    public AlertDialog dialog;


    /**
     * 检查悬浮窗权限 若没有 进行提示用户是否跳转去设置权限
     * false 没有权限 提示用户是否跳转
     */
    public boolean checkFloatPermission(Context context) {
        Log.i("FloatWindowManager", "Start check permission");
        boolean checkSuccess = checkPermission(context);

        // When the check fails, the prompt is shown with no caller callback; the request methods
        // skip a null callback, so a yes only leads to the settings jump. The returned value is
        // the state before any prompt, so a caller learns of a later grant only by checking again.
        if (!checkSuccess) {
            applyPermission(context, null);
        }

        return checkSuccess;
    }



    /**
     * 检测悬浮窗权限
     */
    public boolean checkPermission(Context context) {
        //6.0 版本之后由于 google 增加了对悬浮窗权限的管理，所以方式就统一了
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below 6.0 the first matching ROM test wins, in this order. A ROM that matches none
            // of them falls through to isOverlayAllowed.
            if (RomUtils.checkIsMiuiRom()) {
                return checkMiuiFloatWindowPermission(context);
            } else if (RomUtils.checkIsMeizuRom()) {
                return checkMeizuFloatWindowPermission(context);
            } else if (RomUtils.checkIsHuaweiRom()) {
                return checkHuaweiFloatWindowPermission(context);
            } else if (RomUtils.checkIs360Rom()) {
                return checkQikuFloatWindowPermission(context);
            } else if (RomUtils.isOppoSystem()) {
                return checkOppoFloatWindowPermission(context);
            } else if (RomUtils.isVivoSystem()) {
                return checkVivoFloatWindowPermission(context);
            }
        }

        return isOverlayAllowed(context);
    }

    //系统判断方式在 6.0 以上才生效
    public final boolean isOverlayAllowed(Context context) {
        // Meizu and Vivo use their vendor checks on every Android version, ahead of the platform
        // call.
        if (RomUtils.checkIsMeizuRom()) {
            return checkMeizuFloatWindowPermission(context);
        } else if (RomUtils.isVivoSystem()) {
            return checkVivoFloatWindowPermission(context);
        } else {
            // Starts as true, so below 6.0, or when the reflective call throws, the method reports
            // the permission as granted.
            Boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Class[] parameterTypes = {Context.class};
                    // Settings.canDrawOverlays is invoked by reflection with a null receiver
                    // because it is static. The boxed Boolean it returns becomes the result.
                    result = (Boolean) Settings.class.getDeclaredMethod("canDrawOverlays", parameterTypes).invoke(null, context);
                } catch (Exception e) {
                    Log.e("FloatWindowManager", Log.getStackTraceString(e));
                }
            }
            return result;
        }
    }



    /**
     * 请求权限
     */
    public void applyPermission(Context context, OnConfirmResult requestFloatResult) {
        // Below 6.0, on a ROM that matches none of these families, no dialog is shown and the
        // callback is never called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) {
                requestMiuiPermission(context, requestFloatResult);
            } else if (RomUtils.checkIsMeizuRom()) {
                requestMeizuPermission(context, requestFloatResult);
            } else if (RomUtils.checkIsHuaweiRom()) {
                requestHuaweiPermission(context, requestFloatResult);
            } else if (RomUtils.checkIs360Rom()) {
                request360Permission(context, requestFloatResult);
            } else if (RomUtils.isOppoSystem()) {
                requestOppoPermission(context, requestFloatResult);
            }
        } else {
            // From 6.0 on, every ROM goes through requestOverlayPermission, which still sends
            // Meizu to its own flow.
            requestOverlayPermission(context, requestFloatResult);
        }
    }

    /**
     * 直接配置权限
     */
    public void applyPermissionDirect(Context context) {
        // Unlike applyPermission, this opens the settings screen at once, with no dialog and no
        // callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) {
                MiuiUtils.applyMiuiPermission(context);
            } else if (RomUtils.checkIsHuaweiRom()) {
                HuaweiUtils.applyPermission(context);
            } else if (RomUtils.checkIs360Rom()) {
                QikuUtils.applyPermission(context);
            } else if (RomUtils.isOppoSystem()) {
                OppoUtils.applyOppoPermission(context);
            } else if (RomUtils.isVivoSystem()) {
                VivoUtils.applyPermission(context);
            }
        } else {
            // On 6.0 and later, Meizu and Vivo open their vendor screens and every other ROM gets
            // the platform overlay settings page.
            if (RomUtils.checkIsMeizuRom()) {
                MeizuUtils.applyPermission(context);
            } else if (RomUtils.isVivoSystem()) {
                VivoUtils.applyPermission(context);
            } else {
                // The exception is caught here because the helper throws when the reflected field
                // is absent.
                try {
                    commonROMPermissionApplyInternal(context);
                } catch (Exception e) {
                    Log.e("FloatWindowManager", "Throw exception " +
                            e.getMessage(), e);
                }
            }
        }
    }


    /**
     * Builds and starts the platform overlay settings intent for this package. The action string
     * is read by reflection from Settings, so a platform without that field throws
     * NoSuchFieldException to the caller.
     */
    public static void commonROMPermissionApplyInternal(Context context) throws
            NoSuchFieldException, IllegalAccessException {
        Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

        Intent intent = new Intent(field.get(null).toString());
        // NEW_TASK lets the activity start from a non-Activity context, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A URI of "package:" followed by the app's package name points the settings screen at
        // this app.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * These check wrappers pass the context straight to the vendor helper and return its answer
     * unchanged.
     */
    public final boolean checkHuaweiFloatWindowPermission(Context context) {
        return HuaweiUtils.checkFloatWindowPermission(context);
    }


    public final boolean checkMeizuFloatWindowPermission(Context context) {
        return MeizuUtils.checkFloatWindowPermission(context);
    }


    public final boolean checkMiuiFloatWindowPermission(Context context) {
        return MiuiUtils.checkFloatWindowPermission(context);
    }


    public final boolean checkOppoFloatWindowPermission(Context context) {
        return OppoUtils.checkFloatWindowPermission(context);
    }

    public final boolean checkQikuFloatWindowPermission(Context context) {
        return QikuUtils.checkFloatWindowPermission(context);
    }

    public final boolean checkVivoFloatWindowPermission(Context context) {
        return VivoUtils.checkFloatWindowPermission(context);
    }

    public final void requestOverlayPermission(final Context context, final OnConfirmResult requestFloatResult) {
        // Meizu is routed to its own flow before the version check, so it gets a prompt on any
        // Android version.
        if (RomUtils.checkIsMeizuRom()) {
            requestMeizuPermission(context, requestFloatResult);
        } else {
            // Below 6.0, a non-Meizu call does nothing: it shows no dialog and calls no callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showFloatPermissionTip(context, new OnConfirmResult() {
                    @Override
                    public void confirmResult(boolean confirm) {
                        // The caller hears the choice first. The settings screen opens only after
                        // that, and only on yes.
                        if (requestFloatResult != null) {
                            requestFloatResult.confirmResult(confirm);
                        }
                        if (confirm) {
                            try {
                                commonROMPermissionApplyInternal(context);
                            } catch (Exception e) {
                                Log.e("FloatWindowManager", Log.getStackTraceString(e));
                            }
                        } else {
                            Log.d("FloatWindowManager", "user manually refuse OVERLAY_PERMISSION");
                        }
                    }
                });
            }
        }
    }

    /**
     * Each vendor request here has the same shape: show the shared tip, pass the choice to the
     * caller's callback if one was given, then on yes open that vendor's permission screen.
     */
    public final void requestHuaweiPermission(final Context context, final OnConfirmResult requestFloatResult) {
        Log.i("FloatWindowManager", "Request HAWEI permission");
        showFloatPermissionTip(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (requestFloatResult != null) {
                    requestFloatResult.confirmResult(confirm);
                }
                if (confirm) {
                    HuaweiUtils.applyPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }


    public final void requestMeizuPermission(final Context context, final OnConfirmResult requestFloatResult) {
        Log.i("FloatWindowManager", "Request Flyme permission");
        showFloatPermissionTip(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (requestFloatResult != null) {
                    requestFloatResult.confirmResult(confirm);
                }
                if (confirm) {
                    MeizuUtils.applyPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    public final void requestMiuiPermission(final Context context, final OnConfirmResult requestFloatResult) {
        Log.i("FloatWindowManager", "Request MIUI permission");
        showFloatPermissionTip(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (requestFloatResult != null) {
                    requestFloatResult.confirmResult(confirm);
                }
                if (confirm) {
                    MiuiUtils.applyMiuiPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }


    public final void requestOppoPermission(final Context context, final OnConfirmResult requestFloatResult) {
        showFloatPermissionTip(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (requestFloatResult != null) {
                    requestFloatResult.confirmResult(confirm);
                }
                if (confirm) {
                    OppoUtils.applyOppoPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    /**
     * Every request uses this one message resource, so the tip text is the same on every ROM.
     */
    public final void showFloatPermissionTip(Context context, OnConfirmResult requestFloatResult) {
        showPermissionDialog(context, context.getResources().getString(R.string.your_phone_not_hava_float_permission), requestFloatResult);
    }



    public final void request360Permission(final Context context, final OnConfirmResult requestFloatResult) {
        Log.i("FloatWindowManager", "Request 360 permission");
        showFloatPermissionTip(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (requestFloatResult != null) {
                    requestFloatResult.confirmResult(confirm);
                }
                if (confirm) {
                    QikuUtils.applyPermission(context);
                } else {
                    Log.e("FloatWindowManager", "ROM:360, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    public final void showPermissionDialog(Context context, String tip, final OnConfirmResult requestFloatResult) {
        // Only one prompt is kept. A dialog that is still showing is dismissed before the field is
        // replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        Resources r = context.getResources();
        String positiveText = r.getString(R.string.turn_on_now);
        String negativeText = r.getString(R.string.not_turn_on);
        // The dialog is cancelable, so back or an outside touch closes it without running either
        // button listener, and the callback then gets no answer.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(tip)
                .setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // requestFloatResult must not be null here. Within this class,
                                // each caller passes its own non-null wrapper.
                                requestFloatResult.confirmResult(true);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(negativeText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestFloatResult.confirmResult(false);
                                dialog.dismiss();
                            }
                        }).create();

        // show must run before getButton, because the dialog's buttons exist only once it has been
        // shown.
        dialog.show();

        try{
            // View.setTextAppearance(int) exists only from API 23, hence the version check. The
            // try block keeps a styling failure from affecting the dialog, which is already on
            // screen.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btn.setTextAppearance(R.style.AlertDialogTextAppearance);
                btn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btn.setTextAppearance(R.style.AlertDialogTextAppearance);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
