/*
 * Holds feature switches as raw strings and turns each into a boolean. Most is-methods take a
 * default string def that is used only when the stored value is null or empty; once the stored
 * value is non-empty it wins even over def. isSupportMiniGame instead ORs the stored value with
 * def, and isAutoShowOnekeyLogin takes no default at all. The constructor pre-sets two switches,
 * so those checks behave differently on a fresh instance.
 */
package com.base.config.multiapps.bean.config;

import android.text.TextUtils;

public class ShowItem {

    public String notification;
    public String sms;
    public String cleanDailyInfo;
    public String miniGame;
    public String stepRecord;
    public String lockScreenGuide;
    public String lockScreen;
    public String autoShowOnekeyLogin;
    public String virus;
    public String callPhone;
    public String shopProtect;

    /**
     * With these defaults a new instance answers isNotification true and isLockScreenGuide false
     * whatever def is passed, until a setter replaces the value with null or an empty string.
     */
    public ShowItem() {
        this.notification = "true";
        this.lockScreenGuide = "false";
    }

    public String getAutoShowOnekeyLogin() {
        return autoShowOnekeyLogin;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public String getCleanDailyInfo() {
        return cleanDailyInfo;
    }

    public String getLockScreen() {
        return lockScreen;
    }

    public String getLockScreenGuide() {
        return lockScreenGuide;
    }

    public String getMiniGame() {
        return miniGame;
    }

    public String getNotification() {
        return notification;
    }

    public String getShopProtect() {
        return shopProtect;
    }

    public String getSms() {
        return sms;
    }

    public String getStepRecord() {
        return stepRecord;
    }

    public String getVirus() {
        return virus;
    }

    /**
     * Only a case-insensitive "true" yields true; null, "false" and any other text all yield
     * false.
     */
    public boolean isAutoShowOnekeyLogin() {
        if ("true".equalsIgnoreCase(autoShowOnekeyLogin)) {
            return true;
        }
        if ("false".equalsIgnoreCase(autoShowOnekeyLogin)) {
            return false;
        }
        return false;
    }

    /**
     * Pattern shared by the switch checks below: callPhone "True" gives true, callPhone "off"
     * gives false even with def "true", and callPhone null or "" falls back to whether def equals
     * "true" ignoring case.
     */
    public boolean isCallPhone(String def) {
        if (!TextUtils.isEmpty(callPhone)) {
            if ("true".equalsIgnoreCase(callPhone)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same precedence as isCallPhone, read from cleanDailyInfo.
     */
    public boolean isCleanDailyInfo(String def) {
        if (!TextUtils.isEmpty(cleanDailyInfo)) {
            if ("true".equalsIgnoreCase(cleanDailyInfo)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same precedence as isCallPhone; lockScreen starts null, so a fresh instance follows def.
     */
    public boolean isLockScreen(String def) {
        if (!TextUtils.isEmpty(lockScreen)) {
            if ("true".equalsIgnoreCase(lockScreen)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    /**
     * lockScreenGuide starts as "false", a non-empty value, so def is ignored here unless the
     * field was set to null or empty.
     */
    public boolean isLockScreenGuide(String def){
        if (!TextUtils.isEmpty(lockScreenGuide)) {
            if ("true".equalsIgnoreCase(lockScreenGuide)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    /**
     * notification starts as "true", so a fresh instance returns true even for def "false".
     */
    public boolean isNotification(String def) {
        if (!TextUtils.isEmpty(notification)) {
            if ("true".equalsIgnoreCase(notification)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same precedence as isCallPhone; isSms and isVirus below follow it too.
     */
    public boolean isShopProtect(String def) {
        if (!TextUtils.isEmpty(shopProtect)) {
            if ("true".equalsIgnoreCase(shopProtect)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSms(String def) {
        if (!TextUtils.isEmpty(sms)) {
            if ("true".equalsIgnoreCase(sms)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other checks this is an OR: miniGame "false" with def "true" still returns true,
     * and null with null returns false; Boolean.TRUE.toString() is "true".
     */
    public boolean isSupportMiniGame(String def) {
        if (Boolean.TRUE.toString().equalsIgnoreCase(miniGame) || Boolean.TRUE.toString().equalsIgnoreCase(def)) {
            return true;
        }
        return false;
    }

    /**
     * Gives the same results as the other checks; a null or empty def falls through to false.
     */
    public boolean isSupportStepRecord(String def) {
        if (!TextUtils.isEmpty(stepRecord)) {
            return "true".equalsIgnoreCase(stepRecord);
        } else {
            if (!TextUtils.isEmpty(def)) {
                return "true".equalsIgnoreCase(def);
            }
        }
        return false;
    }

    public boolean isVirus(String def) {
        if (!TextUtils.isEmpty(virus)) {
            if ("true".equalsIgnoreCase(virus)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setters store strings as given; the is-methods compare ignoring case, so "TRUE" and "true"
     * act alike.
     */
    public void setAutoShowOnekeyLogin(String autoShowOnekeyLogin) {
        this.autoShowOnekeyLogin = autoShowOnekeyLogin;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public void setCleanDailyInfo(String cleanDailyInfo) {
        this.cleanDailyInfo = cleanDailyInfo;
    }

    public void setLockScreen(String lockScreen) {
        this.lockScreen = lockScreen;
    }

    public void setLockScreenGuide(String lockScreenGuide) {
        this.lockScreenGuide = lockScreenGuide;
    }

    public void setMiniGame(String miniGame) {
        this.miniGame = miniGame;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setShopProtect(String shopProtect) {
        this.shopProtect = shopProtect;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public void setStepRecord(String stepRecord) {
        this.stepRecord = stepRecord;
    }

    public void setVirus(String virus) {
        this.virus = virus;
    }
}
