package com.cyvetec.comic.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 一话漫画的概要（所属专题、标题、封面、价格）
 */
public class Comic implements Parcelable {

    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("cover_image_url")
    public String cover_image_url;

    @SerializedName("url")
    public String url;

    @SerializedName("is_free")
    public boolean is_free;

    /**
     * 价格（KK币）
     */
    @SerializedName("payment")
    public long payment;

    /**
     * 购买时间（已购列表下发的文案）
     */
    @SerializedName("deal_time")
    public String dealTime;

    @SerializedName("topic")
    public Topic topic;

    public Comic() {
    }

    protected Comic(Parcel in) {
        id = in.readLong();
        title = in.readString();
        cover_image_url = in.readString();
        url = in.readString();
        is_free = in.readByte() != 0;
        payment = in.readLong();
        dealTime = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getUrl() {
        return url;
    }

    public boolean is_free() {
        return is_free;
    }

    public long getPayment() {
        return payment;
    }

    public String getDealTime() {
        return dealTime;
    }

    public Topic getTopic() {
        return topic;
    }

    /**
     * The topic is not carried through the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(cover_image_url);
        dest.writeString(url);
        dest.writeByte((byte) (is_free ? 1 : 0));
        dest.writeLong(payment);
        dest.writeString(dealTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Comic> CREATOR = new Creator<Comic>() {
        @Override
        public Comic createFromParcel(Parcel in) {
            return new Comic(in);
        }

        @Override
        public Comic[] newArray(int size) {
            return new Comic[size];
        }
    };
}
