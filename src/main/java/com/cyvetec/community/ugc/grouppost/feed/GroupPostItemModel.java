package com.cyvetec.community.ugc.grouppost.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 帖子合集（帖子所属的专辑/追更专题）
 */
public class GroupPostItemModel implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    /**
     * 合集的聚合类型文案，如“漫剧”“专辑”
     */
    @SerializedName("aggregationType")
    private String aggregationType;

    public GroupPostItemModel() {
    }

    protected GroupPostItemModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        aggregationType = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAggregationType() {
        return aggregationType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(aggregationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupPostItemModel> CREATOR = new Creator<GroupPostItemModel>() {
        @Override
        public GroupPostItemModel createFromParcel(Parcel in) {
            return new GroupPostItemModel(in);
        }

        @Override
        public GroupPostItemModel[] newArray(int size) {
            return new GroupPostItemModel[size];
        }
    };
}
