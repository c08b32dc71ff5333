/*
 * Holds guide and login-tab settings as raw strings plus a main tab index, and turns the two guide
 * strings into booleans that fall back to a caller-supplied default string.
 */
package com.base.config.multiapps.bean.config;

import android.text.TextUtils;

public class ShowGuideItem {

    public String smsGuidePre;
    public String loginGuide;
    public int defaultMainTabIndex;
    public String defaultLoginTab;

    public ShowGuideItem() {
        // Zero is already the int default, so this line only makes the starting tab index
        // explicit.
        this.defaultMainTabIndex = 0;
    }

    public String getDefaultLoginTab() {
        return defaultLoginTab;
    }

    public int getDefaultMainTabIndex() {
        return defaultMainTabIndex;
    }

    public String getLoginGuide() {
        return loginGuide;
    }

    public String getSmsGuidePre() {
        return smsGuidePre;
    }

    /**
     * A non-empty loginGuide decides alone: "TRUE" gives true, "no" gives false even when def is
     * "true"; only a null or empty loginGuide lets def decide, again matching "true"
     * case-insensitively.
     */
    public boolean isLoginGuidePre(String def) {
        if (!TextUtils.isEmpty(loginGuide)) {
            if ("true".equalsIgnoreCase(loginGuide)) {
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
     * Same rule as isLoginGuidePre applied to smsGuidePre, e.g. smsGuidePre null and def "True"
     * gives true.
     */
    public boolean isSmsGuidePre(String def) {
        if (!TextUtils.isEmpty(smsGuidePre)) {
            if ("true".equalsIgnoreCase(smsGuidePre)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(def) && "true".equalsIgnoreCase(def)) {
                return true;
            }
        }
        return false;
    }

    public void setDefaultLoginTab(String defaultLoginTab) {
        this.defaultLoginTab = defaultLoginTab;
    }

    public void setDefaultMainTabIndex(int defaultMainTabIndex) {
        this.defaultMainTabIndex = defaultMainTabIndex;
    }

    public void setLoginGuide(String loginGuide) {
        this.loginGuide = loginGuide;
    }

    public void setSmsGuidePre(String smsGuidePre) {
        this.smsGuidePre = smsGuidePre;
    }
}
