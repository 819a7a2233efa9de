package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 社区标签（圈子）
 */
class Label() : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Label> {
            override fun createFromParcel(parcel: Parcel): Label = Label(parcel)

            override fun newArray(size: Int): Array<Label?> = arrayOfNulls(size)
        }
    }
}
