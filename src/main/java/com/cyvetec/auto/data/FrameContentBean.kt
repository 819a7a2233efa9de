/*
 * One content entry in a frame, with a type, a character count taken from num_char and a weight,
 * parcelled field by field.
 */
package com.cyvetec.auto.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

data class FrameContentBean(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("num_char")
    var charNum: Int = 0,

    @SerializedName("weight")
    var weight: Float = 0f
) : OffsetData(), IKeepWholeClass, Parcelable {
    /**
     * Reads a string, an int and a float in the same order writeToParcel writes them; a mismatch
     * would misread charNum and weight, and inherited OffsetData state is not carried.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(charNum)
        parcel.writeFloat(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FrameContentBean> {
        override fun createFromParcel(parcel: Parcel): FrameContentBean {
            return FrameContentBean(parcel)
        }

        override fun newArray(size: Int): Array<FrameContentBean?> {
            return arrayOfNulls(size)
        }
    }
}
