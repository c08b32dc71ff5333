/*
 * Holder for a web jump's guid, url and source strings, each stored and returned unchanged, and
 * all starting null.
 */
package com.ad.model.bean.ad;

public class TaskWebJumpParam {
    public String guid;
    public String url;
    public String source;

    public String getGuid() {
        return this.guid;
    }

    public String getSource() {
        return this.source;
    }

    public String getUrl() {
        return this.url;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
