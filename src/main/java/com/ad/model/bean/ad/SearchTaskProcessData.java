/*
 * Gson-mapped task progress: times uses its field name as the JSON key, while notCompleteHint is
 * read from and written to the key "hint".
 */
package com.ad.model.bean.ad;

import com.google.gson.annotations.SerializedName;

public class SearchTaskProcessData {

    public int times;

    @SerializedName("hint")
    public String notCompleteHint;

    public String getNotCompleteHint() {
        return notCompleteHint;
    }

    public int getTimes() {
        return times;
    }

    public void setNotCompleteHint(String notCompleteHint) {
        this.notCompleteHint = notCompleteHint;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
