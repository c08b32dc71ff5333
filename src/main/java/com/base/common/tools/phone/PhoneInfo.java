/*
 * Reads a phone ROM's version string by running "getprop" for each property key in turn and
 * keeping the first non-empty answer. The OPPO and VIVO subclasses set the manufacturer name and
 * their own key list in their constructors, which getOs then walks. VIVO adds checks on that
 * version string, and both subclasses test Build.MODEL for model substrings, ignoring case.
 */
package com.base.common.tools.phone;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 手机 ROM 信息获取
 */
public class PhoneInfo {

    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";

    /**
     * This field is static and shared, so each OPPO or VIVO constructor overwrites it, and the
     * most recently built instance decides its value.
     */
    public static String mManufacturer;

    /**
     * Set only by subclass constructors. On a plain PhoneInfo it stays null, so getOs returns its
     * default.
     */
    public String[] romPropKeys;


    /**
     * Returns only the first line of the command's output. That is null when there is no output,
     * and null when starting or reading fails with an IOException.
     */
    public final String execCommand(String command) {
        BufferedReader reader = null;
        String msg = "";
        try {
            Process p = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            msg = reader.readLine();
            reader.close();
            // The process is destroyed once its first line is read, so any further output is
            // discarded.
            p.destroy();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return msg;
    }


    public String getOs() {
        // This default is returned when no key is set or every key gives empty output.
        String ret = "1.1.1";
        if (romPropKeys != null) {
            // Keys are tried in array order, and the first non-empty value stops the loop.
            for (String propKey : romPropKeys) {
                String text = execCommand("getprop " + propKey);
                if (!TextUtils.isEmpty(text)) {
                    ret = text;
                    break;
                }
            }
        }
        return ret;
    }

    public static final class OPPO extends PhoneInfo {

        public OPPO() {
            mManufacturer = PhoneInfo.ROM_OPPO;
            romPropKeys = new String[]{
                    "ro.build.version.opporom",
                    "ro.rom.different.version"
            };
        }

        public boolean oppoAx() {
            String model = Build.MODEL;
            // Example: the model "oppo a5" becomes "OPPO A5", which contains "OPPO A", so this
            // returns true.
            if (!TextUtils.isEmpty(model) && model.toUpperCase().contains("OPPO A")) {
                return true;
            } else {
                return false;
            }
        }

        public boolean oppoR15() {
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model) && model.toUpperCase().contains("PAC")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static final class VIVO extends PhoneInfo {

        public VIVO() {
            mManufacturer = PhoneInfo.ROM_VIVO;
            romPropKeys = new String[]{"ro.vivo.os.build.display.id"};
        }

        public String getVivoRom() {
            return getOs();
        }

        public boolean isGreaterOS4() {
            String rom = getOs();
            if (!TextUtils.isEmpty(rom) && rom.toUpperCase().contains("OS_")) {
                // The index points just past the first "OS_" in the upper-cased string.
                int i = rom.toUpperCase().indexOf("OS_") + 3;
                // All digits after "OS_" are read. Example: "OS_10.0" parses as 10 and returns
                // true. With no digit there, parseInt throws, and the exception is caught below.
                String sub = rom.toUpperCase().substring(i).split("\\D", 2)[0];
                try {
                    int val = Integer.parseInt(sub);
                    // Example: "OS_3.1" gives 3, which is below 4, so the method returns false.
                    if (val >= 4) {
                        return true;
                    }
                } catch (Exception e) {
                    // 版本号无法解析时视为低于 OS 4
                }
            }
            return false;
        }

        /**
         * 是否是 VIVO OS 4
         *
         * @return {boolean}
         */
        public boolean vivoOS4() {
            String rom = getOs();
            // This is a plain substring test on the upper-cased version string, with no number
            // parsing.
            if (!TextUtils.isEmpty(rom) && rom.toUpperCase().contains("OS_4")) {
                return true;
            }
            return false;
        }

        public boolean vivoX21() {
            if (vivoOS4()) {
                // The model is checked only for ROMs that vivoOS4 accepts, and the match ignores
                // case.
                return Build.MODEL.toUpperCase().contains("VIVO X21");
            }
            return false;
        }

    }
}
