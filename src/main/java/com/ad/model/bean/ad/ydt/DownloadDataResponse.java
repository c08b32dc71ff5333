/*
 * Plain serializable holder for a response with an integer ret code and a nested Data carrying a
 * dstlink string and a clickid string; every field is public and also exposed through getters and
 * setters.
 */
package com.ad.model.bean.ad.ydt;

import java.io.Serializable;

public class DownloadDataResponse implements Serializable {

    public int ret;
    public Data data;

    public Data getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Payload of the response; data stays null until set, so callers reading getData().dstlink
     * must check it first.
     */
    public static class Data {
        public String dstlink;
        public String clickid;

        public String getClickid() {
            return clickid;
        }

        public String getDstlink() {
            return dstlink;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public void setDstlink(String dstlink) {
            this.dstlink = dstlink;
        }
    }
}
