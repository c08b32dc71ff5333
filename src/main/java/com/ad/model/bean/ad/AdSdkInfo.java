/*
 * Serializable, cloneable description of one SDK ad: its action strings, package, download flag,
 * title, URL and an optional creative. The constructor sets every String field to "" and download
 * to false, so these start non-null, while creativeInfo starts null. Only setTitle and setUrl run
 * their input through StringUtils.decode. The other setters store values unchanged, and any setter
 * can still store null.
 */
package com.ad.model.bean.ad;

import android.support.annotation.Nullable;

import com.ad.utils.StringUtils;

import java.io.Serializable;

public class AdSdkInfo implements Serializable, Cloneable {
    public String action;
    public String clickAction;
    public String clickStatus;
    public AdSdkCreativeInfo creativeInfo;
    public boolean download;
    public String pkg;
    public String staticType;
    public String title;
    public String url;

    public AdSdkInfo() {
        this.title = "";
        this.pkg = "";
        this.download = false;
        this.url = "";
        this.clickStatus = "";
        this.action = "";
        this.clickAction = "";
        this.staticType = "";
    }

    public String getAction() {
        return this.action;
    }

    public String getClickAction() {
        return this.clickAction;
    }

    public String getClickStatus() {
        return this.clickStatus;
    }

    /**
     * Returns null until setCreativeInfo is called, because the constructor leaves this field
     * unset.
     */
    @Nullable
    public AdSdkCreativeInfo getCreativeInfo() {
        return this.creativeInfo;
    }

    public String getPkg() {
        return this.pkg;
    }

    public String getStaticType() {
        return this.staticType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isDownload() {
        return this.download;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickStatus(String clickStatus) {
        this.clickStatus = clickStatus;
    }

    public void setCreativeInfo(AdSdkCreativeInfo creativeInfo) {
        this.creativeInfo = creativeInfo;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setStaticType(String staticType) {
        this.staticType = staticType;
    }

    public void setTitle(String title) {
        this.title = StringUtils.decode(title);
    }

    public void setUrl(String url) {
        this.url = StringUtils.decode(url);
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share one AdSdkCreativeInfo
     * object, and a change to it through either shows in both. Because the class implements
     * Cloneable, Object.clone does not throw here and the null return is not reached through it.
     */
    @Override
    public AdSdkInfo clone() {
        try {
            return (AdSdkInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
