/*
 * Holds a title prefix's text and colour, which Gson maps from JSON and which travel through a
 * Parcel; either value may be null.
 */
package com.cyvetec.comic.rest.model.API

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 标题前缀数据
 */

data class TitlePrefixBean(
        @SerializedName("text") val text: String?,
        @SerializedName("color") val color: String?
) : BaseModel(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The text is written before the color, and createFromParcel reads them back in that same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(color)
    }

    companion object CREATOR : Parcelable.Creator<TitlePrefixBean> {
        override fun createFromParcel(parcel: Parcel): TitlePrefixBean {
            // Null values pass through unchanged because both constructor parameters are nullable.
            return TitlePrefixBean(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TitlePrefixBean?> {
            return arrayOfNulls(size)
        }
    }
}
