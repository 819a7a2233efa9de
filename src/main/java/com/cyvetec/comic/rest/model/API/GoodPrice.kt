/*
 * Holds three Gson-mapped long prices and parcels them for Android, writing and reading them in
 * one fixed field order.
 */
package com.cyvetec.comic.rest.model.API

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GoodPrice(
    @SerializedName("mark_price")
    var markPriceFromServer: Long = 0,
    @SerializedName("real_price")
    var realPriceForTrack: Long = 0,
    @SerializedName("promotion_price")
    var promotionPrice: Long = 0
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Write order must match the argument order read back in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(markPriceFromServer)
        out.writeLong(realPriceForTrack)
        out.writeLong(promotionPrice)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GoodPrice> = object : Parcelable.Creator<GoodPrice> {
            override fun createFromParcel(parcel: Parcel): GoodPrice {
                // Kotlin evaluates arguments left to right, so the reads follow the write order.
                return GoodPrice(parcel.readLong(), parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<GoodPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
