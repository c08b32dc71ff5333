/*
 * Room entity for one stored clip: its text is the row key, with a capture time and a checked flag
 * that defaults to true.
 */
package com.tordador.collect.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class ClipDataBean {
    public boolean isChecked = true;
    public long time;

    @PrimaryKey
    @NonNull
    public final String content;

    public ClipDataBean(@NonNull String content) {
        this.content = content;
        // Stamps the creation time; rows read back from the database overwrite it through setTime.
        this.time = System.currentTimeMillis();
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
