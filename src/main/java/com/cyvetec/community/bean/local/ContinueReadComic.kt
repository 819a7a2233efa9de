/*
 * Carries a comic id and title that Gson maps from JSON and that Android can pass in a Parcel. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class ContinueReadComic() : BaseModel(), Parcelable {

    @SerializedName("comicId")
    var comicId: Long = 0

    @SerializedName("title")
    var title: String? = null

    /**
     * The read order, long first and then string, must mirror writeToParcel. Swapping either side
     * would read the title bytes as the id.
     */
    constructor(parcel: Parcel) : this() {
        comicId = parcel.readLong()
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(comicId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the static CREATOR field, which this named
     * companion object supplies.
     */
    companion object CREATOR : Parcelable.Creator<ContinueReadComic> {
        override fun createFromParcel(parcel: Parcel): ContinueReadComic {
            return ContinueReadComic(parcel)
        }

        override fun newArray(size: Int): Array<ContinueReadComic?> {
            return arrayOfNulls(size)
        }
    }
}
