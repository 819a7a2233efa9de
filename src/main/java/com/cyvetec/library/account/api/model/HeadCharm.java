package com.cyvetec.library.account.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The decoration frame drawn around a user's avatar.
 */
public class HeadCharm implements Parcelable {

    @SerializedName("url")
    private String url;

    public HeadCharm() {
    }

    protected HeadCharm(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeadCharm> CREATOR = new Creator<HeadCharm>() {
        @Override
        public HeadCharm createFromParcel(Parcel in) {
            return new HeadCharm(in);
        }

        @Override
        public HeadCharm[] newArray(int size) {
            return new HeadCharm[size];
        }
    };
}
