/*
 * Holds three strings, appKey, pid and subPid, with plain getters and setters; nothing here checks
 * or combines them.
 */
package com.base.config.multiapps.bean.config;

public class TaoKe {

    public String appKey;
    public String pid;
    public String subPid;

    public String getAppKey() {
        return appKey;
    }

    public String getPid() {
        return pid;
    }

    public String getSubPid() {
        return subPid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubPid(String subPid) {
        this.subPid = subPid;
    }
}
