/*
 * Carries a single background string and can be passed through an Android Parcel; writeToParcel
 * and the Parcel constructor write and read that one string in the same position.
 */
package com.base.config.multiapps.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginGuideBean implements Parcelable {

    public String background;

    public LoginGuideBean() {
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.background);
    }

    /**
     * Must read fields in the order writeToParcel writes them, so adding a field means updating
     * both.
     */
    public LoginGuideBean(Parcel in) {
        this.background = in.readString();
    }

    /**
     * Parcelable lookup uses this static CREATOR to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<LoginGuideBean> CREATOR = new Parcelable.Creator<LoginGuideBean>() {
        @Override
        public LoginGuideBean createFromParcel(Parcel source) {
            return new LoginGuideBean(source);
        }

        @Override
        public LoginGuideBean[] newArray(int size) {
            return new LoginGuideBean[size];
        }
    };
}
