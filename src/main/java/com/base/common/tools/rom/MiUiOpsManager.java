/*
 * Reads this app's mode for a named AppOpsManager operation by reflection and maps it to a status
 * code: 0 allowed, 1 ask, -1 any other mode or a lookup error, -2 cannot query. The constructor
 * resolves checkOp and the MODE_ALLOWED and MODE_ASK values once. isMiUiAllowed then turns an op
 * constant's field name into its number and queries it for this process's uid and package. The
 * static helpers build a fresh instance for each op and combine the codes with AND.
 */
package com.base.common.tools.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小米系统权限管理工具类
 */

public class MiUiOpsManager {

    /**
     * These fields stay null or 0 below API 19 or if the lookup in the constructor throws (modeAsk
     * stays -1, no mode, where AppOpsManager has no MODE_ASK; modeAllowed is read before that
     * lookup). With a null member, isMiUiAllowed returns -2.
     */
    public AppOpsManager appOpsManager;
    public Method checkOpMethod;
    public Context context;
    public int modeAllowed; //允许
    public int modeAsk = -1; //询问

    public MiUiOpsManager(Context context){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }
        this.context = context;
        appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        try{
            // checkOp(int op, int uid, String packageName) is resolved once here and reused by
            // every query on this instance.
            checkOpMethod = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            Field field = AppOpsManager.class.getField("MODE_ALLOWED");
            field.setAccessible(true);
            // For a static field the argument to getInt is ignored. Read before MODE_ASK is looked
            // up, so a missing MODE_ASK still leaves modeAllowed set.
            modeAllowed = field.getInt(AppOpsManager.class);
            Field fieldAsk = AppOpsManager.class.getField("MODE_ASK");
            fieldAsk.setAccessible(true);
            modeAsk = fieldAsk.getInt(AppOpsManager.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查看是否获得了某个权限
     * @param appOp 权限值
     * @return 0 允许， 1 询问， -1 未获得权限或查询出错， -2 无法查询
     */
    public int isMiUiAllowed(String appOp){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return -2;
        }
        if(context == null || appOpsManager == null || checkOpMethod == null){
            return -2;
        }
        try{
            // appOp is the name of a static int constant on AppOpsManager, such as "OP_READ_SMS".
            // An unknown name makes getField throw, which ends in -1.
            Field field = AppOpsManager.class.getField(appOp);
            if(field != null){
                field.setAccessible(true);
                int value = field.getInt(AppOpsManager.class);
                int mode = (Integer) checkOpMethod.invoke(appOpsManager, value, android.os.Process.myUid(), context.getPackageName());
                // The ask test runs before the allowed test. For example, a mode equal to
                // modeAllowed returns 0, while any other mode, such as the ignored mode, returns
                // -1.
                if (mode == modeAsk) {
                    return 1;
                } else if(mode != modeAllowed) {
                    return -1;
                }
            }
            return 0;
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 是否有读写联系人的权限
     * @return true 有 false 没有
     */
    public static boolean checkContactsPermission(Context context){
        // Two separate instances are built, each repeating the reflective setup, and both ops must
        // report 0.
        boolean hasContactPermission = new MiUiOpsManager(context).isMiUiAllowed("OP_READ_CONTACTS")==0;
        boolean hasWriteContactsPermission = new MiUiOpsManager(context).isMiUiAllowed("OP_WRITE_CONTACTS")==0;
        return hasContactPermission && hasWriteContactsPermission;
    }

    /**
     * 是否有读取联系人和信息权限
     * @return true 有 false 没有
     */
    public static boolean checkSmsPermission(Context context){
        // && stops early: if the SMS check is false, the contact ops are never queried.
        return checkReadSmsPermission(context) && checkContactsPermission(context);
    }

    /**
     * 是否有接收和读取信息的权限
     * @return true 有 false 没有
     */
    public static boolean checkReadSmsPermission(Context context){
        boolean hasReceiveSms = new MiUiOpsManager(context).isMiUiAllowed("OP_RECEIVE_SMS")==0;
        boolean hasReadSms =  new MiUiOpsManager(context).isMiUiAllowed("OP_READ_SMS")==0;
        return hasReceiveSms && hasReadSms;
    }

    public static boolean checkLockedPermission(Context context){
        return new MiUiOpsManager(context).isMiUiAllowed("OP_SHOW_WHEN_LOCKED")==0;
    }

    public static boolean checkInstallShortcutPermission(Context context){
        return new MiUiOpsManager(context).isMiUiAllowed("OP_INSTALL_SHORTCUT") == 0;
    }

    public static boolean checkAutoStartPermission(Context context){
        return new MiUiOpsManager(context).isMiUiAllowed("OP_AUTO_START") == 0;
    }

    public static boolean checkAutoStartAndLockPermission(Context context){
        // Both checks run before the results are combined, because each result is stored in a
        // local first.
        boolean lock = checkLockedPermission(context);
        boolean auto = checkAutoStartPermission(context);
        return lock && auto;
    }

    public static boolean checkNotificationSmsPermission(Context context){
        return new MiUiOpsManager(context).isMiUiAllowed("OP_READ_NOTIFICATION_SMS")==0;
    }

    public static boolean checkCallPhonePermission(Context context){
        return new MiUiOpsManager(context).isMiUiAllowed("OP_CALL_PHONE")==0;
    }

    /**
     * 是否有写信息的权限
     * @return true 有 false 没有
     */
    public static boolean checkWriteSmsPermission(Context context){
        boolean hasSendSms = new MiUiOpsManager(context).isMiUiAllowed("OP_SEND_SMS")==0;
        boolean hasWriteSms = new MiUiOpsManager(context).isMiUiAllowed("OP_WRITE_SMS")==0;
        return hasSendSms && hasWriteSms;
    }

    /**
     * 接收和读取信息的权限是否都处于询问状态
     */
    public static boolean isAskReadSmsPermission(Context context){
        // Only the ask state counts, so a mix of ask and allowed returns false.
        boolean askReceiveSms = new MiUiOpsManager(context).isMiUiAllowed("OP_RECEIVE_SMS")==1;
        boolean askReadSms =  new MiUiOpsManager(context).isMiUiAllowed("OP_READ_SMS")==1;
        return askReceiveSms && askReadSms;
    }

    /**
     * 接收和读取信息的权限是否都被拒绝
     */
    public static boolean isDenyReadSmsPermission(Context context){
        // -1 also comes from reflection errors, so a failed lookup on both ops reads as denied.
        boolean deniedReceiveSms = new MiUiOpsManager(context).isMiUiAllowed("OP_RECEIVE_SMS")==-1;
        boolean deniedReadSms =  new MiUiOpsManager(context).isMiUiAllowed("OP_READ_SMS")==-1;
        return deniedReceiveSms && deniedReadSms;
    }
}
