/*
 * Parcelable title and url pair that JumpManager puts into intents under "EXTRA_PAGE_PARAMS".
 * writeToParcel and the Parcel constructor must keep the same order, title then url, because a
 * Parcel is read back positionally.
 */
package com.ralrobex.cleanmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Params implements Parcelable {

    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Params() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    /**
     * Called by CREATOR; reads fields in the order writeToParcel wrote them.
     */
    public Params(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel source) {
            return new Params(source);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };
}
