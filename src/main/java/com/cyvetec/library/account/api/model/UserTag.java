package com.cyvetec.library.account.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A tag shown after a user's nickname.
 */
public class UserTag implements Parcelable {

    @SerializedName("tag_name")
    private String tagName;

    public UserTag() {
    }

    protected UserTag(Parcel in) {
        tagName = in.readString();
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        @Override
        public UserTag createFromParcel(Parcel in) {
            return new UserTag(in);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };
}
