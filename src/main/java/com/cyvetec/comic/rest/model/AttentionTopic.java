package com.cyvetec.comic.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注页的一个专题
 */
public class AttentionTopic {

    /**
     * 专题的续读信息
     */
    public static class ContinueReadComic implements Parcelable {

        public ContinueReadComic() {
        }

        protected ContinueReadComic(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContinueReadComic> CREATOR = new Creator<ContinueReadComic>() {
            @Override
            public ContinueReadComic createFromParcel(Parcel in) {
                return new ContinueReadComic(in);
            }

            @Override
            public ContinueReadComic[] newArray(int size) {
                return new ContinueReadComic[size];
            }
        };
    }
}
