package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.community.consume.postdetail.model.PostContentType
import com.cyvetec.library.base.proguard.IKeepClass

/**
 * 帖子/评论正文里的一项内容：文字、图片、动图、音频、视频或直播，type 取 PostContentType 的值。
 * 文字项的 content 是文字，图片与动图的 content 是图片地址，音视频的 content 是媒体地址。
 */
class PostContentItem() : Parcelable, IKeepClass {

    @SerializedName("type")
    var type: Int = PostContentType.TEXT.type

    @SerializedName("content")
    var content: String? = null

    // 视频/直播的封面图
    @SerializedName("thumbUrl")
    var thumbUrl: String? = null

    // 音视频时长（毫秒）
    @SerializedName("duration")
    var duration: Long = 0

    // 播放次数
    @SerializedName("playCount")
    var playCount: Long = 0

    // 视频的生产方式，1 为合成视频
    @SerializedName("videoProduceType")
    var videoProduceType: Int = 0

    /**
     * Reads in the write order of writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        content = parcel.readString()
        thumbUrl = parcel.readString()
        duration = parcel.readLong()
        playCount = parcel.readLong()
        videoProduceType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeString(thumbUrl)
        parcel.writeLong(duration)
        parcel.writeLong(playCount)
        parcel.writeInt(videoProduceType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostContentItem> {
        override fun createFromParcel(parcel: Parcel): PostContentItem {
            return PostContentItem(parcel)
        }

        override fun newArray(size: Int): Array<PostContentItem?> {
            return arrayOfNulls(size)
        }
    }
}
