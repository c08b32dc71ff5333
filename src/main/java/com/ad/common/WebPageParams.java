/*
 * Carries the url and options of a page between components as a Parcelable. The fields are written
 * and read back in one fixed order, and the two booleans are stored as bytes.
 */
package com.ad.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What WebAdActivity opens.
 */
public class WebPageParams implements Parcelable {
    public String url;
    public String webId;
    public String ref;
    public boolean autoClose;
    public boolean canDownload;

    public WebPageParams() {
    }

    /**
     * The fields must be read in the same order writeToParcel writes them: url, webId, ref,
     * autoClose, canDownload. Any nonzero byte reads as true.
     */
    protected WebPageParams(Parcel in) {
        url = in.readString();
        webId = in.readString();
        ref = in.readString();
        autoClose = in.readByte() != 0;
        canDownload = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR for Android to rebuild instances from a Parcel.
     */
    public static final Creator<WebPageParams> CREATOR = new Creator<WebPageParams>() {
        @Override
        public WebPageParams createFromParcel(Parcel in) {
            return new WebPageParams(in);
        }

        @Override
        public WebPageParams[] newArray(int size) {
            return new WebPageParams[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding or reordering a field needs the same change in the Parcel constructor, or every later
     * value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(webId);
        dest.writeString(ref);
        // A boolean is written as 1 or 0, e.g. autoClose true becomes the byte 1.
        dest.writeByte((byte) (autoClose ? 1 : 0));
        dest.writeByte((byte) (canDownload ? 1 : 0));
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getRef() {
        return ref;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean isCanDownload() {
        return canDownload;
    }
}
