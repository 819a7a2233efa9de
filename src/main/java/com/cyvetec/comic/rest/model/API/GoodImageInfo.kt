/*
 * Holds icon and banner image strings and implements Parcelable by hand so they can pass through
 * Android parcels.
 */
package com.cyvetec.comic.rest.model.API

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GoodImageInfo(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("banner")
    var banner: String? = null
    ) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes icon then banner; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(icon)
        writeString(banner)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodImageInfo> = object : Parcelable.Creator<GoodImageInfo> {
            override fun createFromParcel(source: Parcel): GoodImageInfo =
                GoodImageInfo(source.readString(), source.readString())
            override fun newArray(size: Int): Array<GoodImageInfo?> = arrayOfNulls(size)
        }
    }
}
