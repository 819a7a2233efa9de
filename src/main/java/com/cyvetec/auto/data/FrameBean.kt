/*
 * One frame of the scrolling data: a list of content entries, parcelled as a typed list and
 * rebuilt through FrameContentBean's creator.
 */
package com.cyvetec.auto.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

data class FrameBean(
    @SerializedName("content")
    var content: List<FrameContentBean>? = null
) : OffsetData(), IKeepWholeClass, Parcelable {
    /**
     * Only content crosses the Parcel; any state inherited from OffsetData is neither written nor
     * read here.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(FrameContentBean)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FrameBean> {
        override fun createFromParcel(parcel: Parcel): FrameBean {
            return FrameBean(parcel)
        }

        override fun newArray(size: Int): Array<FrameBean?> {
            return arrayOfNulls(size)
        }
    }
}
