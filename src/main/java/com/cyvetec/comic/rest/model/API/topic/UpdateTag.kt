/*
 * Holds an update tag's text and three color strings, read from JSON through Gson and passed
 * between Android components as a Parcelable. The secondary constructor and writeToParcel must
 * keep the same field order, and CREATOR rebuilds each instance through that constructor.
 */
package com.cyvetec.comic.rest.model.API.topic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpdateTag(
    @SerializedName("text") var text : String?,
    @SerializedName("font_color") var fontColor : String?,
    @SerializedName("border_color") var borderColor : String?,
    @SerializedName("background_color") var backgroundColor : String?)
    : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel wrote them; a null that was written comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(fontColor)
        parcel.writeString(borderColor)
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateTag> {
        override fun createFromParcel(parcel: Parcel): UpdateTag {
            return UpdateTag(parcel)
        }

        override fun newArray(size: Int): Array<UpdateTag?> {
            return arrayOfNulls(size)
        }
    }

}
