/*
 * Holds a resume position in milliseconds and the post model it belongs to. Gson fills both fields
 * by their SerializedName keys, but the hand-written Parcelable path saves only playedMillis, so a
 * copy rebuilt from a Parcel always has universalModel null.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 * 续播信息：已播放时长及对应的动态实体
 * 序列化到 Parcel 时只保存已播放时长
 */
data class ComicVideoContinuePlay(
    @SerializedName("playedMillis")
    var playedMillis: Long = 0,
    @SerializedName("post")
    var universalModel: KUniversalModel? = null
) : Parcelable, IKeepWholeClass {
    /**
     * Reads back the single long that writeToParcel wrote; universalModel keeps its null default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(playedMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComicVideoContinuePlay> {
        override fun createFromParcel(parcel: Parcel): ComicVideoContinuePlay {
            return ComicVideoContinuePlay(parcel)
        }

        override fun newArray(size: Int): Array<ComicVideoContinuePlay?> {
            return arrayOfNulls(size)
        }
    }

}
