/*
 * Carries a post's client-side display setting, the top icon image string mapped from icon_image,
 * and makes it Parcelable by writing and reading that single string.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *  文件说明：社区单个帖子客户端动态配置的信息，目前只有一个字段
 */
data class ImageInfo(
    @SerializedName("icon_image")
    var topIconImage: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.topIconImage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = object : Parcelable.Creator<ImageInfo> {
            // This reads back the one string writeToParcel wrote, and any added field must be
            // appended in both places in the same order.
            override fun createFromParcel(source: Parcel): ImageInfo {
                return ImageInfo(
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ImageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
