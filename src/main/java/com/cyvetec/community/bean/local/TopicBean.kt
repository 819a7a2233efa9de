/*
 * Holds a comic topic's id, title, cover images, description, comic type and link, filled from
 * JSON and passed between components as a Parcel.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class TopicBean(
        @SerializedName("id")
        var id: Long = 0,
        @SerializedName("title")
        var title: String? = null,//标题
        @SerializedName("cover_image_url")
        var coverImageUrl: String? = null,//漫画封面横图
        @SerializedName("vertical_image_url")
        var verticalImageUrl: String? = null,//漫画封面竖图
        @SerializedName("description")
        var description: String? = null,//描述
        @SerializedName("comic_type")
        var comicType: Int = 0,//漫画类型
        @SerializedName("url")
        var url: String? = null
) : BaseModel(), Parcelable {
    /**
     * Reads values by position in constructor order: id, title, the two cover URLs, description,
     * comicType, then url. This must stay in step with writeToParcel, or values shift into the
     * wrong properties.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()) {
    }

    /**
     * Writes only this class's seven properties and never calls into BaseModel, so a rebuilt
     * TopicBean carries just these values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(coverImageUrl)
        parcel.writeString(verticalImageUrl)
        parcel.writeString(description)
        parcel.writeInt(comicType)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicBean> {
        override fun createFromParcel(parcel: Parcel): TopicBean {
            return TopicBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicBean?> {
            return arrayOfNulls(size)
        }
    }
}
