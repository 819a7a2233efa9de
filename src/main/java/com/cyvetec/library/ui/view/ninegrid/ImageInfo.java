package com.cyvetec.library.ui.view.ninegrid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a nine-grid: its thumbnail and big URL, whether it may be saved, its original
 * size in bytes and whether it is animated.
 */
public class ImageInfo implements Parcelable {
    public String thumbnailUrl;
    public String bigImageUrl;
    public boolean enableDownload = true;
    public long fileSize;
    public boolean gif;

    public ImageInfo(String thumbnailUrl, String bigImageUrl, boolean gif) {
        this.thumbnailUrl = thumbnailUrl;
        this.bigImageUrl = bigImageUrl;
        this.gif = gif;
    }

    protected ImageInfo(Parcel in) {
        thumbnailUrl = in.readString();
        bigImageUrl = in.readString();
        enableDownload = in.readByte() != 0;
        fileSize = in.readLong();
        gif = in.readByte() != 0;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public boolean isGif() {
        return gif;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnailUrl);
        dest.writeString(bigImageUrl);
        dest.writeByte((byte) (enableDownload ? 1 : 0));
        dest.writeLong(fileSize);
        dest.writeByte((byte) (gif ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
