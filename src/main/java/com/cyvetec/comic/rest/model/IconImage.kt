/*
 * Holds the URL and size of the icon in a post's top-left corner and makes it Parcelable. Width
 * and height are nullable Ints, so each is written as a presence flag that is followed by the
 * value only when one exists. CREATOR reads that flag before it decides whether to read a value.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 帖子左上角icon
 */
data class IconImage(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("width")
    var width: Int? = 0,
    @SerializedName("height")
    var height: Int? = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.url)
        // For example, a width of 48 writes 1 then 48, while a null width writes only 0, so the
        // next int read is the height's flag.
        if (this.width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.width!!)
        }
        if (this.height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.height!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconImage> = object : Parcelable.Creator<IconImage> {
            override fun createFromParcel(source: Parcel): IconImage {
                // Kotlin evaluates the arguments left to right, so each flag is read just before
                // its own optional value.
                return IconImage(
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<IconImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
